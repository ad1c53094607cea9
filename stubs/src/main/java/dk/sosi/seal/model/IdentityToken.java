// Stand-in for the SOSI library (seal): an IDWS identity token issued by the STS.
package dk.sosi.seal.model;

import org.w3c.dom.Element;

public class IdentityToken {

    private final Element assertion;

    public IdentityToken(Element assertion) {
        this.assertion = assertion;
    }

    public Element getAssertion() {
        return assertion;
    }
}
