// Stand-in for the platform's security token service (STS), a small HTTP server answering from the request it
// gets: NewSecurityTokenService issues the ID card of the request, Bst2Idws trades a bootstrap token for an
// identity token. Nothing is signed. Start: java dk.sds.nsp.sts.StsStandIn <address> <port>
package dk.sds.nsp.sts;

import dk.sosi.seal.model.SystemIDCard;
import dk.sosi.seal.model.dombuilders.OIOBootstrapToIdentityTokenRequestDOMBuilder;
import dk.sosi.seal.xml.XmlUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Date;
import java.util.function.Function;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StsStandIn {

    /** The issuer of every token the stand-in gives out; the NSP security stand-in trusts only this one. */
    public static final String ISSUER = "NSP STS stand-in";
    private static final long VALIDITY_MILLIS = 8L * 60 * 60 * 1000;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "127.0.0.2", args.length > 1 ? Integer.parseInt(args[1]) : 8080);
    }

    public static HttpServer start(String address, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/sts/services/NewSecurityTokenService", exchange -> answer(exchange, StsStandIn::issueIdCard));
        server.createContext("/sts/services/Bst2Idws", exchange -> answer(exchange, StsStandIn::issueIdentityToken));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Function<Document, Element> issue) throws IOException {
        Document response = XmlUtil.newEnvelope();
        int status = 200;
        try {
            Document request = XmlUtil.readXml(null, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), false);
            Element token = issue.apply(request);
            Element body = XmlUtil.find(response, XmlUtil.SOAP, "Body");
            Element answer = XmlUtil.add(body, XmlUtil.WST, "wst:RequestSecurityTokenResponse", null);
            XmlUtil.add(answer, XmlUtil.WST, "wst:RequestedSecurityToken", null).appendChild(response.importNode(token, true));
        } catch (RuntimeException e) {
            status = 500;
            Element fault = XmlUtil.add(XmlUtil.find(response, XmlUtil.SOAP, "Body"), XmlUtil.SOAP, "soap:Fault", null);
            XmlUtil.add(fault, null, "faultcode", "soap:Client");
            XmlUtil.add(fault, null, "faultstring", e.getMessage());
        }
        byte[] bytes = XmlUtil.node2String(response, false, true).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The card of the request, marked as issued by the STS and valid from now. */
    private static Element issueIdCard(Document request) {
        Element security = XmlUtil.find(request, XmlUtil.WSSE, "Security");
        Element card = security == null ? null : XmlUtil.find(security, XmlUtil.SAML, "Assertion");
        if (card == null) {
            throw new IllegalArgumentException("The request holds no ID card");
        }
        // Only the presence of these two attributes is checked here; no signature on the card is
        // verified, whereas the real STS issues a card only after checking the card's signature
        // against certificates it trusts.
        if (isEmpty(XmlUtil.attribute(card, SystemIDCard.IT_SYSTEM_NAME)) || isEmpty(XmlUtil.attribute(card, SystemIDCard.CARE_PROVIDER_ID))) {
            throw new IllegalArgumentException("The ID card names no IT system or care provider");
        }
        XmlUtil.find(card, XmlUtil.SAML, "Issuer").setTextContent(ISSUER);
        setValidity(XmlUtil.find(card, XmlUtil.SAML, "Conditions"));
        return card;
    }

    /** An identity token for the audience and claims of the request, whose subject is the bootstrap token's. */
    private static Element issueIdentityToken(Document request) {
        Element actAs = XmlUtil.find(request, XmlUtil.WST, "ActAs");
        Element bootstrap = actAs == null ? null : XmlUtil.find(actAs, XmlUtil.SAML, "Assertion");
        if (bootstrap == null) {
            throw new IllegalArgumentException("The request holds no bootstrap token");
        }
        Element conditions = XmlUtil.find(bootstrap, XmlUtil.SAML, "Conditions");
        // Only the expiry of the bootstrap token is checked here, not its NotBefore, issuer or
        // signature, whereas the real STS trades only a bootstrap token signed by an identity
        // provider it trusts.
        if (!Instant.now().isBefore(Instant.parse(conditions.getAttribute("NotOnOrAfter")))) {
            throw new IllegalArgumentException("The bootstrap token has expired");
        }
        Document doc = XmlUtil.newDocument();
        Date now = new Date();
        Element token = XmlUtil.newAssertion(doc, ISSUER, XmlUtil.text(bootstrap, XmlUtil.SAML, "NameID"), now, new Date(now.getTime() + VALIDITY_MILLIS));
        doc.appendChild(token);
        XmlUtil.add(XmlUtil.add(XmlUtil.find(token, XmlUtil.SAML, "Conditions"), XmlUtil.SAML, "saml:AudienceRestriction", null),
                XmlUtil.SAML, "saml:Audience", XmlUtil.text(request, XmlUtil.WSA, "Address"));
        Element statement = XmlUtil.add(token, XmlUtil.SAML, "saml:AttributeStatement", null);
        for (String claim : new String[] {OIOBootstrapToIdentityTokenRequestDOMBuilder.CPR_CLAIM, OIOBootstrapToIdentityTokenRequestDOMBuilder.PROCURATION_CLAIM}) {
            String value = XmlUtil.attribute(XmlUtil.find(request, XmlUtil.WST, "Claims"), claim);
            if (value != null) {
                XmlUtil.addAttribute(statement, claim, value);
            }
        }
        return token;
    }

    private static void setValidity(Element conditions) {
        Instant now = Instant.now();
        conditions.setAttribute("NotBefore", now.minusSeconds(60).toString());
        conditions.setAttribute("NotOnOrAfter", now.plusMillis(VALIDITY_MILLIS).toString());
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
