/*
 * Tests the consent-verification service against consents stored through the administration
 * service's DGWS port as the fixed professional. Each test takes a fresh citizen, stores consents
 * and then queries the verification port: the user check, the data check that filters data
 * registrations, and the foreigners check. The verification port takes the MedCom header before
 * the security header, the reverse of the administration port. Faults are checked both by message
 * text and by the fault detail.
 */
package dk.dortaren.consentservices.it;

import dk.dortaren.common.ws.Organization;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.ConsentDataRegistration;
import dk.dortaren.consentservices.common.ws.elements.ConsentForForeigners;
import dk.dortaren.consentservices.common.ws.elements.ConsentIndication;
import dk.dortaren.consentservices.common.ws.elements.What;
import dk.dortaren.consentservices.common.ws.elements.Who;
import dk.dortaren.consentservices.consentverification.ConsentForDataCheck;
import dk.dortaren.consentservices.consentverification.ConsentForUserCheck;
import dk.dortaren.consentservices.consentverification.ConsentVerification;
import dk.dortaren.consentservices.consentverification.ConsentVerificationService;

import java.util.Date;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import org.junit.Test;

import static dk.dortaren.consentservices.it.Clients.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class VerificationIT {

    private static final String OTHER_PROFESSIONAL = "0202702345";
    /**
     * The tests expect a negative consent on HOSPITAL to cover WARD as well, but not ELSEWHERE.
     */
    private static final Organization HOSPITAL = new Organization("200001", "sor");
    private static final Organization WARD = new Organization("300001", "sor");
    private static final Organization ELSEWHERE = new Organization("400001", "sor");

    private static ConsentVerification verification() throws Exception {
        return new ConsentVerificationService(wsdl("consent-verification/ConsentVerificationBeanService")).getConsentVerificationPort();
    }

    private static void add(Consent... consents) throws Exception {
        // Consents are stored through AdministrationIT's DGWS port with the professional's
        // HsuidHeader.
        AdministrationIT.dgws().ConsentAdd(List.of(consents), security(), medcomHeader(), professional());
    }

    private static ConsentIndication userCheck(String citizen, String professional, Organization organization) throws Exception {
        // The third field of ConsentForUserCheck and the last argument of the call are always null
        // here.
        return verification().ConsentForUserCheck(new ConsentForUserCheck(citizen, professional, null, organization), medcomHeader(), security(), null);
    }

    @Test
    public void consentForUserCheck() throws Exception {
        String citizen = newCitizen();
        // PROFESSIONAL gets a positive consent, and the HOSPITAL organization gets a negative one.
        add(positive(citizen, person(PROFESSIONAL)), negative(citizen, new Who(null, HOSPITAL.getOrganizationID(), true, false), null));

        // The personal positive consent decides the answer for PROFESSIONAL, even at WARD.
        assertEquals(ConsentIndication.POSITIVE, userCheck(citizen, PROFESSIONAL, WARD));
        // Another professional at WARD is refused, which the test expects from the negative
        // consent on HOSPITAL.
        assertEquals(ConsentIndication.NEGATIVE, userCheck(citizen, OTHER_PROFESSIONAL, WARD));
        assertEquals(ConsentIndication.NEGATIVE, userCheck(citizen, OTHER_PROFESSIONAL, HOSPITAL));
        // ELSEWHERE lies outside that negative consent, so the answer is positive.
        assertEquals(ConsentIndication.POSITIVE, userCheck(citizen, OTHER_PROFESSIONAL, ELSEWHERE));
        // A citizen with no consents at all gives POSITIVE.
        assertEquals(ConsentIndication.POSITIVE, userCheck(newCitizen(), OTHER_PROFESSIONAL, WARD));
    }

    @Test
    public void consentForDataCheck() throws Exception {
        String citizen = newCitizen();
        Date now = new Date();
        Date periodStart = new Date(now.getTime() - 10 * DAY);
        // A negative consent on organization "1301" with no Who, covering the ten days up to now.
        add(negative(citizen, null, new What("1301", true, periodStart, now)));

        Date inPeriod = new Date(now.getTime() - DAY);
        // Four registrations: two inside the period, at WARD and ELSEWHERE; one at WARD a day
        // before the period starts; and one inside the period at organization "1301" of type
        // "shak".
        List<ConsentDataRegistration> registrations = List.of(
                new ConsentDataRegistration("ward", WARD, inPeriod),
                new ConsentDataRegistration("elsewhere", ELSEWHERE, inPeriod),
                new ConsentDataRegistration("before", WARD, new Date(periodStart.getTime() - DAY)),
                new ConsentDataRegistration("hospital", new Organization("1301", "shak"), inPeriod));
        // With only a data-specific negative consent, the user check answers DATA_SPECIFIC_CONSENT
        // instead of a plain positive or negative.
        assertEquals(ConsentIndication.DATA_SPECIFIC_CONSENT, userCheck(citizen, OTHER_PROFESSIONAL, ELSEWHERE));
        // The test expects "ward" and "hospital" to be withheld and "before" to pass, because its
        // date precedes the period. The identifiers come back in the order they were given.
        assertEquals(List.of("elsewhere", "before"), verification().ConsentForDataCheck(
                new ConsentForDataCheck(citizen, OTHER_PROFESSIONAL, null, ELSEWHERE, registrations), medcomHeader(), security(), null).getDataIdentifiers());

        // Once OTHER_PROFESSIONAL has a personal positive consent, all four registrations are
        // returned.
        add(positive(citizen, person(OTHER_PROFESSIONAL)));
        assertEquals(List.of("ward", "elsewhere", "before", "hospital"), verification().ConsentForDataCheck(
                new ConsentForDataCheck(citizen, OTHER_PROFESSIONAL, null, ELSEWHERE, registrations), medcomHeader(), security(), null).getDataIdentifiers());
    }

    @Test
    public void consentForForeignersCheck() throws Exception {
        String citizen = newCitizen();
        // With no consents stored, the answer is POSITIVE.
        assertEquals(ConsentForForeigners.POSITIVE, verification().ConsentForForeignersCheck(citizen, medcomHeader(), security(), null));
        // A negative consent whose Who sets only the last flag switches the answer to NEGATIVE.
        add(negative(citizen, new Who(null, null, false, true), null));
        assertEquals(ConsentForForeigners.NEGATIVE, verification().ConsentForForeignersCheck(citizen, medcomHeader(), security(), null));
        // A later positive consent with the same Who is expected to switch the answer back.
        add(positive(citizen, new Who(null, null, false, true)));
        assertEquals(ConsentForForeigners.POSITIVE, verification().ConsentForForeignersCheck(citizen, medcomHeader(), security(), null));
    }

    @Test
    public void refusals() throws Exception {
        ConsentVerification port = verification();
        // With the MedCom and security headers null, the token is refused.
        assertFault("Sikkerhedsbilletten var ikke valid", () -> port.ConsentForForeignersCheck(newCitizen(), null, null, null));
        // A missing citizen CPR is refused, and the fault names the missing element.
        assertFault("PatientPersonCivilRegistrationIdentifier mangler",
                () -> port.ConsentForUserCheck(new ConsentForUserCheck(null, PROFESSIONAL, null, WARD), medcomHeader(), security(), null));
    }

    /**
     * Stricter than AdministrationIT's helper, because the fault detail must also contain
     * consent_service.ServiceInvocation. SOAPFault.getDetail returns null when no detail is
     * present, so such a fault ends in a NullPointerException rather than an assertion failure.
     */
    private static void assertFault(String text, Runnable call) {
        try {
            call.run();
            fail("expected a fault: " + text);
        } catch (SOAPFaultException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(text));
            assertTrue(e.getFault().getDetail().getTextContent().contains("consent_service.ServiceInvocation"));
        }
    }
}
