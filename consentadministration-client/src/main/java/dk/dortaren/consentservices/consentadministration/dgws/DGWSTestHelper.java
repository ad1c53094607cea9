/*
 * Obtains an STS-signed system ID card and turns it into a serialized DGWS request document, all
 * inside the constructor. It reads keystore and care-provider settings from Config and builds a
 * SOSIFactory over a classpath credential vault and the SOSI test federation. It creates a
 * SystemIDCard with the vault's system certificate, posts it as a SecurityTokenRequest to the
 * fixed STS endpoint and deserializes the answer. The signed card from the response is set on a
 * new DGWS request whose DOM is kept for getSosiRequestDocument, ready to be passed to
 * ConsentAdministrationDGWSTestService. Any failure surfaces as IllegalStateException.
 */
package dk.dortaren.consentservices.consentadministration.dgws;

import dk.dortaren.service.RequiredClientKey;
import dk.dortaren.util.Config;
import dk.sosi.seal.SOSIFactory;
import dk.sosi.seal.model.AuthenticationLevel;
import dk.sosi.seal.model.CareProvider;
import dk.sosi.seal.model.Request;
import dk.sosi.seal.model.SecurityTokenRequest;
import dk.sosi.seal.model.SecurityTokenResponse;
import dk.sosi.seal.model.SignatureUtil;
import dk.sosi.seal.model.SystemIDCard;
import dk.sosi.seal.pki.SOSITestFederation;
import dk.sosi.seal.vault.ClasspathCredentialVault;
import dk.sosi.seal.vault.CredentialVault;
import dk.sosi.seal.xml.XmlUtil;

import java.security.cert.X509Certificate;
import java.util.Properties;
import java.util.UUID;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import org.w3c.dom.Document;

/**
 * A Builder utility for building DGWS elements and documents
 */
public class DGWSTestHelper {

	/**
	 * The STS address is fixed here and not read from Config.
	 */
	public final static String DEFAULT_STS_ENDPOINT = "http://sts.test.example:8080/sts/services/NewSecurityTokenService";

	//
	// Identity card related fields
	//

	private String org_type = "medcom:cvrnumber";

	// Care provider id and name, read from config
	private String org_id;

	private String org_name;

	// keystore
	private String keystore_path;
	private String keystore_password;

	/**
	 * Both constructors overwrite this value; the one-argument form passes the same name
	 * explicitly.
	 */
	private String it_system_name = "MinSpaerringIT";
	private String alias = "sosi:alias_system";

	private final Document sosiRequestDocument;

	public DGWSTestHelper(Config config) {
		this("MinSpaerringIT", config);
	}

	public DGWSTestHelper(String it_system_name, Config config) {
		this.it_system_name = it_system_name;

		keystore_password = config.getProperty(RequiredClientKey.STS_KEYSTORE_PW);
		keystore_path = config.getProperty(RequiredClientKey.STS_KEYSTORE);
		org_id = config.getProperty(RequiredClientKey.IDCARD_CAREPROVIDER_ID);
		org_name = config.getProperty(RequiredClientKey.IDCARD_CAREPROVIDER_NAME);

		try {
			// Setup
			Properties props = SignatureUtil.setupCryptoProviderForJVM();
			// Turns on validation in the SEAL properties that both the vault and the factory
			// receive.
			props.setProperty("sosi:validate", Boolean.toString(true));

			CredentialVault vault = new ClasspathCredentialVault(props, keystore_path, keystore_password);
			SOSIFactory sosiFactory = new SOSIFactory(new SOSITestFederation(new Properties()), vault, props);


			// Identity card (SystemIDCard)
			String idcard_username = null;
			String idcard_password = null;
			String idcard_alternative_identifier = null;
			CareProvider careProvider = new CareProvider(org_type, org_id, org_name);


			// The card carries the system certificate from the same keystore the vault was opened
			// on.
			X509Certificate certificate = sosiFactory.getCredentialVault().getSystemCredentialPair().getCertificate();
			SystemIDCard systemIDCard = sosiFactory.createNewSystemIDCard(
					this.it_system_name,
					careProvider,
					AuthenticationLevel.VOCES_TRUSTED_SYSTEM,
					idcard_username,
					idcard_password,
					certificate,
					idcard_alternative_identifier);

			// Request STS
			SecurityTokenRequest securityTokenRequest = sosiFactory.createNewSecurityTokenRequest();
			securityTokenRequest.setIDCard(systemIDCard);
			Document doc = securityTokenRequest.serialize2DOMDocument();
			String requestXml = XmlUtil.node2String(doc, false, true);

			Client client= ClientBuilder.newClient();
			String responseXml;
			// Closing the client also releases its response and connection, on success or failure.
			try {
				Invocation.Builder builder = client.target(DEFAULT_STS_ENDPOINT).request();
				// The SOAP 1.1 action value is sent in quotes, as that header's syntax requires.
				builder.header("SOAPAction", "\"Issue\"");

				Response response = builder.post(Entity.xml(requestXml));
				// The body is read whatever the HTTP status, and a fault is detected only after
				// deserializing it below.
				responseXml = response.readEntity(String.class);
			} finally {
				client.close();
			}

			// Response deserialize
			SecurityTokenResponse securityTokenResponse = sosiFactory.deserializeSecurityTokenResponse(responseXml);
			SystemIDCard stsSignedIdCard = (SystemIDCard) securityTokenResponse.getIDCard();
			// A response without a fault can still lack an ID card, so both conditions are
			// checked.
			if (securityTokenResponse.isFault() || stsSignedIdCard == null) {
				System.err.println("We got a SOAP Fault from STS. The detailed message can be seen in the xml response");

				if (securityTokenResponse.isFault()) {
					System.err.println("A SOAP Fault was received: " + securityTokenResponse.getFaultString());
				}

				// This is thrown inside the try, so the outer catch wraps it in a second
				// IllegalStateException, and callers find this one as the cause.
				throw new IllegalStateException("SOAP Fault from STS");
			}

			// Build the DGWS Request
			Request sosiRequest = sosiFactory.createNewRequest(false, UUID.randomUUID().toString());
			sosiRequest.setIDCard
					(stsSignedIdCard);

			sosiRequest.setDGWSVersion("1.0.1");


			// Built once; getSosiRequestDocument hands back this same instance every time.
			sosiRequestDocument = sosiRequest.serialize2DOMDocument();

		}
		catch (Exception e) {
			// Checked and unchecked failures alike reach the caller as IllegalStateException, so
			// construction either yields a document or throws.
			throw new IllegalStateException(e);
		}

	}

	public Document getSosiRequestDocument() {
		return sosiRequestDocument;
	}
}
