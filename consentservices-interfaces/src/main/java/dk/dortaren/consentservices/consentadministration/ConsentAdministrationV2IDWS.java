/*
 * Declares the version 2 consent operations with the same namespace, operation names and payload
 * types as ConsentAdministrationV2, but bound to the portType serviceidws-2.0. HsuidHeader is the
 * only SOAP header in any signature. There is no Security parameter and no Header holder, so these
 * methods return no header value.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.ConsentConstraint;
import dk.dortaren.consentservices.common.ws.elements.ConsentPositive;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.soap.SOAPFaultException;

/**
 * Only this portType name distinguishes the contract from service-2.0 in the shared namespace.
 */
@WebService(name = "serviceidws-2.0", targetNamespace = ConsentAdministrationV2IDWS.TARGET_NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public interface ConsentAdministrationV2IDWS {

  /**
   * Must match ConsentAdministrationV2's namespace, so clients of either contract see the same
   * operation elements and SOAPAction values.
   */
  String TARGET_NAMESPACE = "http://sundhedsdatastyrelsen.dk/minspaerring/2020/11/04";

  /**
   * Lookup returns general Consent records, even though writes here are split by type.
   */
  @WebMethod(operationName = "ConsentRegistrationsGet", action = TARGET_NAMESPACE + "#ConsentRegistrationsGet")
  @WebResult(name = "ConsentRegistrations")
  public List<Consent> ConsentRegistrationsGet(@WebParam(name = "PatientPersonCivilRegistrationIdentifier")String patientPersonCivilRegistrationIdentifier,
      @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
      throws SOAPFaultException;

  /**
   * Positive and Constraint additions both bind their list to ConsentAdds; the operation wrapper
   * element separates them.
   */
  @WebMethod(operationName = "ConsentAddPositive", action = TARGET_NAMESPACE + "#ConsentAddPositive")
  @WebResult
  public void ConsentAddPositive(@WebParam(name = "ConsentAdds") List<ConsentPositive> consentAdds,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;

  @WebMethod(operationName = "ConsentAddConstraint", action = TARGET_NAMESPACE + "#ConsentAddConstraint")
  @WebResult
  public void ConsentAddConstraint(@WebParam(name = "ConsentAdds") List<ConsentConstraint> consentAdds,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;
            
  /**
   * As with additions, the two modify operations share the ConsentModifications element name and
   * differ only in item type and wrapper.
   */
  @WebMethod(operationName = "ConsentModifyPositive", action = TARGET_NAMESPACE + "#ConsentModifyPositive")
  @WebResult
  public void ConsentModifyPositive(@WebParam(name = "ConsentModifications") List<ConsentPositive> consentModifications,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;

  @WebMethod(operationName = "ConsentModifyConstraint", action = TARGET_NAMESPACE + "#ConsentModifyConstraint")
  @WebResult
  public void ConsentModifyConstraint(@WebParam(name = "ConsentModifications") List<ConsentConstraint> consentModifications,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;
  
  /**
   * Revocation takes general Consent items rather than a Positive or Constraint type.
   */
  @WebMethod(operationName = "ConsentRevoke", action = TARGET_NAMESPACE + "#ConsentRevoke")
  @WebResult
  public void ConsentRevoke(@WebParam(name = "ConsentRevocations") List<Consent> consentRevocations,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;
}
