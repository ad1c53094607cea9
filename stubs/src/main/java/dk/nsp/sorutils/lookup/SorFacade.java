// Stand-in for SOR (organisations, their parents and SHAK codes): answers from the registry data file,
// lines sor.<sor code>=<parent sor code>;<shak code>;<name>.
package dk.nsp.sorutils.lookup;

import dk.nsp.msbutil.RegistryData;
import dk.nsp.sorutils.ValidationException;
import dk.nsp.sorutils.lookup.io.GetSorEntityInput;
import dk.nsp.sorutils.lookup.io.GetSorEntityOutput;
import dk.nsp.sorutils.lookup.io.ShakSorMapInput;
import dk.nsp.sorutils.lookup.io.ShakSorMapOutput;
import dk.nsp.sorutils.lookup.io.SorObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SorFacade {

    private static final String PREFIX = "sor.";

    public ShakSorMapOutput callShakSorMap(ShakSorMapInput input) throws FacadeFault, ValidationException {
        if (!input.getShak().matches("[0-9A-Za-z]+")) {
            throw new ValidationException("Not a SHAK code: " + input.getShak());
        }
        List<Long> sorCodes = new ArrayList<>();
        Properties data = load();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(PREFIX) && input.getShak().equals(field(data.getProperty(key), 1))) {
                sorCodes.add(Long.parseLong(key.substring(PREFIX.length())));
            }
        }
        return new ShakSorMapOutput(sorCodes);
    }

    public GetSorEntityOutput callGetSorEntity(GetSorEntityInput input) throws FacadeFault, ValidationException {
        if (input.getSorIdentifier() <= 0) {
            throw new ValidationException("Not a SOR code: " + input.getSorIdentifier());
        }
        Properties data = load();
        String entry = data.getProperty(PREFIX + input.getSorIdentifier());
        if (entry == null) {
            return new GetSorEntityOutput(null);
        }
        List<Long> children = new ArrayList<>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(PREFIX) && String.valueOf(input.getSorIdentifier()).equals(field(data.getProperty(key), 0))) {
                children.add(Long.parseLong(key.substring(PREFIX.length())));
            }
        }
        String parent = field(entry, 0);
        return new GetSorEntityOutput(new SorObject(input.getSorIdentifier(), parent.isEmpty() ? null : Long.valueOf(parent), children));
    }

    private static String field(String entry, int index) {
        String[] fields = entry.split(";", -1);
        return index < fields.length ? fields[index].trim() : "";
    }

    private static Properties load() throws FacadeFault {
        try {
            return RegistryData.load();
        } catch (IOException e) {
            throw new FacadeFault("SOR lookup failed", e);
        }
    }
}
