// Stand-in for SYES (ydernumre): answers from the registry data file (lines syes.<ydernummer>).
package dk.nsp.msbutil.syes;

import dk.medcom.dgws._2006._04.dgws_1_0.DGWSFault;
import dk.nsp.msbutil.RegistryData;
import dk.nsp.msbutil.exception.ValidationException;
import dk.nsp.msbutil.syes.dto.YderInput;
import dk.nsp.msbutil.syes.dto.YderOutput;

import java.io.IOException;

public class SyesFacade {

    public YderOutput callYder(YderInput input) throws DGWSFault, ValidationException {
        if (input.getYdernummer() == null || !input.getYdernummer().matches("\\d+")) {
            throw new ValidationException("Ydernummer must be digits: " + input.getYdernummer());
        }
        try {
            return new YderOutput(RegistryData.load().getProperty("syes." + input.getYdernummer()));
        } catch (IOException e) {
            throw new DGWSFault("SYES lookup failed: " + e.getMessage(), "syes.LookupFailed");
        }
    }
}
