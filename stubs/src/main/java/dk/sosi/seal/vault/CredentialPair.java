// Stand-in for the SOSI library (seal): a certificate and its private key.
package dk.sosi.seal.vault;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class CredentialPair {

    private final X509Certificate certificate;
    private final PrivateKey privateKey;

    public CredentialPair(X509Certificate certificate, PrivateKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }
}
