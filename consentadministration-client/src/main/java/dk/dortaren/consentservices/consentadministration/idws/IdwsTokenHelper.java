/*
 * Exchanges a bootstrap SAML assertion for an identity token by building a signed WS-Trust
 * request, posting it over HTTP to an STS and parsing the reply. The constructors chain down to
 * one that stores a federation, a credential vault and an STS base URL. The vault signs outgoing
 * requests and, together with the federation, backs the factory handed out to callers.
 * getIdentityToken builds the request, sends it through callSts and turns the returned document
 * into a response model.
 */
package dk.dortaren.consentservices.consentadministration.idws;

import dk.sosi.seal.OIOIDWSFactory;
import dk.sosi.seal.OIOSAMLFactory;
import dk.sosi.seal.model.IdentityToken;
import dk.sosi.seal.model.OIOBootstrapToIdentityTokenResponse;
import dk.sosi.seal.model.OIOBootstrapToken;
import dk.sosi.seal.model.OIOSAMLAssertion;
import dk.sosi.seal.model.SignatureUtil;
import dk.sosi.seal.model.dombuilders.OIOBootstrapToIdentityTokenRequestDOMBuilder;
import dk.sosi.seal.pki.Federation;
import dk.sosi.seal.pki.SOSITestFederation;
import dk.sosi.seal.vault.ClasspathCredentialVault;
import dk.sosi.seal.vault.CredentialVault;
import dk.sosi.seal.xml.XmlUtil;

import java.io.IOException;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.w3c.dom.Document;

public class IdwsTokenHelper {

    /**
     * Appended directly to the STS base URL with no separator added, so the base URL must end with
     * one, such as a slash.
     */
    public final static String SERVICE_BOOTSTRAP_2_IDWS = "Bst2Idws";

    private CredentialVault credentialVault;
    private Federation federation;
    private String stsUrl;

    /**
     * With no arguments the chain yields a keystore read from the classpath, the test federation
     * and a fixed STS URL.
     */
    public IdwsTokenHelper() {
        this(new ClasspathCredentialVault(new Properties(), "TEST whitelisted SP SOSI alias.jks", "<keystore-password>"));
    }

    public IdwsTokenHelper(CredentialVault credentialVault) {
        this(credentialVault, "http://sts-test.example:8080/sts/services/");
    }

    /**
     * The JVM crypto provider is set up before the test federation is built from it.
     */
    public IdwsTokenHelper(CredentialVault credentialVault, String stsUrl) {
        this(new SOSITestFederation(SignatureUtil.setupCryptoProviderForJVM()), credentialVault, stsUrl);
    }

    public IdwsTokenHelper(Federation federation, CredentialVault credentialVault, String stsUrl) {
        this.federation = federation;
        this.credentialVault = credentialVault;
        this.stsUrl = stsUrl;
    }

    /**
     * A null cpr or procurationCpr leaves that claim out of the request. A failed HTTP call, or a
     * reply without an identity token, ends in a RuntimeException.
     */
    public IdentityToken getIdentityToken(OIOSAMLAssertion bootstrapTokenAssertion, String audience, String cpr, String procurationCpr) {
        // The assertion's document root element becomes the bootstrap token that the builder
        // embeds in the request.
        OIOBootstrapToken bootstrapToken = new OIOBootstrapToken(bootstrapTokenAssertion.getDOM().getDocumentElement());

        OIOBootstrapToIdentityTokenRequestDOMBuilder oioBootstrapToIdentityTokenRequestDOMBuilder = new OIOBootstrapToIdentityTokenRequestDOMBuilder();
        // The request is signed with the same vault that the factory from getOioIdwsFactory uses.
        oioBootstrapToIdentityTokenRequestDOMBuilder.setSigningVault(credentialVault);

        oioBootstrapToIdentityTokenRequestDOMBuilder.setAudience(audience);

        if (cpr != null) {
            oioBootstrapToIdentityTokenRequestDOMBuilder.setCPRNumberClaim(cpr);
        }

        oioBootstrapToIdentityTokenRequestDOMBuilder.setOIOBootstrapToken(bootstrapToken);

        if (procurationCpr != null) {
            oioBootstrapToIdentityTokenRequestDOMBuilder.setProcurationByCprClaim(procurationCpr);
        }

        Document bootstrapRequest = oioBootstrapToIdentityTokenRequestDOMBuilder.build();

        Document stsBootstrapResponse = callSts(SERVICE_BOOTSTRAP_2_IDWS, bootstrapRequest);

        OIOSAMLFactory oiosamlFactory = new OIOSAMLFactory();
        OIOBootstrapToIdentityTokenResponse bootstrapToIdentityTokenResponse = oiosamlFactory.createOIOBootstrapToIdentityTokenResponseModelBuilder().build(stsBootstrapResponse);
        // A parsed reply that carries no identity token is treated as an error from the STS.
        if (bootstrapToIdentityTokenResponse.getIdentityToken() == null) {
            throw new RuntimeException("Error received from STS.");
        }

        return bootstrapToIdentityTokenResponse.getIdentityToken();
    }

    /**
     * A new factory is built on each call and shares this helper's federation and vault.
     */
    public OIOIDWSFactory getOioIdwsFactory() {
        return new OIOIDWSFactory(federation, credentialVault);
    }

    // Posts the WS-Trust request to the given STS service and parses the XML reply
    private Document callSts(String issueService, Document wstRequest) {
        HttpClient httpClient = new HttpClient();
        PostMethod post = new PostMethod(stsUrl + issueService);
        String stsRequestBody = XmlUtil.node2String(wstRequest, false, true);

        try {
            RequestEntity entity = new StringRequestEntity(stsRequestBody, "text/xml", "UTF-8");
            post.setRequestEntity(entity);

            httpClient.executeMethod(post);
            String response = post.getResponseBodyAsString();

            return XmlUtil.readXml(new Properties(), response, false);
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, with the full endpoint URL in the message.
            throw new RuntimeException("Error calling STS on " + stsUrl + issueService + ".", e);
        } finally {
            // Runs on both success and failure, so the connection is always released.
            post.releaseConnection();
        }
    }

}
