// Stand-in for the SOSI library (seal): reading and writing the XML documents of the SOSI stand-in.
package dk.sosi.seal.xml;

import java.io.StringReader;
import java.io.StringWriter;
import java.time.Instant;
import java.util.Date;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlUtil {

    public static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    public static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    public static final String SAML = "urn:oasis:names:tc:SAML:2.0:assertion";
    public static final String MEDCOM = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd";
    public static final String WSA = "http://www.w3.org/2005/08/addressing";
    public static final String WST = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
    public static final String WSP = "http://schemas.xmlsoap.org/ws/2004/09/policy";

    public static String node2String(Node node, boolean pretty, boolean includeXMLHeader) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, includeXMLHeader ? "no" : "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, pretty ? "yes" : "no");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot serialise XML", e);
        }
    }

    /**
     * This stub ignores both properties and validate and only parses the text, whereas the SOSI
     * library checks the document against its schemas when validate is true.
     */
    public static Document readXml(Properties properties, String xml, boolean validate) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read XML", e);
        }
    }

    public static Document newDocument() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A SOAP 1.1 envelope with an empty Header and Body. */
    public static Document newEnvelope() {
        Document doc = newDocument();
        Element envelope = doc.createElementNS(SOAP, "soap:Envelope");
        doc.appendChild(envelope);
        envelope.appendChild(doc.createElementNS(SOAP, "soap:Header"));
        envelope.appendChild(doc.createElementNS(SOAP, "soap:Body"));
        return doc;
    }

    /** The first element below node with this namespace and local name, or null. */
    public static Element find(Node node, String namespace, String localName) {
        NodeList list = elements(node, namespace, localName);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static NodeList elements(Node node, String namespace, String localName) {
        return node instanceof Document ? ((Document) node).getElementsByTagNameNS(namespace, localName)
                : ((Element) node).getElementsByTagNameNS(namespace, localName);
    }

    public static String text(Node node, String namespace, String localName) {
        Element element = find(node, namespace, localName);
        return element == null ? null : element.getTextContent();
    }

    public static Element add(Node parent, String namespace, String qualifiedName, String text) {
        Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        Element element = doc.createElementNS(namespace, qualifiedName);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
    }

    /** The value of the saml:Attribute with this Name below node, or null. */
    public static String attribute(Node node, String name) {
        NodeList list = elements(node, SAML, "Attribute");
        for (int i = 0; i < list.getLength(); i++) {
            Element attribute = (Element) list.item(i);
            if (name.equals(attribute.getAttribute("Name"))) {
                return attribute.getTextContent().trim();
            }
        }
        return null;
    }

    /** A saml:Assertion, not yet placed in doc, with its Issuer, Subject and Conditions. */
    public static Element newAssertion(Document doc, String issuer, String subject, Date notBefore, Date notOnOrAfter) {
        Element assertion = doc.createElementNS(SAML, "saml:Assertion");
        assertion.setAttribute("Version", "2.0");
        assertion.setAttribute("IssueInstant", Instant.now().toString());
        add(assertion, SAML, "saml:Issuer", issuer);
        add(add(assertion, SAML, "saml:Subject", null), SAML, "saml:NameID", subject);
        Element conditions = add(assertion, SAML, "saml:Conditions", null);
        conditions.setAttribute("NotBefore", notBefore.toInstant().toString());
        conditions.setAttribute("NotOnOrAfter", notOnOrAfter.toInstant().toString());
        return assertion;
    }

    public static void addAttribute(Element statement, String name, String value) {
        Element attribute = add(statement, SAML, "saml:Attribute", null);
        attribute.setAttribute("Name", name);
        add(attribute, SAML, "saml:AttributeValue", value);
    }
}
