/*
 * Tests the organization identifier checkers and the SAES CPR checker against the SOR, SYES and
 * SAES facades. The composite checker tries SHAK, then SOR, then Yder, and stops at the first
 * success. SorIdentifierChecker requires the identifier to parse as a long. An exception from a
 * lookup becomes an AttributeValidationException rather than a FAILURE result. RecordingSorFacade
 * wraps the real facade to record the lookups while still passing them through, so the expected
 * outcomes depend on the facades' answers for the fixed identifiers used.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

import dk.medcom.dgws._2006._04.dgws_1_0.DGWSFault;
import dk.nsp.msbutil.saes.SaesFacade;
import dk.nsp.msbutil.saes.dto.AuthorizationInput;
import dk.nsp.msbutil.saes.dto.AuthorizationOutput;
import dk.nsp.msbutil.syes.SyesFacade;
import dk.nsp.sorutils.lookup.FacadeFault;
import dk.nsp.sorutils.lookup.SorFacade;
import dk.nsp.sorutils.lookup.io.ShakSorMapInput;
import dk.nsp.sorutils.lookup.io.ShakSorMapOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.FAILURE;
import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class OrganizationIdentifierCheckersTest {

    /** Records the order in which the SOR lookups are asked. */
    private static class RecordingSorFacade extends SorFacade {
        /**
         * Holds "shak:<id>" and "sor:<id>" entries in the order the lookups were made.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public ShakSorMapOutput callShakSorMap(ShakSorMapInput input) throws FacadeFault, dk.nsp.sorutils.ValidationException {
            calls.add("shak:" + input.getShak());
            // Delegates to the real facade, so the real answer still decides the result.
            return super.callShakSorMap(input);
        }

        @Override
        public dk.nsp.sorutils.lookup.io.GetSorEntityOutput callGetSorEntity(dk.nsp.sorutils.lookup.io.GetSorEntityInput input) throws FacadeFault, dk.nsp.sorutils.ValidationException {
            calls.add("sor:" + input.getSorIdentifier());
            return super.callGetSorEntity(input);
        }
    }

    /**
     * One SorFacade serves both the SHAK checker and the SOR checker, so a single recorder sees
     * both kinds of lookup.
     */
    private static CompositeOrganizationIdentifierChecker composite(SorFacade sorFacade) {
        return new CompositeOrganizationIdentifierChecker(new ShakIdentifierChecker(sorFacade), new SorIdentifierChecker(sorFacade),
                new YderIdentifierChecker(new SyesFacade()));
    }

    @Test
    public void compositeTriesShakThenSorThenYderAndStopsAtFirstSuccess() {
        RecordingSorFacade sor = new RecordingSorFacade();
        assertEquals(SUCCESS, composite(sor).checkOrganizationIdentifier("1301").getResult());
        // "1301" passes the SHAK check, so SOR is never asked.
        assertEquals(List.of("shak:1301"), sor.calls);

        sor.calls.clear();
        assertEquals(SUCCESS, composite(sor).checkOrganizationIdentifier("200001").getResult());
        // "200001" fails the SHAK check and then passes SOR, so both lookups are recorded in that
        // order.
        assertEquals(List.of("shak:200001", "sor:200001"), sor.calls);

        assertEquals(SUCCESS, composite(new SorFacade()).checkOrganizationIdentifier("123456").getResult());

        ValidationResult unknown = composite(new SorFacade()).checkOrganizationIdentifier("999999");
        assertEquals(FAILURE, unknown.getResult());
        // When every checker fails, the error message gathers their messages, starting with the
        // SHAK failure for 999999.
        assertTrue(unknown.getErrorMessage(), unknown.getErrorMessage().contains("Messages: [Validation of shak identifier 999999 failed"));
    }

    @Test
    public void sorIdentifierMustParseAsLong() {
        SorIdentifierChecker checker = new SorIdentifierChecker(new SorFacade());
        assertEquals("Sor identifier must be a valid long value!", checker.checkOrganizationIdentifier("12a").getErrorMessage());
        // 9223372036854775808 is Long.MAX_VALUE + 1, so parsing overflows and fails just as "12a"
        // does.
        assertEquals(FAILURE, checker.checkOrganizationIdentifier("9223372036854775808").getResult());
        // Long.parseLong accepts a leading plus sign, so "+300001" parses to 300001 and is then
        // looked up.
        assertEquals(SUCCESS, checker.checkOrganizationIdentifier("+300001").getResult());
        assertEquals(FAILURE, checker.checkOrganizationIdentifier("300002").getResult());
    }

    @Test
    public void lookupErrorIsKeptApartFromRejection() {
        SorFacade failingSor = new SorFacade() {
            @Override
            public ShakSorMapOutput callShakSorMap(ShakSorMapInput input) throws FacadeFault {
                // Thrown during the first SHAK lookup, so the composite call ends with the wrapped
                // fault before SOR or Yder are asked.
                throw new FacadeFault("SOR is down", new IOException("down"));
            }
        };
        try {
            composite(failingSor).checkOrganizationIdentifier("1301");
            fail("a failed lookup is an error");
        } catch (AttributeValidationException e) {
            assertTrue(e.getCause() instanceof FacadeFault);
        }

        SaesFacade failingSaes = new SaesFacade() {
            @Override
            public AuthorizationOutput callAuthorization(AuthorizationInput input) {
                throw new DGWSFault("SAES is down", "saes.down");
            }
        };
        try {
            new SaesHealthcareProfessionalCprChecker(failingSaes).checkHealthcareProfessionalCpr("0101701234");
            fail("a failed lookup is an error");
        } catch (AttributeValidationException e) {
            assertTrue(e.getCause() instanceof DGWSFault);
        }

        SaesHealthcareProfessionalCprChecker saes = new SaesHealthcareProfessionalCprChecker(new SaesFacade());
        assertEquals(SUCCESS, saes.checkHealthcareProfessionalCpr("0101701234").getResult());
        assertEquals(FAILURE, saes.checkHealthcareProfessionalCpr("0101709999").getResult());
        // A malformed CPR such as "12" gives a FAILURE message starting "Validation failed in
        // SAES" rather than an exception.
        assertTrue(saes.checkHealthcareProfessionalCpr("12").getErrorMessage().startsWith("Validation failed in SAES"));
    }
}
