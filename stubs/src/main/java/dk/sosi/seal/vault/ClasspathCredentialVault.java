// Stand-in for the SOSI library (seal): a vault loaded from a keystore on the classpath.
package dk.sosi.seal.vault;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Properties;

public class ClasspathCredentialVault implements CredentialVault {

    private final CredentialPair credentialPair;

    public ClasspathCredentialVault(Properties properties, String keystore, String password) {
        try (InputStream in = ClasspathCredentialVault.class.getClassLoader().getResourceAsStream(keystore)) {
            if (in == null) {
                throw new IllegalArgumentException("Keystore not found on the classpath: " + keystore);
            }
            KeyStore store = KeyStore.getInstance("JKS");
            store.load(in, password.toCharArray());
            String alias = store.aliases().nextElement();
            credentialPair = new CredentialPair((X509Certificate) store.getCertificate(alias),
                    (PrivateKey) store.getKey(alias, password.toCharArray()));
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot load keystore " + keystore, e);
        }
    }

    @Override
    public CredentialPair getSystemCredentialPair() {
        return credentialPair;
    }
}
