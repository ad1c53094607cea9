// Stand-in for the platform's (NSP) token check, a sign-in service: fills the SecurityContext of a call from the
// token in its WS-Security header. Only a token issued by the STS stand-in and within its validity gives a valid
// ticket; the message and flow ids come from the medcom Header or the WS-Addressing MessageID.
package dk.sds.nsp.security;

import dk.sds.nsp.sts.StsStandIn;
import dk.sosi.seal.model.SystemIDCard;
import dk.sosi.seal.model.dombuilders.OIOBootstrapToIdentityTokenRequestDOMBuilder;
import dk.sosi.seal.xml.XmlUtil;

import java.time.Instant;
import java.util.Collections;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.w3c.dom.Element;

public class SecurityContextHandler implements SOAPHandler<SOAPMessageContext> {

    @Override
    public Set<QName> getHeaders() {
        return Collections.singleton(new QName(XmlUtil.WSSE, "Security"));
    }

    @Override
    public boolean handleMessage(SOAPMessageContext context) {
        if (Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY))) {
            return true;
        }
        try {
            SOAPHeader header = context.getMessage().getSOAPHeader();
            Security.setSecurityContext(header == null ? null : read(header));
        } catch (SOAPException e) {
            Security.setSecurityContext(null);
        }
        return true;
    }

    static SecurityContext read(Element header) {
        Element security = XmlUtil.find(header, XmlUtil.WSSE, "Security");
        Element token = security == null ? null : XmlUtil.find(security, XmlUtil.SAML, "Assertion");
        if (token == null) {
            return null;
        }
        Element conditions = XmlUtil.find(token, XmlUtil.SAML, "Conditions");
        Instant now = Instant.now();
        boolean valid = StsStandIn.ISSUER.equals(XmlUtil.text(token, XmlUtil.SAML, "Issuer")) && conditions != null
                && !now.isBefore(Instant.parse(conditions.getAttribute("NotBefore")))
                && now.isBefore(Instant.parse(conditions.getAttribute("NotOnOrAfter")));
        SecurityContext.Ticket ticket = new SecurityContext.Ticket(valid, XmlUtil.text(token, XmlUtil.SAML, "Audience"));

        String cpr = XmlUtil.attribute(token, OIOBootstrapToIdentityTokenRequestDOMBuilder.CPR_CLAIM);
        String procuration = XmlUtil.attribute(token, OIOBootstrapToIdentityTokenRequestDOMBuilder.PROCURATION_CLAIM);
        SecurityContext.User actingUser = null;
        SecurityContext.User principalUser = null;
        if (cpr != null) {
            actingUser = new SecurityContext.User(procuration != null ? procuration : cpr, SecurityContext.User.UserType.Citizen);
            principalUser = procuration != null ? new SecurityContext.User(cpr, SecurityContext.User.UserType.Citizen) : null;
        }
        String careProvider = XmlUtil.attribute(token, SystemIDCard.CARE_PROVIDER_ID);

        Element medcom = XmlUtil.find(header, XmlUtil.MEDCOM, "Header");
        String messageId = medcom != null ? XmlUtil.text(medcom, XmlUtil.MEDCOM, "MessageID") : XmlUtil.text(header, XmlUtil.WSA, "MessageID");
        String flowId = medcom != null ? XmlUtil.text(medcom, XmlUtil.MEDCOM, "FlowID") : null;
        return new SecurityContext(ticket, actingUser, principalUser,
                careProvider == null ? null : new SecurityContext.Organisation(careProvider), new SecurityContext.Message(messageId, flowId));
    }

    @Override
    public boolean handleFault(SOAPMessageContext context) {
        return true;
    }

    /** Called when the exchange ends, whichever way: the context belongs to this call only. */
    @Override
    public void close(MessageContext context) {
        Security.setSecurityContext(null);
    }
}
