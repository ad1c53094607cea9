// Stand-in for the SOSI library (seal): puts the identity token in wsse:Security and the WS-Addressing
// MessageID and Action in the Header of a SOAP request. Nothing is signed.
package dk.sosi.seal.model;

import dk.sosi.seal.xml.XmlUtil;

import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LibertyRequestDOMEnhancer {

    private final Document request;
    private IdentityToken identityToken;
    private String messageID;
    private String action;

    public LibertyRequestDOMEnhancer(Document request) {
        this.request = request;
    }

    public void setIdentityToken(IdentityToken identityToken) {
        this.identityToken = identityToken;
    }

    public void setWSAddressingMessageID(String messageID) {
        this.messageID = messageID;
    }

    public void setWSAddressingAction(String action) {
        this.action = action;
    }

    public void enhanceAndSign() {
        Element envelope = request.getDocumentElement();
        Document doc = envelope.getOwnerDocument();
        Element header = XmlUtil.find(envelope, XmlUtil.SOAP, "Header");
        if (header == null) {
            header = doc.createElementNS(XmlUtil.SOAP, envelope.getPrefix() + ":Header");
            envelope.insertBefore(header, envelope.getFirstChild());
        }
        XmlUtil.add(header, XmlUtil.WSA, "wsa:MessageID", messageID != null ? messageID : "urn:uuid:" + UUID.randomUUID());
        XmlUtil.add(header, XmlUtil.WSA, "wsa:Action", action);
        Element security = XmlUtil.add(header, XmlUtil.WSSE, "wsse:Security", null);
        security.appendChild(doc.importNode(identityToken.getAssertion(), true));
    }
}
