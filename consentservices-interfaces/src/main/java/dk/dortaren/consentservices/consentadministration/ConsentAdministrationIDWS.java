/*
 * Declares the same four consent operations, namespace and SOAPAction values as
 * ConsentAdministration, but bound to the portType serviceidws. HsuidHeader is the only explicit
 * SOAP header. No Security or Header parameter appears, so implementations cannot read or answer
 * those headers through the method signature.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.soap.SOAPFaultException;

/**
 * The portType name is all that separates this contract from the other one in the same namespace.
 */
@WebService(name = "serviceidws", targetNamespace = ConsentAdministrationIDWS.TARGET_NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public interface ConsentAdministrationIDWS {

  /**
   * Kept identical to ConsentAdministration's namespace, so both contracts use the same operation
   * element names and action URIs.
   */
  String TARGET_NAMESPACE = "urn:dk:nsi:consentservices:administration:service:1";

  /**
   * With no Header holder, nothing in this signature returns a response header. The reply carries
   * only the ConsentRegistrations list.
   */
  @WebMethod(operationName = "ConsentRegistrationsGet", action = TARGET_NAMESPACE + "#ConsentRegistrationsGet")
  @WebResult(name = "ConsentRegistrations")
  public List<Consent> ConsentRegistrationsGet(@WebParam(name = "PatientPersonCivilRegistrationIdentifier")String patientPersonCivilRegistrationIdentifier,
      @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
      throws SOAPFaultException;

  @WebMethod(operationName = "ConsentAdd", action = TARGET_NAMESPACE + "#ConsentAdd")
  @WebResult
  public void ConsentAdd(@WebParam(name = "ConsentAdds") List<Consent> consentAdds,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;


  @WebMethod(operationName = "ConsentModify", action = TARGET_NAMESPACE + "#ConsentModify")
  @WebResult
  public void ConsentModify(@WebParam(name = "ConsentModifications") List<Consent> consentModifications,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;

  @WebMethod(operationName = "ConsentRevoke", action = TARGET_NAMESPACE + "#ConsentRevoke")
  @WebResult
  public void ConsentRevoke(@WebParam(name = "ConsentRevocations") List<Consent> consentRevocations,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;
}
