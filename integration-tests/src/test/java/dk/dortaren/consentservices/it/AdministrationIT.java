/*
 * Drives the running consent-administration service end to end through its SOAP ports: a DGWS port
 * built from the shared client settings, a DGWS test-service port, and IDWS ports for versions one
 * and two, whose handler is given a citizen context before any call. Each test takes a fresh
 * random citizen from Clients, so the consents one test stores never meet another's, and it reads
 * its own writes back with ConsentRegistrationsGet. The security and MedCom headers are copied
 * from one cached SOSI request, and an HsuidHeader names either a citizen or the fixed
 * professional. The refusals test matches SOAP fault texts for bad input, other citizens and
 * missing tokens.
 */
package dk.dortaren.consentservices.it;

import dk.dortaren.common.util.DateUtil;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.ConsentConstraint;
import dk.dortaren.consentservices.common.ws.elements.ConsentPositive;
import dk.dortaren.consentservices.common.ws.elements.What;
import dk.dortaren.consentservices.consentadministration.ConsentAdministration;
import dk.dortaren.consentservices.consentadministration.ConsentAdministrationIDWS;
import dk.dortaren.consentservices.consentadministration.ConsentAdministrationService;
import dk.dortaren.consentservices.consentadministration.ConsentAdministrationV2IDWS;
import dk.dortaren.consentservices.consentadministration.dgws.ConsentAdministrationDGWSTestService;
import dk.dortaren.consentservices.consentadministration.idws.BootstrapHelper;
import dk.dortaren.consentservices.consentadministration.idws.ConsentAdministrationIDWSTestService;
import dk.dortaren.consentservices.consentadministration.idws.ConsentAdministrationV2IDWSTestService;
import dk.dortaren.consentservices.consentadministration.idws.IdwsTokenHelper;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import java.util.Date;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import org.junit.Test;

