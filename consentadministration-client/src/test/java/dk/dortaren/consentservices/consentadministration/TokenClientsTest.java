package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.consentadministration.dgws.DGWSTestHelper;
import dk.dortaren.consentservices.consentadministration.idws.BootstrapHelper;
import dk.dortaren.consentservices.consentadministration.idws.IDWSInjectHandler;
import dk.dortaren.consentservices.consentadministration.idws.IdwsTokenHelper;
import dk.dortaren.service.RequiredClientKey;
import dk.dortaren.util.Config;
import dk.sds.nsp.sts.StsStandIn;
import dk.sosi.seal.model.IdentityToken;
import dk.sosi.seal.xml.XmlUtil;

import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class TokenClientsTest {

    /**
     * Shared by all tests. It is set in startSts and stopped in stopSts, so no test may stop or
     * replace it.
     */
    private static HttpServer sts;

    @BeforeClass
    public static void startSts() throws Exception {
        sts = StsStandIn.start("127.0.0.2", 8080);
    }

    @AfterClass
    public static void stopSts() {
        // A delay of 0 makes HttpServer.stop close open exchanges at once instead of waiting for
        // them to finish.
        sts.stop(0);
    }

    /**
     * Builds a Config from Properties keyed by RequiredClientKey names. Passing null leaves out
     * the care provider id, which makes the service refuse the card in the fault test.
     */
    public static Config config(String careProviderId) {
        Properties properties = new Properties();
        properties.setProperty(RequiredClientKey.STS_KEYSTORE.name(), "MinSpaerringIT.jks");
        properties.setProperty(RequiredClientKey.STS_KEYSTORE_PW.name(), "Test1234");
        if (careProviderId != null) {
            properties.setProperty(RequiredClientKey.IDCARD_CAREPROVIDER_ID.name(), careProviderId);
        }
        properties.setProperty(RequiredClientKey.IDCARD_CAREPROVIDER_NAME.name(), "Test Care");
        return new Config(properties);
    }

    @Test
    public void dgwsRequestHoldsTheStsIssuedCard() {
        Document request = new DGWSTestHelper(config("12345678")).getSosiRequestDocument();
        // The card is the SAML Assertion nested inside the WS-Security header of the request.
        Element card = XmlUtil.find(XmlUtil.find(request, XmlUtil.WSSE, "Security"), XmlUtil.SAML, "Assertion");
        assertEquals(StsStandIn.ISSUER, XmlUtil.text(card, XmlUtil.SAML, "Issuer"));
        // The care provider id comes straight from the config("12345678") call above.
        assertEquals("12345678", XmlUtil.attribute(card, "CareProviderID"));
        assertEquals("MinSpaerringIT", XmlUtil.attribute(card, "ITSystemName"));
        assertNotNull(XmlUtil.text(request, XmlUtil.MEDCOM, "MessageID"));
    }

    @Test
    public void stsFaultEndsInIllegalStateException() {
        try {
            // The constructor contacts the service itself, so building the helper is enough to
            // throw. The cause keeps the text of the SOAP fault.
            new DGWSTestHelper(config(null));
            fail("the STS refuses a card without a care provider");
        } catch (IllegalStateException expected) {
            assertEquals("SOAP Fault from STS", expected.getCause().getMessage());
        }
    }

    @Test
    public void identityTokenCarriesTheClaimsAskedFor() {
        // The bootstrap assertion with name id "PID:1234" is exchanged for a token. The third
        // argument becomes the CprNumberClaim attribute and the fourth becomes the
        // ProcurationByCprClaim attribute.
        IdentityToken token = new IdwsTokenHelper()
                .getIdentityToken(new BootstrapHelper().buildBootstrapAssertion("PID:1234"), "https://audience.test", "0101011234", "0202022345");
        Element assertion = token.getAssertion();
        assertEquals(StsStandIn.ISSUER, XmlUtil.text(assertion, XmlUtil.SAML, "Issuer"));
        assertEquals("https://audience.test", XmlUtil.text(assertion, XmlUtil.SAML, "Audience"));
        assertEquals("0101011234", XmlUtil.attribute(assertion, "CprNumberClaim"));
        assertEquals("0202022345", XmlUtil.attribute(assertion, "ProcurationByCprClaim"));
        assertEquals("PID:1234", XmlUtil.text(assertion, XmlUtil.SAML, "NameID"));
    }

    @Test
    public void idwsInjectHandlerPutsTokenOnOutgoingMessage() throws Exception {
        IDWSInjectHandler handler = new IDWSInjectHandler(new BootstrapHelper(), new IdwsTokenHelper());
        Context untouched = new Context();
        // The handler has not been given a context yet, so the outbound message must stay without
        // a Security header.
        handler.handleMessage(untouched);
        assertNull(XmlUtil.find(untouched.message.getSOAPPart(), XmlUtil.WSSE, "Security"));

        // The fourth argument is null, so the token gets no ProcurationByCprClaim attribute, as
        // the last assertion expects. The last argument becomes the WS-Addressing MessageID.
        handler.setContext("https://audience.test", "0101011234", "PID:1234", null, "urn:uuid:message-1");
        Context context = new Context();
        handler.handleMessage(context);
        Document sent = context.message.getSOAPPart();
        assertEquals("urn:uuid:message-1", XmlUtil.text(sent, XmlUtil.WSA, "MessageID"));
        Element token = XmlUtil.find(XmlUtil.find(sent, XmlUtil.WSSE, "Security"), XmlUtil.SAML, "Assertion");
        assertEquals("0101011234", XmlUtil.attribute(token, "CprNumberClaim"));
        assertNull(XmlUtil.attribute(token, "ProcurationByCprClaim"));
    }

    /** An outbound message context around a new, empty SOAP message. */
    private static class Context extends HashMap<String, Object> implements SOAPMessageContext {
        /**
         * The message the handler reads and writes. Each new Context starts with an empty SOAP
         * message from the default MessageFactory.
         */
        SOAPMessage message;

        Context() throws Exception {
            message = MessageFactory.newInstance().createMessage();
            // JAX-WS handlers read MESSAGE_OUTBOUND_PROPERTY to tell outgoing messages from
            // incoming ones. Setting it to TRUE makes the handler treat this message as outgoing.
            put(MESSAGE_OUTBOUND_PROPERTY, Boolean.TRUE);
        }

        public SOAPMessage getMessage() {
            return message;
        }

        public void setMessage(SOAPMessage message) {
            this.message = message;
        }

        /**
         * Only what the handler needs is modelled: there are never any headers or roles, setScope
         * ignores its input, and every property reports APPLICATION scope.
         */
        public Object[] getHeaders(QName header, javax.xml.bind.JAXBContext context, boolean allRoles) {
            return new Object[0];
        }

        public Set<String> getRoles() {
            return java.util.Collections.emptySet();
        }

        public void setScope(String name, MessageContext.Scope scope) {
        }

        public MessageContext.Scope getScope(String name) {
            return MessageContext.Scope.APPLICATION;
        }
    }
}
