/*
 * Declares version 2 of the consent administration SOAP contract under its own namespace.
 * Additions and modifications are split by payload type into Positive and Constraint operations,
 * which take lists of ConsentPositive or ConsentConstraint. Lookup and revocation keep the general
 * Consent type. Every operation carries the same three SOAP headers as the first version:
 * Security, an in-out Header through a Holder, and HsuidHeader. Parameters are wrapped in a
 * request element named after the operation, and failures surface as SOAPFaultException.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.medcom.dgws._2006._04.dgws_1_0.Header;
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
import javax.xml.ws.Holder;
import javax.xml.ws.soap.SOAPFaultException;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.Security;

/**
 * The portType name service-2.0 pairs with serviceidws-2.0, which shares this namespace and
 * differs only in the headers it binds.
 */
@WebService(name = "service-2.0", targetNamespace = ConsentAdministrationV2.TARGET_NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public interface ConsentAdministrationV2 {

  /**
   * Used as a compile-time constant in every action attribute, so each SOAPAction is this URI, a
   * hash sign and the operation name, for example TARGET_NAMESPACE#ConsentAddPositive.
   */
  String TARGET_NAMESPACE = "http://sundhedsdatastyrelsen.dk/minspaerring/2020/11/04";

  /**
   * Lookup is unchanged from the first version apart from the namespace: one identifier string
   * goes in, and a list of Consent comes out under ConsentRegistrations.
   */
  @WebMethod(operationName = "ConsentRegistrationsGet", action = TARGET_NAMESPACE + "#ConsentRegistrationsGet")
  @WebResult(name = "ConsentRegistrations")
  public List<Consent> ConsentRegistrationsGet(@WebParam(name = "PatientPersonCivilRegistrationIdentifier")String patientPersonCivilRegistrationIdentifier,
      @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
      @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
      @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
      throws SOAPFaultException;

  /**
   * Both add operations name their list ConsentAdds. This does not clash, because the WRAPPED
   * style nests the list inside each operation's own request element.
   */
  @WebMethod(operationName = "ConsentAddPositive", action = TARGET_NAMESPACE + "#ConsentAddPositive")
  @WebResult
  public void ConsentAddPositive(@WebParam(name = "ConsentAdds") List<ConsentPositive> consentAdds,
          @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
          @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;

  /**
   * Takes ConsentConstraint items instead of ConsentPositive. A client must pick the operation
   * that matches its payload, since each list is bound to a single element type.
   */
  @WebMethod(operationName = "ConsentAddConstraint", action = TARGET_NAMESPACE + "#ConsentAddConstraint")
  @WebResult
  public void ConsentAddConstraint(@WebParam(name = "ConsentAdds") List<ConsentConstraint> consentAdds,
          @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
          @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;

  /**
   * Modification mirrors addition: the positive form takes ConsentPositive items under
   * ConsentModifications.
   */
  @WebMethod(operationName = "ConsentModifyPositive", action = TARGET_NAMESPACE + "#ConsentModifyPositive")
  @WebResult
  public void ConsentModifyPositive(@WebParam(name = "ConsentModifications") List<ConsentPositive> consentModifications,
          @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
          @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;

  /**
   * Shares the element name ConsentModifications with the positive form; the wrapper element
   * ConsentModifyConstraint is what tells them apart.
   */
  @WebMethod(operationName = "ConsentModifyConstraint", action = TARGET_NAMESPACE + "#ConsentModifyConstraint")
  @WebResult
  public void ConsentModifyConstraint(@WebParam(name = "ConsentModifications") List<ConsentConstraint> consentModifications,
          @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
          @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;
          
  /**
   * Revocation is not split by type and still takes general Consent items, as in the first
   * version.
   */
  @WebMethod(operationName = "ConsentRevoke", action = TARGET_NAMESPACE + "#ConsentRevoke")
  @WebResult
  public void ConsentRevoke(@WebParam(name = "ConsentRevocations") List<Consent> consentRevocations,
          @WebParam(name = "Security", header = true, targetNamespace = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd") Security security,
          @WebParam(name = "Header", header = true, mode = WebParam.Mode.INOUT, targetNamespace = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd") Holder<Header> header,
          @WebParam(name = "HsuidHeader", header = true, targetNamespace = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd") HsuidHeader hsuidHeader)
          throws SOAPFaultException;
}
