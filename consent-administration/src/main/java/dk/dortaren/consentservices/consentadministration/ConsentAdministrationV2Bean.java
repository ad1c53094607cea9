/*
 * Exposes the version-2 consent administration operations as a JAX-WS endpoint with WS-Security,
 * DGWS header holder and HSUID header parameters. Unlike version 1, adds and modifies come as
 * separate positive and constraint operations; each converts its typed list to common Consent
 * objects with positiveConsents or constraintConsents, which set the positive flag, and then calls
 * the shared ConsentAdministrationOperations with idws false. Reading and revoking take and return
 * plain Consent lists, exactly as in version 1. The Security and Header arguments are not read,
 * and every call runs through the ErrorHandler interceptor and handler-chain.xml.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.ws.ErrorHandler;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.ConsentConstraint;
import dk.dortaren.consentservices.common.ws.elements.ConsentPositive;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;
import dk.medcom.dgws._2006._04.dgws_1_0.Header;

import java.util.List;

import javax.inject.Inject;
import javax.interceptor.Interceptors;
import javax.jws.HandlerChain;
import javax.jws.WebService;
import javax.xml.ws.Holder;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.Security;

import static dk.dortaren.consentservices.consentadministration.ConsentAdministrationOperations.constraintConsents;
import static dk.dortaren.consentservices.consentadministration.ConsentAdministrationOperations.positiveConsents;

/**
 * The DGWS endpoint of consent administration, version 2.
 */
@WebService(endpointInterface = "dk.dortaren.consentservices.consentadministration.ConsentAdministrationV2",
		targetNamespace = ConsentAdministrationV2.TARGET_NAMESPACE, serviceName = "ConsentAdministrationV2BeanService", portName = "service-2.0Port")
@HandlerChain(file = "handler-chain.xml")
@Interceptors(ErrorHandler.class)
public class ConsentAdministrationV2Bean implements ConsentAdministrationV2 {

	/**
	 * Shared application-scoped logic; this bean only adapts the version-2 message types to it.
	 */
	@Inject
	private ConsentAdministrationOperations operations;

	@Override
	public List<Consent> ConsentRegistrationsGet(String patientPersonCivilRegistrationIdentifier, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		return operations.getConsents(patientPersonCivilRegistrationIdentifier, hsuidHeader, false);
	}

	@Override
	public void ConsentAddPositive(List<ConsentPositive> consentAdds, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		// Conversion happens before the operations call, so the CPR access check and the DAO both
		// see a Consent whose positive flag is true.
		operations.addConsents(positiveConsents(consentAdds), hsuidHeader, false);
	}

	@Override
	public void ConsentAddConstraint(List<ConsentConstraint> consentAdds, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		// constraintConsents marks every element as not positive, which is how the DAO and
		// verification rules recognise a constraint.
		operations.addConsents(constraintConsents(consentAdds), hsuidHeader, false);
	}

	@Override
	public void ConsentModifyPositive(List<ConsentPositive> consentModifications, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		// Modifications pass through the same conversion as adds, so a positive modification keeps
		// the positive flag true.
		operations.modifyConsents(positiveConsents(consentModifications), hsuidHeader, false);
	}

	@Override
	public void ConsentModifyConstraint(List<ConsentConstraint> consentModifications, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		operations.modifyConsents(constraintConsents(consentModifications), hsuidHeader, false);
	}

	@Override
	public void ConsentRevoke(List<Consent> consentRevocations, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		// Revocation needs no positive or constraint distinction, so the Consent list is passed on
		// without conversion.
		operations.revokeConsents(consentRevocations, hsuidHeader, false);
	}
}
