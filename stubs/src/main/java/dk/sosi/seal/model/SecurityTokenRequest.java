// Stand-in for the SOSI library (seal): a request to the STS for an ID card, the card in wsse:Security.
package dk.sosi.seal.model;

import dk.sosi.seal.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SecurityTokenRequest {

    private IDCard idCard;

    public void setIDCard(IDCard idCard) {
        this.idCard = idCard;
    }

    public Document serialize2DOMDocument() {
        Document doc = XmlUtil.newEnvelope();
        Element security = XmlUtil.add(XmlUtil.find(doc, XmlUtil.SOAP, "Header"), XmlUtil.WSSE, "wsse:Security", null);
        if (idCard != null) {
            security.appendChild(doc.importNode(idCard.getAssertion(), true));
        }
        Element request = XmlUtil.add(XmlUtil.find(doc, XmlUtil.SOAP, "Body"), XmlUtil.WST, "wst:RequestSecurityToken", null);
        XmlUtil.add(request, XmlUtil.WST, "wst:TokenType", "urn:oasis:names:tc:SAML:2.0:assertion:");
        XmlUtil.add(request, XmlUtil.WST, "wst:RequestType", "http://docs.oasis-open.org/ws-sx/ws-trust/200512/Issue");
        return doc;
    }
}
