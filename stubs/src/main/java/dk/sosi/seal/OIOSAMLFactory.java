// Stand-in for the SOSI library (seal): makes the reader of the STS's answer to a bootstrap token.
package dk.sosi.seal;

import dk.sosi.seal.model.OIOBootstrapToIdentityTokenResponseModelBuilder;

public class OIOSAMLFactory {

    public OIOBootstrapToIdentityTokenResponseModelBuilder createOIOBootstrapToIdentityTokenResponseModelBuilder() {
        return new OIOBootstrapToIdentityTokenResponseModelBuilder();
    }
}
