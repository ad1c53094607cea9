// Stand-in for the SOSI library (seal): makes the enhancer that puts an identity token on a request.
package dk.sosi.seal;

import dk.sosi.seal.model.LibertyRequestDOMEnhancer;
import dk.sosi.seal.pki.Federation;
import dk.sosi.seal.vault.CredentialVault;

import org.w3c.dom.Document;

public class OIOIDWSFactory {

    private final Federation federation;
    private final CredentialVault credentialVault;

    public OIOIDWSFactory(Federation federation, CredentialVault credentialVault) {
        this.federation = federation;
        this.credentialVault = credentialVault;
    }

    public LibertyRequestDOMEnhancer createRequestDOMEnhancer(Document request) {
        return new LibertyRequestDOMEnhancer(request);
    }
}
