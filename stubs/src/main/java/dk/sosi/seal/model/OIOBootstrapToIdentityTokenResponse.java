// Stand-in for the SOSI library (seal): the STS's answer to a bootstrap token, an identity token or none.
package dk.sosi.seal.model;

public class OIOBootstrapToIdentityTokenResponse {

    private final IdentityToken identityToken;

    public OIOBootstrapToIdentityTokenResponse(IdentityToken identityToken) {
        this.identityToken = identityToken;
    }

    public IdentityToken getIdentityToken() {
        return identityToken;
    }
}
