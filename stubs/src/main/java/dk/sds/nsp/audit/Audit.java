// Replacement for the platform's (NSP) audit service: hands out builders that write audit lines to the log.
package dk.sds.nsp.audit;

public class Audit {

    public static AuditBuilder createAuditBuilder() {
        return new AuditBuilder();
    }
}
