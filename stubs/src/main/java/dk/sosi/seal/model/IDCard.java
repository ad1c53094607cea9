// Stand-in for the SOSI library (seal): an ID card, a saml:Assertion naming the IT system and its care provider.
package dk.sosi.seal.model;

import org.w3c.dom.Element;

public class IDCard {

    private final Element assertion;

    public IDCard(Element assertion) {
        this.assertion = assertion;
    }

    public Element getAssertion() {
        return assertion;
    }
}
