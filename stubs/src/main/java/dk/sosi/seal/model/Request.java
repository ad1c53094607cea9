// Stand-in for the SOSI library (seal): a DGWS request, a SOAP envelope whose Header holds wsse:Security with
// the ID card and a medcom Header with MessageID and FlowID, and whose Body is empty.
package dk.sosi.seal.model;

import dk.sosi.seal.xml.XmlUtil;

import java.time.Instant;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Request {

    private final String flowId;
    private IDCard idCard;
    private String dgwsVersion = "1.0";

    public Request(String flowId) {
        this.flowId = flowId;
    }

    public void setIDCard(IDCard idCard) {
        this.idCard = idCard;
    }

    public void setDGWSVersion(String dgwsVersion) {
        this.dgwsVersion = dgwsVersion;
    }

    public Document serialize2DOMDocument() {
        Document doc = XmlUtil.newEnvelope();
        Element header = XmlUtil.find(doc, XmlUtil.SOAP, "Header");
        Element security = XmlUtil.add(header, XmlUtil.WSSE, "wsse:Security", null);
        XmlUtil.add(XmlUtil.add(security, XmlUtil.WSU, "wsu:Timestamp", null), XmlUtil.WSU, "wsu:Created", Instant.now().toString());
        security.appendChild(doc.importNode(idCard.getAssertion(), true));
        Element medcom = XmlUtil.add(header, XmlUtil.MEDCOM, "medcom:Header", null);
        medcom.setAttribute("DGWSVersion", dgwsVersion);
        XmlUtil.add(medcom, XmlUtil.MEDCOM, "medcom:SecurityLevel", "3");
        Element linking = XmlUtil.add(medcom, XmlUtil.MEDCOM, "medcom:Linking", null);
        XmlUtil.add(linking, XmlUtil.MEDCOM, "medcom:FlowID", flowId);
        XmlUtil.add(linking, XmlUtil.MEDCOM, "medcom:MessageID", UUID.randomUUID().toString());
        return doc;
    }
}
