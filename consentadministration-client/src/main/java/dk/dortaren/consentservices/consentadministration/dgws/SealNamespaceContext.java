package dk.dortaren.consentservices.consentadministration.dgws;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Maps the prefixes of the SOSI documents to their namespaces, for XPath over those documents.
 */
public class SealNamespaceContext implements NamespaceContext {

	private static final Map<String, String> NAMESPACES = new HashMap<String, String>();

	static {
		NAMESPACES.put("soap", "http://schemas.xmlsoap.org/soap/envelope/");
		NAMESPACES.put("wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
		NAMESPACES.put("saml", "urn:oasis:names:tc:SAML:2.0:assertion");
		NAMESPACES.put("ds", "http://www.w3.org/2000/09/xmldsig#");
		NAMESPACES.put("medcom", "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd");
		NAMESPACES.put("wsu", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
		NAMESPACES.put("wsa", "http://www.w3.org/2005/08/addressing");
	}

	@Override
	public String getNamespaceURI(String prefix) {
		String namespace = NAMESPACES.get(prefix);
		return namespace != null ? namespace : XMLConstants.NULL_NS_URI;
	}

	@Override
	public String getPrefix(String namespaceURI) {
		for (Map.Entry<String, String> entry : NAMESPACES.entrySet()) {
			if (entry.getValue().equals(namespaceURI)) {
				return entry.getKey();
			}
		}
		return null;
	}

	@Override
	public Iterator<String> getPrefixes(String namespaceURI) {
		String prefix = getPrefix(namespaceURI);
		return prefix == null ? Collections.<String>emptyIterator() : Collections.singletonList(prefix).iterator();
	}
}
