/*
 * Declares the JAX-WS contract for a SOAP service that reads, adds, modifies and revokes consent
 * records. Each operation takes its business data as body elements plus three SOAP headers: a
 * WS-Security Security element, a Header element passed both ways through a Holder, and an
 * HsuidHeader. With the WRAPPED style, each call's parameters sit inside a request element named
 * after the operation. None of the operations is one-way, so the void ones still send back an
 * empty response, and failures reach the caller as a SOAPFaultException.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.medcom.dgws._2006._04.dgws_1_0.Header;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Holder;
import javax.xml.ws.soap.SOAPFaultException;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.Security;

/**
 * The portType name is service. ConsentAdministrationIDWS uses serviceidws with the same
 * namespace, so this name alone keeps the two contracts apart.
 */
@WebService(name = "service", targetNamespace = ConsentAdministration.TARGET_NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public interface ConsentAdministration {

  /**
   * This is used inside annotation attributes, so it must remain a compile-time constant. Each
   * SOAPAction is this URN, a hash sign and the operation name.
   */
  String TARGET_NAMESPACE = "urn:dk:nsi:consentservices:administration:service:1";

  /**
   * Takes the patient identifier as one string body element and returns its consents under
   * ConsentRegistrations. Whatever the Header holder holds when the method returns goes back in
   * the response.
   */
  @WebMethod(operationName = "ConsentRegistrationsGet", action = TARGET_NAMESPACE + "#ConsentRegistrationsGet")
  @WebResult(name = "ConsentRegistrations")
  public List<Consent> ConsentRegistrationsGet(@WebParam(name = "PatientPersonCivilRegistrationIdentifier")String patientPersonCivilRegistrationIdentifier,
      @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
      @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
      @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
      throws SOAPFaultException;

  /**
   * Accepts a list, so one request can add several consents. With a void return, success shows
   * only as the absence of a fault.
   */
  @WebMethod(operationName = "ConsentAdd", action = TARGET_NAMESPACE + "#ConsentAdd")
  @WebResult
  public void ConsentAdd(@WebParam(name = "ConsentAdds") List<Consent> consentAdds,
          @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
          @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;


  @WebMethod(operationName = "ConsentModify", action = TARGET_NAMESPACE + "#ConsentModify")
  @WebResult
  public void ConsentModify(@WebParam(name = "ConsentModifications") List<Consent> consentModifications,
          @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
          @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;

  /**
   * Revocation takes full Consent elements, the same type used for adding and modifying.
   */
  @WebMethod(operationName = "ConsentRevoke", action = TARGET_NAMESPACE + "#ConsentRevoke")
  @WebResult
  public void ConsentRevoke(@WebParam(name = "ConsentRevocations") List<Consent> consentRevocations,
          @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
          @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;
}
