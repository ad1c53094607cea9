// Stand-in for the SOSI library (seal): a bootstrap token, the assertion a citizen's IdP issued.
package dk.sosi.seal.model;

import org.w3c.dom.Element;

public class OIOBootstrapToken {

    private final Element assertion;

    public OIOBootstrapToken(Element assertion) {
        this.assertion = assertion;
    }

    public Element getAssertion() {
        return assertion;
    }
}
