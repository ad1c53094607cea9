/*
 * Builds signed OIOSAML assertions for a citizen identifier, which IDWSInjectHandler uses as
 * bootstrap tokens. createOIOSAMLAssertionBuilder configures an anonymous builder that omits
 * attribute and authentication statements and takes its subject from a fixed certificate
 * description carrying the given pid. It signs with the IdP vault and gives the assertion a
 * validity window around the current time. buildBootstrapAssertion builds straight from that
 * builder.
 */
package dk.dortaren.consentservices.consentadministration.idws;

import dk.sosi.seal.model.OIOSAMLAssertion;
import dk.sosi.seal.model.OIOSAMLAssertionBuilder;
import dk.sosi.seal.pki.CertificateInfo;
import dk.sosi.seal.vault.ClasspathCredentialVault;
import dk.sosi.seal.vault.CredentialVault;

import java.util.Date;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A class for generating IDWS authentication statements
 */

public class BootstrapHelper {
	private CredentialVault idpVault;
	
	
	public BootstrapHelper() {
		// The no-argument form loads the IdP keystore from the classpath.
		this(new ClasspathCredentialVault(new Properties(), "TEST trusted IdP SOSI alias (til bootstrap token).jks", "KEYSTORE_PASSWORD"));
	}
	
	public BootstrapHelper(CredentialVault idpVault) {
		this.idpVault = idpVault;
	}
	
	public OIOSAMLAssertionBuilder createOIOSAMLAssertionBuilder(final String pid) {
		OIOSAMLAssertionBuilder assertionBuilder = new OIOSAMLAssertionBuilder() {
			@Override
			protected Element createAttributeStatement(Document doc) {
				return null;
			}

			@Override
			protected Node createAuthnStatement() {
				return null;
			}

			@Override
			public void validateBeforeBuild() {
				// The pid becomes the Serial of the subject DN; every other field is fixed.
				certificateInfo = CertificateInfo.fromString("SubjectDN={C=DK,O=Ingen organisatorisk tilknytning,CN=Demo Person,Serial="+pid+"},IssuerDN={C=ignored},CertSerial={1234}");
			}			
		};
		
		assertionBuilder.setSigningVault(idpVault);
		assertionBuilder.setIssuer("TEST trusted IdP");
		assertionBuilder.setRecipientURL("https://sosi");
		// One timestamp anchors all three bounds: for now = T, the assertion is valid from T-5 s
		// and expires, like delivery, at T+300 s.
		Date now = new Date();
		assertionBuilder.setDeliveryNotOnOrAfter(new Date(now.getTime() + 5*60*1000)); // five minutes in the future
		assertionBuilder.setNotBefore(new Date(now.getTime() - 5*1000)); // 5 seconds ago
		assertionBuilder.setNotOnOrAfter(new Date(now.getTime() + 5*60*1000)); // five minutes in the future
		
		return assertionBuilder;
	}

	public OIOSAMLAssertion buildBootstrapAssertion(final String pid) {
		return createOIOSAMLAssertionBuilder(pid).build();
	}
}
