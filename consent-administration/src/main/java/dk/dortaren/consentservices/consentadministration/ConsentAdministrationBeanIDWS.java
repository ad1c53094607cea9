/*
 * Exposes the version-1 consent administration operations as a JAX-WS endpoint whose calls carry
 * only an HSUID header, with no Security or DGWS header parameters. Each operation forwards its
 * arguments to the shared ConsentAdministrationOperations with idws true and returns its result
 * unchanged. Calls go through the ErrorHandler interceptor and the handlers in handler-chain.xml.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.ws.ErrorHandler;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import java.util.List;

import javax.inject.Inject;
import javax.interceptor.Interceptors;
import javax.jws.HandlerChain;
import javax.jws.WebService;

/**
 * The IDWS endpoint of consent administration, version 1.
 */
@WebService(endpointInterface = "dk.dortaren.consentservices.consentadministration.ConsentAdministrationIDWS",
		targetNamespace = ConsentAdministrationIDWS.TARGET_NAMESPACE, serviceName = "ConsentAdministrationBeanIDWSService", portName = "serviceidwsPort")
@HandlerChain(file = "handler-chain.xml")
@Interceptors(ErrorHandler.class)
public class ConsentAdministrationBeanIDWS implements ConsentAdministrationIDWS {

	/**
	 * Same application-scoped instance the DGWS beans use, so only the idws flag tells the two
	 * kinds of call apart.
	 */
	@Inject
	private ConsentAdministrationOperations operations;

	@Override
	public List<Consent> ConsentRegistrationsGet(String patientPersonCivilRegistrationIdentifier, HsuidHeader hsuidHeader) {
		// Passing true makes the context read the HSUID header as an IDWS call; the access rules
		// that follow are identical to the DGWS path.
		return operations.getConsents(patientPersonCivilRegistrationIdentifier, hsuidHeader, true);
	}

	@Override
	public void ConsentAdd(List<Consent> consentAdds, HsuidHeader hsuidHeader) {
		operations.addConsents(consentAdds, hsuidHeader, true);
	}

	@Override
	public void ConsentModify(List<Consent> consentModifications, HsuidHeader hsuidHeader) {
		operations.modifyConsents(consentModifications, hsuidHeader, true);
	}

	@Override
	public void ConsentRevoke(List<Consent> consentRevocations, HsuidHeader hsuidHeader) {
		operations.revokeConsents(consentRevocations, hsuidHeader, true);
	}
}
