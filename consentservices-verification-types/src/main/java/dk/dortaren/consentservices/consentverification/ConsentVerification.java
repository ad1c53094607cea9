/*
 * Declares the SOAP contract of the consent verification service as three operations. Each
 * operation takes one body element and three SOAP headers, returns a consent result type and may
 * fail with a DGWSFault. With the BARE parameter style, the single non-header parameter is the
 * whole body element, named by its WebParam. The Header is passed as an INOUT Holder, so an
 * implementation can replace it and have it sent back in the response. Security and HsuidHeader
 * are input only.
 */
package dk.dortaren.consentservices.consentverification;

import dk.medcom.dgws._2006._04.dgws_1_0.DGWSFault;
import dk.medcom.dgws._2006._04.dgws_1_0.Header;
import dk.dortaren.consentservices.common.ws.elements.ConsentForForeigners;
import dk.dortaren.consentservices.common.ws.elements.ConsentIndication;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Holder;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.Security;

@WebService(name = "service", targetNamespace = "urn:dk:nsi:consentservices:verification:service:1")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@ServiceMode(Service.Mode.MESSAGE)
public interface ConsentVerification {

    /**
     * Every WebMethod action is built from this value plus '#' and the operation name. For
     * example, urn:dk:nsi:consentservices:verification:service:1#ConsentForUserCheck is the
     * SOAPAction of the first operation.
     */
    public final static String TARGET_NAMESPACE = "urn:dk:nsi:consentservices:verification:service:1";

    /**
     * The WebResult here gives no name, so the response element takes the JAX-WS default for a
     * bare operation.
     */
    @WebMethod(action = TARGET_NAMESPACE + "#ConsentForUserCheck")
    @WebResult()
    public ConsentIndication ConsentForUserCheck(
            @WebParam(name = "ConsentForUserCheck")ConsentForUserCheck consentForUserCheck,
            @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd")Holder<Header> header,
            @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd")Security security,
            @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd")HsuidHeader hsuidHeader
    ) throws DGWSFault;

    /**
     * Unlike the other two operations, this one names its response element
     * PositiveConsentDataRegistrations explicitly.
     */
    @WebMethod(action = TARGET_NAMESPACE + "#ConsentForDataCheck")
    @WebResult(name = "PositiveConsentDataRegistrations")
    public ConsentForDataResponse ConsentForDataCheck(
            @WebParam(name = "ConsentForDataCheck")ConsentForDataCheck consentForDataCheck,
            @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd")Holder<Header> header,
            @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd")Security security,
            @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd")HsuidHeader hsuidHeader
    ) throws DGWSFault;

    /**
     * The body here is a plain string element named PatientPersonCivilRegistrationIdentifier
     * rather than a request type, so the patient identifier is the only input besides the headers.
     */
    @WebMethod(action = TARGET_NAMESPACE + "#ConsentForForeignersCheck")
    @WebResult()
    public ConsentForForeigners ConsentForForeignersCheck(
            @WebParam(name = "PatientPersonCivilRegistrationIdentifier")String patientPersonCivilRegistrationIdentifier,
            @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd")Holder<Header> header,
            @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd")Security security,
            @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd")HsuidHeader hsuidHeader
    ) throws DGWSFault;

}
