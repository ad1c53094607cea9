// Stand-in for the SOSI library (seal): an OIOSAML assertion, such as a bootstrap token.
package dk.sosi.seal.model;

import org.w3c.dom.Document;

public class OIOSAMLAssertion {

    private final Document dom;

    public OIOSAMLAssertion(Document dom) {
        this.dom = dom;
    }

    public Document getDOM() {
        return dom;
    }
}
