/*
 * Tests AuditLogning by handing it a RecordingAuditBuilder that stores each audit entry as the
 * text "TYPE value" under its key. The tests then compare those strings. They cover
 * per-registration keys in a data check, how null keys and null values are replaced, and how
 * additional entries and lists reach the builder. The recorder is a map, so a later entry with the
 * same key overwrites an earlier one, and the last test depends on that.
 */
package dk.dortaren.consentservices.common.audit;

import dk.dortaren.common.ws.Organization;
import dk.dortaren.consentservices.common.ws.elements.ConsentDataRegistration;
import dk.dortaren.consentservices.common.ws.elements.ConsentIndication;
import dk.dortaren.consentservices.consentverification.ConsentForDataCheck;
import dk.dortaren.consentservices.consentverification.ConsentForDataResponse;
import dk.dortaren.consentservices.consentverification.ConsentForUserCheck;
import dk.sds.nsp.audit.AuditBuilder;
import dk.sds.nsp.audit.AuditBuilder.TypeOfInformation;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AuditLogningTest {

    /** Keeps each entry as "TYPE value" under its key. */
    private static class RecordingAuditBuilder extends AuditBuilder {
        /**
         * LinkedHashMap keeps insertion order. A repeated key keeps its first position but takes
         * the newest value.
         */
        final Map<String, String> entries = new LinkedHashMap<>();

        @Override
        public void addAuditInformation(String component, String context, TypeOfInformation type, String key, Object value) {
            entries.put(key, type + " " + value);
        }

        @Override
        public void addAuditInformation(String component, String context, TypeOfInformation type, String key, Object... values) {
            // Arrays.toString renders the values x and null as "[x, null]", so a null inside the
            // values stays visible.
            entries.put(key, type + " " + Arrays.toString(values));
        }

        @Override
        public void addAuditInformation(String component, String context, TypeOfInformation type, String key, Iterable<?> values) {
            // The word "iterable" shows which overload AuditLogning picked. An empty list prints
            // as "iterable []".
            entries.put(key, type + " iterable " + values);
        }
    }

    private final AuditLogning auditLogning = new AuditLogning("test");

    @Test
    public void dataCheckGetsKeysPerRegistration() {
        RecordingAuditBuilder builder = new RecordingAuditBuilder();
        Date created = new Date(0);
        // The third argument is null, and the test expects it to be logged as an empty
        // user-on-behalf-of CPR. The two registrations get indexes 0 and 1.
        ConsentForDataCheck check = new ConsentForDataCheck("0101011234", "0101701234", null, new Organization("1301", "shak"),
                List.of(new ConsentDataRegistration("a", new Organization("200001", "sor"), created), new ConsentDataRegistration("b", new Organization("1301", "shak"), created)));
        auditLogning.auditConsentForDataCheck(builder, check, null, new ConsentForDataResponse(List.of("a", "b")));

        assertEquals("RegularPersonalInformation 0101011234", builder.entries.get(AuditLogning.KEY_PATIENT_CPR));
        // A null CPR is written as an empty value, so the entry is the type, a space and nothing
        // after it.
        assertEquals("RegularPersonalInformation ", builder.entries.get(AuditLogning.KEY_USER_ON_BEHALF_OF_CPR));
        assertEquals("RegularPersonalInformation shak", builder.entries.get(AuditLogning.KEY_ORG_ID_TYPE));
        // Keys carry the zero-based index of the registration. For example, the second
        // registration's id is under queryDataRegistration.1.id.
        assertEquals("NonPersonalInformation a", builder.entries.get("queryDataRegistration.0.id"));
        assertEquals("NonPersonalInformation 200001", builder.entries.get("queryDataRegistration.0.virksomhed-id"));
        assertEquals("NonPersonalInformation b", builder.entries.get("queryDataRegistration.1.id"));
        assertEquals("NonPersonalInformation " + created, builder.entries.get("queryDataRegistration.1.oprettet-dato-tid"));
        // The positive entries of the response appear as a single entry, "[a, b]".
        assertEquals("SensitivePersonalInformation [a, b]", builder.entries.get(AuditLogning.KEY_ENTRIES_POSITIVE));
    }

    @Test
    public void nullKeyAndNullValuesAreReplaced() {
        RecordingAuditBuilder builder = new RecordingAuditBuilder();
        // AdditionalAuditEntry is an inner class, so the anonymous subclass needs an enclosing
        // AuditLogning instance, hence auditLogning.new.
        AuditLogning.AdditionalAuditEntry additional = auditLogning.new AdditionalAuditEntry() {
            @Override
            protected void init() {
                // A null key is replaced by a generated key that starts with "UNKNOWN.", so the
                // value is still logged.
                add(TypeOfInformation.NonPersonalInformation, null, "value");
                add(TypeOfInformation.NonPersonalInformation, "several", "x", null);
            }
        };
        // The organisation is null, so no organisation-id key is written at all. The null user
        // CPR, in contrast, is written as an empty value.
        auditLogning.auditConsentForUserCheck(builder, new ConsentForUserCheck("0101011234", null, null, null), additional, ConsentIndication.NEGATIVE);

        assertTrue(builder.entries.keySet().stream().anyMatch(key -> key.startsWith("UNKNOWN.")));
        assertEquals("NonPersonalInformation [x, null]", builder.entries.get("several"));
        assertEquals("RegularPersonalInformation ", builder.entries.get(AuditLogning.KEY_USER_CPR));
        assertTrue(!builder.entries.containsKey(AuditLogning.KEY_ORG_ID));
        assertEquals("SensitivePersonalInformation NEGATIVE", builder.entries.get(AuditLogning.KEY_CONSENT_INDICATION));
    }

    @Test
    public void additionalEntriesAndListsReachTheBuilder() {
        RecordingAuditBuilder builder = new RecordingAuditBuilder();
        AuditLogning.AdditionalAuditEntry additional = auditLogning.new AdditionalAuditEntry() {
            @Override
            protected void init() {
                add(TypeOfInformation.SensitivePersonalInformation, "extra", "first");
                // Both entries use the key "extra", so the recorder keeps only "second".
                add(TypeOfInformation.SensitivePersonalInformation, "extra", "second");
            }
        };
        // An empty consent list still produces an entry, through the Iterable overload.
        auditLogning.auditConsentRegistrationsGet(builder, "0101011234", additional, List.of());

        assertEquals("SensitivePersonalInformation second", builder.entries.get("extra"));
        assertEquals("SensitivePersonalInformation iterable []", builder.entries.get(AuditLogning.KEY_CONSENTS));
    }
}
