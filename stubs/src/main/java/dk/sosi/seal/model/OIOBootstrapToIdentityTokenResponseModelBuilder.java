// Stand-in for the SOSI library (seal): reads the STS's answer to a bootstrap token.
package dk.sosi.seal.model;

import dk.sosi.seal.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OIOBootstrapToIdentityTokenResponseModelBuilder {

    public OIOBootstrapToIdentityTokenResponse build(Document response) {
        Element token = XmlUtil.find(response, XmlUtil.WST, "RequestedSecurityToken");
        Element assertion = token == null ? null : XmlUtil.find(token, XmlUtil.SAML, "Assertion");
        return new OIOBootstrapToIdentityTokenResponse(assertion == null ? null : new IdentityToken(assertion));
    }
}
