/*
 * Outbound SOAP handler that swaps the generated envelope for a prebuilt SOSI envelope while
 * keeping the request's own body and HsuidHeader. handleMessage acts only on outgoing messages,
 * and saveChanges commits the edited DOM afterwards. decorateRequest finds the HsuidHeader and
 * replaces the document's root with a deep copy of the SOSI document's root. It then moves the
 * HsuidHeader into the new SOAP Header and replaces the new Body with a copy of the original one.
 * importNode copies, so the stored SOSI document itself is not altered and each request gets a
 * fresh copy of it.
 */
package dk.dortaren.consentservices.consentadministration.dgws;

import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DGWSInjectHandler implements SOAPHandler<SOAPMessageContext> {
	private static final Logger logger = LogManager.getLogger(DGWSInjectHandler.class);

	private Document sosiRequestDocument;

	private static int flowCounter = 0;

	public DGWSInjectHandler(Document sosiRequestDocument) {
		this.sosiRequestDocument = sosiRequestDocument;
	}

	@Override
	public Set<QName> getHeaders() {
		return null;
	}

	@Override
	public boolean handleMessage(SOAPMessageContext context) {
		Boolean isRequest = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

		// Inbound messages pass through untouched.
		if (isRequest) {
			try {
				SOAPMessage soapMsg = context.getMessage();

				decorateRequest(soapMsg);

				soapMsg.saveChanges();
			} catch (Exception e) {
				// Any DOM or SAAJ failure is rethrown unchecked, so the invocation fails with the
				// cause attached.
				throw new RuntimeException(e);
			}
		}
		// Returning true lets the rest of the handler chain run.
		return true;
	}

	/**
	 * Insert the identity information in the given request object
	 *
	 * @param soapMsg
	 * @throws Exception
	 */
	private void decorateRequest(SOAPMessage soapMsg) throws Exception {

		SOAPEnvelope soapEnv = soapMsg.getSOAPPart().getEnvelope();
		Document doc = soapEnv.getOwnerDocument();

		// Captured before the root is replaced, so it still refers to the request's original body.
		SOAPBody soapBody = soapMsg.getSOAPBody();

		// Looked up before the swap, because once the original envelope is detached, searches from
		// the document no longer reach its children.
		Node hsuidHeaderNode = doc.getElementsByTagNameNS("http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd", "HsuidHeader").item(0);

		// Import the element into the document
		Node sosiClone = doc.importNode(sosiRequestDocument.getDocumentElement(), true);

		doc.replaceChild(sosiClone, doc.getFirstChild()); // throws WrongDocument otherwise

		Node header = doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Header").item(0);

		// The node already belongs to doc, so it can be moved from the detached old envelope into
		// the SOSI Header without importing.
		header.appendChild(hsuidHeaderNode);
		NodeList bodyNodeList = doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body");

		if (bodyNodeList != null) {
			Node bodyNode = bodyNodeList.item(0);
			// A deep copy of the original body replaces whatever Body the SOSI document carried.
			Node newBodyNode = doc.importNode(soapBody,true);

			bodyNode.getParentNode().replaceChild(newBodyNode, bodyNode);
		}


	}

	@Override
	public boolean handleFault(SOAPMessageContext context) {
		// Returning false stops further fault processing in the chain.
		return false;
	}

	@Override
	public void close(MessageContext context) {
	}

}
