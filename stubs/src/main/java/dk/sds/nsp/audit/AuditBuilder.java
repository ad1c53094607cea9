// Replacement for the platform's (NSP) audit service: each entry is written as an audit line to the log.
package dk.sds.nsp.audit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class AuditBuilder {

    private static final Logger logger = Logger.getLogger("audit");

    public enum TypeOfInformation {
        RegularPersonalInformation, NonPersonalInformation, SensitivePersonalInformation
    }

    public void addAuditInformation(String component, String context, TypeOfInformation type, String key, Object value) {
        write(component, context, type, key, String.valueOf(value));
    }

    public void addAuditInformation(String component, String context, TypeOfInformation type, String key, Object... values) {
        write(component, context, type, key, Arrays.toString(values));
    }

    public void addAuditInformation(String component, String context, TypeOfInformation type, String key, Iterable<?> values) {
        List<Object> list = new ArrayList<>();
        values.forEach(list::add);
        write(component, context, type, key, list.toString());
    }

    private void write(String component, String context, TypeOfInformation type, String key, String value) {
        logger.info("AUDIT " + component + " " + context + " " + type + " " + key + "=" + value);
    }
}
