/*
 * Outbound SOAP handler that signs requests with an IDWS identity token when a citizen context is
 * set. setContext stores audience, CPR, pid, procuration and message id in fields. handleMessage
 * passes each outgoing envelope's document to decorateRequest, which asks getIdentityToken for a
 * token. When one comes back, a LibertyRequestDOMEnhancer adds it with WS-Addressing headers and
 * signs the envelope. The context is mutable state shared by every port using this handler, so it
 * must be set before a call and stays in force until set again.
 */
package dk.dortaren.consentservices.consentadministration.idws;

import dk.sosi.seal.model.IdentityToken;
import dk.sosi.seal.model.LibertyRequestDOMEnhancer;

import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.w3c.dom.Document;

public class IDWSInjectHandler implements SOAPHandler<SOAPMessageContext> {
	
	private IdwsTokenHelper idwsTokenHelper;
	private BootstrapHelper bootstrapHelper;
	private String audience;
	private String cpr;
	private String pid;
	private String procuration;
	private String messageId;
	
	public IDWSInjectHandler(BootstrapHelper bootstrapHelper, IdwsTokenHelper idwsTokenHelper) {
		this.bootstrapHelper = bootstrapHelper;
		this.idwsTokenHelper = idwsTokenHelper;
	}
	
	@Override
	public void close(MessageContext context) {		
	}

	private void decorateRequest(Document doc) {
		IdentityToken id = getIdentityToken();
		if(id != null) {
			LibertyRequestDOMEnhancer enhancer = idwsTokenHelper.getOioIdwsFactory().createRequestDOMEnhancer(doc);
	        // We got an IDWS token - sign the envelope
			enhancer.setIdentityToken(id);
			// The message id is optional; when it is null, none is set here.
			if (messageId != null) {
				enhancer.setWSAddressingMessageID(messageId);
			}
			// The WS-Addressing action is always the fixed string "action", whatever operation is
			// called.
			enhancer.setWSAddressingAction("action");
	        enhancer.enhanceAndSign();	
		}
	}
	
	private IdentityToken getIdentityToken() {
		// Audience, CPR and pid are all required, and if any is null no token is made; procuration
		// may be null.
		if(audience != null && cpr != null && pid != null) {
			// A fresh bootstrap assertion is built and exchanged for a token on every outbound
			// message.
			return idwsTokenHelper.getIdentityToken(bootstrapHelper.buildBootstrapAssertion(pid), audience, cpr, procuration);
		} else {
			return null;
		}
	}
	
	public void setContext(String audience, String citizenCpr, String citizenPID, String procuration, String messageId) {
		this.audience = audience;
		this.cpr = citizenCpr;
		this.pid = citizenPID;
		this.procuration = procuration;
		this.messageId = messageId;
	}
	
	@Override
	public boolean handleFault(SOAPMessageContext context) {
		// Returning false ends fault processing in the chain.
		return false;
	}

	@Override
	public boolean handleMessage(SOAPMessageContext context) {
		Boolean isRequest = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

		if(isRequest) {
			try{
				SOAPMessage soapMsg = context.getMessage();
				SOAPEnvelope soapEnv = soapMsg.getSOAPPart().getEnvelope();
				Document doc = soapEnv.getOwnerDocument();
				
				// DECORATE MESSAGE (sign)
				decorateRequest(doc);
				
				soapMsg.saveChanges();
				} catch (SOAPException e) {
					throw new RuntimeException(e);
				}
		}
		return true;
	}

	@Override
	public Set<QName> getHeaders() {
		return null;
	}
}
