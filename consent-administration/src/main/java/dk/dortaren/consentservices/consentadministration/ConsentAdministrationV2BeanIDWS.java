/*
 * Exposes the version-2 consent administration operations as a JAX-WS endpoint whose calls carry
 * only an HSUID header. Positive and constraint adds and modifies are converted to common Consent
 * objects with positiveConsents or constraintConsents and passed, together with reads and revokes,
 * to the shared ConsentAdministrationOperations with idws true. It differs from the version-2 DGWS
 * bean only in the absence of Security and Header parameters and in the idws flag. Calls pass
 * through the ErrorHandler interceptor and handler-chain.xml.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.ws.ErrorHandler;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.ConsentConstraint;
import dk.dortaren.consentservices.common.ws.elements.ConsentPositive;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import java.util.List;

import javax.inject.Inject;
import javax.interceptor.Interceptors;
import javax.jws.HandlerChain;
import javax.jws.WebService;

import static dk.dortaren.consentservices.consentadministration.ConsentAdministrationOperations.constraintConsents;
import static dk.dortaren.consentservices.consentadministration.ConsentAdministrationOperations.positiveConsents;

/**
 * The IDWS endpoint of consent administration, version 2.
 */
@WebService(endpointInterface = "dk.dortaren.consentservices.consentadministration.ConsentAdministrationV2IDWS",
		targetNamespace = ConsentAdministrationV2IDWS.TARGET_NAMESPACE, serviceName = "ConsentAdministrationV2BeanIDWSService", portName = "serviceidws-2.0Port")
@HandlerChain(file = "handler-chain.xml")
@Interceptors(ErrorHandler.class)
public class ConsentAdministrationV2BeanIDWS implements ConsentAdministrationV2IDWS {

	/**
	 * Same injected instance as the other endpoints, so IDWS and DGWS calls obey identical access
	 * checks and auditing.
	 */
	@Inject
	private ConsentAdministrationOperations operations;

	@Override
	public List<Consent> ConsentRegistrationsGet(String patientPersonCivilRegistrationIdentifier, HsuidHeader hsuidHeader) {
		return operations.getConsents(patientPersonCivilRegistrationIdentifier, hsuidHeader, true);
	}

	@Override
	public void ConsentAddPositive(List<ConsentPositive> consentAdds, HsuidHeader hsuidHeader) {
		// Converting first means the access check sees each consent's CPR and a positive flag of
		// true.
		operations.addConsents(positiveConsents(consentAdds), hsuidHeader, true);
	}

	@Override
	public void ConsentAddConstraint(List<ConsentConstraint> consentAdds, HsuidHeader hsuidHeader) {
		// Constraint elements become Consent objects with the positive flag false before the
		// transaction opens.
		operations.addConsents(constraintConsents(consentAdds), hsuidHeader, true);
	}

	@Override
	public void ConsentModifyPositive(List<ConsentPositive> consentModifications, HsuidHeader hsuidHeader) {
		operations.modifyConsents(positiveConsents(consentModifications), hsuidHeader, true);
	}

	@Override
	public void ConsentModifyConstraint(List<ConsentConstraint> consentModifications, HsuidHeader hsuidHeader) {
		operations.modifyConsents(constraintConsents(consentModifications), hsuidHeader, true);
	}

	@Override
	public void ConsentRevoke(List<Consent> consentRevocations, HsuidHeader hsuidHeader) {
		// Revocations arrive already as Consent and are passed on unchanged.
		operations.revokeConsents(consentRevocations, hsuidHeader, true);
	}
}
