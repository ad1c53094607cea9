/*
 * Exposes the three consent verification questions as a JAX-WS endpoint with DGWS header holder,
 * WS-Security and HSUID header parameters, in that order. Each operation forwards only the request
 * data and the HSUID header to the shared ConsentVerificationOperations and returns its answer
 * unchanged; the Header and Security arguments are not read. There is no idws flag here, since the
 * operations layer always builds its context as a non-IDWS call. Errors pass through the
 * ErrorHandler interceptor and the handlers in handler-chain.xml.
 */
package dk.dortaren.consentservices.consentverification;

import dk.dortaren.consentservices.common.ws.ErrorHandler;
import dk.dortaren.consentservices.common.ws.elements.ConsentForForeigners;
import dk.dortaren.consentservices.common.ws.elements.ConsentIndication;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;
import dk.medcom.dgws._2006._04.dgws_1_0.Header;

import javax.inject.Inject;
import javax.interceptor.Interceptors;
import javax.jws.HandlerChain;
import javax.jws.WebService;
import javax.xml.ws.Holder;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.Security;

/**
 * The endpoint of consent verification.
 */
@WebService(endpointInterface = "dk.dortaren.consentservices.consentverification.ConsentVerification",
		targetNamespace = ConsentVerification.TARGET_NAMESPACE, serviceName = "ConsentVerificationBeanService", portName = "servicePort")
@HandlerChain(file = "handler-chain.xml")
@Interceptors(ErrorHandler.class)
public class ConsentVerificationBean implements ConsentVerification {

	/**
	 * Application-scoped verification logic; this bean only adapts the SOAP contract to it.
	 */
	@Inject
	private ConsentVerificationOperations operations;

	@Override
	public ConsentIndication ConsentForUserCheck(ConsentForUserCheck consentForUserCheck, Holder<Header> header, Security security, HsuidHeader hsuidHeader) {
		// Returns POSITIVE, NEGATIVE or DATA_SPECIFIC_CONSENT for the professional named in the
		// request.
		return operations.consentForUserCheck(consentForUserCheck, hsuidHeader);
	}

	@Override
	public ConsentForDataResponse ConsentForDataCheck(ConsentForDataCheck consentForDataCheck, Holder<Header> header, Security security, HsuidHeader hsuidHeader) {
		// Answers with the identifiers of the registrations the professional may see.
		return operations.consentForDataCheck(consentForDataCheck, hsuidHeader);
	}

	@Override
	public ConsentForForeigners ConsentForForeignersCheck(String patientPersonCivilRegistrationIdentifier, Holder<Header> header, Security security, HsuidHeader hsuidHeader) {
		// Answers only whether foreign health professionals are allowed or refused; no user
		// identity is involved.
		return operations.consentForForeignersCheck(patientPersonCivilRegistrationIdentifier, hsuidHeader);
	}
}
