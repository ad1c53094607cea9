// Stand-in for the SOSI library (seal): makes ID cards, STS requests and DGWS requests, and reads STS answers.
package dk.sosi.seal;

import dk.sosi.seal.model.AuthenticationLevel;
import dk.sosi.seal.model.CareProvider;
import dk.sosi.seal.model.Request;
import dk.sosi.seal.model.SecurityTokenRequest;
import dk.sosi.seal.model.SecurityTokenResponse;
import dk.sosi.seal.model.SystemIDCard;
import dk.sosi.seal.pki.Federation;
import dk.sosi.seal.vault.CredentialVault;
import dk.sosi.seal.xml.XmlUtil;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOSIFactory {

    private final Federation federation;
    private final CredentialVault credentialVault;
    private final Properties properties;

    public SOSIFactory(Federation federation, CredentialVault credentialVault, Properties properties) {
        this.federation = federation;
        this.credentialVault = credentialVault;
        this.properties = properties;
    }

    public CredentialVault getCredentialVault() {
        return credentialVault;
    }

    public SystemIDCard createNewSystemIDCard(String itSystemName, CareProvider careProvider, AuthenticationLevel authenticationLevel,
            String username, String password, X509Certificate certificate, String alternativeIdentifier) {
        Document doc = XmlUtil.newDocument();
        Date now = new Date();
        Element assertion = XmlUtil.newAssertion(doc, itSystemName, itSystemName, now, new Date(now.getTime() + 24L * 60 * 60 * 1000));
        doc.appendChild(assertion);
        Element statement = XmlUtil.add(assertion, XmlUtil.SAML, "saml:AttributeStatement", null);
        XmlUtil.addAttribute(statement, SystemIDCard.AUTHENTICATION_LEVEL, String.valueOf(authenticationLevel.getLevel()));
        XmlUtil.addAttribute(statement, SystemIDCard.IT_SYSTEM_NAME, itSystemName);
        XmlUtil.addAttribute(statement, SystemIDCard.CARE_PROVIDER_TYPE, careProvider.getType());
        XmlUtil.addAttribute(statement, SystemIDCard.CARE_PROVIDER_ID, careProvider.getID());
        XmlUtil.addAttribute(statement, SystemIDCard.CARE_PROVIDER_NAME, careProvider.getOrgName());
        return new SystemIDCard(assertion);
    }

    public SecurityTokenRequest createNewSecurityTokenRequest() {
        return new SecurityTokenRequest();
    }

    public SecurityTokenResponse deserializeSecurityTokenResponse(String xml) {
        Document doc = XmlUtil.readXml(properties, xml, false);
        Element fault = XmlUtil.find(doc, XmlUtil.SOAP, "Fault");
        if (fault != null) {
            String faultString = XmlUtil.text(fault, null, "faultstring");
            return new SecurityTokenResponse(null, faultString != null ? faultString : fault.getTextContent());
        }
        Element token = XmlUtil.find(doc, XmlUtil.WST, "RequestedSecurityToken");
        Element assertion = token == null ? null : XmlUtil.find(token, XmlUtil.SAML, "Assertion");
        return new SecurityTokenResponse(assertion == null ? null : new SystemIDCard(assertion), null);
    }

    /**
     * The requireNonRepudiationReceipt flag is ignored in this stub, unlike the SOSI library,
     * which carries it into the medcom header of the request it makes.
     */
    public Request createNewRequest(boolean requireNonRepudiationReceipt, String flowID) {
        return new Request(flowID);
    }
}
