/*
 * Exposes the version-1 consent administration operations as a JAX-WS endpoint whose operations
 * also receive a WS-Security element, a DGWS header holder and an HSUID header. Each operation
 * forwards only the CPR or consent list and the HSUID header to the shared
 * ConsentAdministrationOperations, always with idws false, and returns its result unchanged. The
 * Security and Header arguments are accepted for the contract but not read here. Every call passes
 * through the ErrorHandler interceptor and the handlers listed in handler-chain.xml.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.ws.ErrorHandler;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;
import dk.medcom.dgws._2006._04.dgws_1_0.Header;

import java.util.List;

import javax.inject.Inject;
import javax.interceptor.Interceptors;
import javax.jws.HandlerChain;
import javax.jws.WebService;
import javax.xml.ws.Holder;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.Security;

/**
 * The DGWS endpoint of consent administration, version 1.
 */
@WebService(endpointInterface = "dk.dortaren.consentservices.consentadministration.ConsentAdministration",
		targetNamespace = ConsentAdministration.TARGET_NAMESPACE, serviceName = "ConsentAdministrationBeanService", portName = "servicePort")
@HandlerChain(file = "handler-chain.xml")
@Interceptors(ErrorHandler.class)
public class ConsentAdministrationBean implements ConsentAdministration {

	/**
	 * Injected application-scoped logic, shared with the other three administration endpoints so
	 * all versions apply the same access checks, DAO calls and auditing.
	 */
	@Inject
	private ConsentAdministrationOperations operations;

	@Override
	public List<Consent> ConsentRegistrationsGet(String patientPersonCivilRegistrationIdentifier, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		// The false flag tells the operations layer to interpret the HSUID header as a DGWS call
		// when it builds the context.
		return operations.getConsents(patientPersonCivilRegistrationIdentifier, hsuidHeader, false);
	}

	@Override
	public void ConsentAdd(List<Consent> consentAdds, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		// The whole list is checked before anything is written, so one consent for a foreign CPR
		// rejects the entire call.
		operations.addConsents(consentAdds, hsuidHeader, false);
	}

	@Override
	public void ConsentModify(List<Consent> consentModifications, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		operations.modifyConsents(consentModifications, hsuidHeader, false);
	}

	@Override
	public void ConsentRevoke(List<Consent> consentRevocations, Security security, Holder<Header> header, HsuidHeader hsuidHeader) {
		operations.revokeConsents(consentRevocations, hsuidHeader, false);
	}
}