import static dk.dortaren.consentservices.it.Clients.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AdministrationIT {

    /**
     * Path of the version-one service under Clients.SERVER; wsdl appends "?wsdl" to it, and the
     * DGWS test-service port is bound to the same address.
     */
    private static final String V1 = "consent-administration/ConsentAdministrationBeanService";

    static ConsentAdministration dgws() throws Exception {
        // The port is built from the settings in Clients.config and carries no headers of its own,
        // so every call passes security, MedCom and HsuidHeader values.
        return new ConsentAdministrationService(config(), wsdl(V1)).getConsentAdministrationPort();
    }

    /**
     * Builds an IDWS port for one citizen: the token helper obtains tokens from the STS with the
     * classpath keystore, and the port's address is set to the same path as its WSDL. Every caller
     * here passes a null procuration.
     */
    static ConsentAdministrationIDWS idws(String citizen, String procuration) throws Exception {
        ConsentAdministrationIDWSTestService service = new ConsentAdministrationIDWSTestService(wsdl("consent-administration/ConsentAdministrationBeanIDWSService"),
                new BootstrapHelper(), new IdwsTokenHelper(credentialVault(), STS));
        ConsentAdministrationIDWS port = service.getConsentAdministrationPort(SERVER + "consent-administration/ConsentAdministrationBeanIDWSService");
        // The context must be set before the first call on the port. The person and id values are
        // derived from the CPR, so citizen "1234567890" gives "PID:1234567890" and
        // "urn:uuid:1234567890".
        service.getIdwsInjectHandler().setContext(AUDIENCE, citizen, "PID:" + citizen, procuration, "urn:uuid:" + citizen);
        return port;
    }

    static dk.sosi.seal.vault.CredentialVault credentialVault() {
        // The keystore is loaded from the classpath with empty properties, and the version-two
        // test uses the same vault.
        return new dk.sosi.seal.vault.ClasspathCredentialVault(new java.util.Properties(), "TEST whitelisted SP SOSI alias.jks", "<keystore-password>");
    }

    /**
     * Passes only when call throws a SOAPFaultException whose message contains expected. fail
     * throws an AssertionError, which this catch does not take, so a call that returns normally
     * fails the test, and so does any other exception type.
     */
    private static void assertFault(String expected, Runnable call) {
        try {
            call.run();
            fail("expected a fault: " + expected);
        } catch (SOAPFaultException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(expected));
        }
    }

    @Test
    public void addGetModifyRevokeThroughTheService() throws Exception {
        ConsentAdministration port = dgws();
        String citizen = newCitizen();
        HsuidHeader hsuid = citizen(citizen);
        port.ConsentAdd(List.of(positive(citizen, person(PROFESSIONAL))), security(), medcomHeader(), hsuid);

        List<Consent> consents = port.ConsentRegistrationsGet(citizen, security(), medcomHeader(), hsuid);
        assertEquals(1, consents.size());
        Consent consent = consents.get(0);
        assertTrue(consent.isPositiveConsent());
        assertEquals(PROFESSIONAL, consent.getWho().getHealthProfessionalCPR());

        // The new end date is the stored one plus one day, so an end 30 days after creation
        // becomes 31 days after, and the read-back below shows the modify took effect.
        Date later = new Date(consent.getValidToDate().getTime() + DAY);
        port.ConsentModify(List.of(consent.setValidToDate(later)), security(), medcomHeader(), hsuid);
        assertEquals(later, port.ConsentRegistrationsGet(citizen, security(), medcomHeader(), hsuid).get(0).getValidToDate());

        port.ConsentRevoke(List.of(consent), security(), medcomHeader(), hsuid);
        // A revoked consent is still listed; the test expects its end date to move to the start of
        // yesterday in the default time zone, as DateUtil.daysFromTodayAligned(-1) computes.
        assertEquals(DateUtil.daysFromTodayAligned(-1), port.ConsentRegistrationsGet(citizen, security(), medcomHeader(), hsuid).get(0).getValidToDate());
    }

    @Test
    public void dgwsTestServiceAddsAndGets() throws Exception {
        // The test service is constructed from the cached SOSI request document and bound to the
        // version-one address.
        ConsentAdministration port = new ConsentAdministrationDGWSTestService(wsdl(V1), sosiRequest()).getConsentAdministrationPort(SERVER + V1);
        String citizen = newCitizen();
        // The security and MedCom headers are null here, while the refusals test expects null
        // headers on the plain DGWS port to fail, so this port must supply them itself.
        port.ConsentAdd(List.of(negative(citizen, null, null)), null, null, professional());
        List<Consent> consents = port.ConsentRegistrationsGet(citizen, null, null, professional());
        assertEquals(1, consents.size());
        assertFalse(consents.get(0).isPositiveConsent());
    }

    @Test
    public void idwsCitizenAddsAndGetsOwnConsents() throws Exception {
        String citizen = newCitizen();
        ConsentAdministrationIDWS port = idws(citizen, null);
        // The IDWS token carries the citizen, so no DGWS headers are passed, and the trailing
        // argument is null.
        port.ConsentAdd(List.of(negative(citizen, null, null)), null);
        List<Consent> consents = port.ConsentRegistrationsGet(citizen, null);
        assertEquals(1, consents.size());
    }

    @Test
    public void v2IdwsAddsPositiveAndConstraint() throws Exception {
        String citizen = newCitizen();
        ConsentAdministrationV2IDWSTestService service = new ConsentAdministrationV2IDWSTestService(wsdl("consent-administration/ConsentAdministrationV2BeanIDWSService"),
                new BootstrapHelper(), new IdwsTokenHelper(credentialVault(), STS));
        ConsentAdministrationV2IDWS port = service.getConsentAdministrationV2Port(SERVER + "consent-administration/ConsentAdministrationV2BeanIDWSService");
        // Version two gets the same audience and citizen context, but with a null procuration and
        // a null uuid.
        service.getIdwsInjectHandler().setContext(AUDIENCE, citizen, "PID:" + citizen, null, null);

        Date now = new Date();
        // A positive consent for PROFESSIONAL, valid from now until one day later.
        port.ConsentAddPositive(List.of(new ConsentPositive(null, citizen, now, person(PROFESSIONAL), null, new Date(now.getTime() + DAY), null, null, null, null, null, null)), null);
        // A constraint with no Who, whose What spans from the epoch start (new Date(0)) to now.
        port.ConsentAddConstraint(List.of(new ConsentConstraint(null, citizen, now, null, new What("1301", false, new Date(0), now), null, null, null, null, null, null, null)), null);

        List<Consent> consents = port.ConsentRegistrationsGet(citizen, null);
        assertEquals(2, consents.size());
        // The order of the two entries is not assumed; the constraint is whichever entry is not
        // positive.
        Consent constraint = consents.get(0).isPositiveConsent() ? consents.get(1) : consents.get(0);
        assertEquals("1301", constraint.getWhat().getOrganizationIdentifier());
        assertNull(constraint.getWho());
    }

    @Test
    public void refusals() throws Exception {
        ConsentAdministration port = dgws();
        String citizen = newCitizen();
        HsuidHeader hsuid = citizen(citizen);
        // Validation refuses a positive consent with a null Who.
        assertFault("Der opstod en fejl under validering af samtykket: [WHO_ITEM_NOT_SET_FOR_POSITIVE_CONSENT]",
                () -> port.ConsentAdd(List.of(positive(citizen, null)), security(), medcomHeader(), hsuid));
        // A negative consent whose valid-from date is cleared is refused as well.
        assertFault("Der opstod en fejl under validering af samtykket: [VALID_FROM_DATE_NOT_SET]",
                () -> port.ConsentAdd(List.of(negative(citizen, null, null).setValidFromDate(null)), security(), medcomHeader(), hsuid));

        // A valid negative consent is stored so that the modify refusals below have a real consent
        // id to target.
        port.ConsentAdd(List.of(negative(citizen, null, null)), security(), medcomHeader(), hsuid);
        Consent stored = port.ConsentRegistrationsGet(citizen, security(), medcomHeader(), hsuid).get(0);
        // Reuses the stored id with a fresh consent whose valid-from is a new now, and the test
        // expects that different start to be refused.
        assertFault("Can not change ValidFrom on existing consent.", () -> port.ConsentModify(
                List.of(negative(citizen, null, null).setConsentId(stored.getConsentId())), security(), medcomHeader(), hsuid));
        // A null valid-from on an existing consent is refused with the same message.
        assertFault("Can not change ValidFrom on existing consent.", () -> port.ConsentModify(
                List.of(negative(citizen, null, null).setConsentId(stored.getConsentId()).setValidFromDate(null)), security(), medcomHeader(), hsuid));
        // Sent as the professional, so the refusal comes from the changed citizen CPR.
        assertFault("Can not modify consent with citizenId different from database consent citizenId", () -> port.ConsentModify(
                List.of(stored.setCitizenCPR(newCitizen())), security(), medcomHeader(), professional()));

        // A citizen's HsuidHeader may not read the consents of another citizen.
        assertFault("Borgeren har ikke adgang", () -> port.ConsentRegistrationsGet(newCitizen(), security(), medcomHeader(), hsuid));
        // Without the security and MedCom headers, the token is refused as not valid.
        assertFault("Sikkerhedsbilletten var ikke valid", () -> port.ConsentRegistrationsGet(citizen, null, null, hsuid));
        ConsentAdministrationIDWS idwsPort = idws(citizen, null);
        // The same access rule holds when the citizen comes from the IDWS token instead of the
        // HsuidHeader.
        assertFault("Borgeren har ikke adgang", () -> idwsPort.ConsentRegistrationsGet(newCitizen(), null));
    }
}
