// Stand-in for the SOSI library (seal): the request to the STS that trades a bootstrap token for an identity
// token for an audience, with CPR and procuration claims. Nothing is signed.
package dk.sosi.seal.model.dombuilders;

import dk.sosi.seal.model.OIOBootstrapToken;
import dk.sosi.seal.vault.CredentialVault;
import dk.sosi.seal.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OIOBootstrapToIdentityTokenRequestDOMBuilder {

    public static final String CPR_CLAIM = "CprNumberClaim";
    public static final String PROCURATION_CLAIM = "ProcurationByCprClaim";

    /**
     * This stub stores the vault but never reads it, whereas the SOSI library signs the request
     * with it.
     */
    private CredentialVault signingVault;
    private String audience;
    private String cprNumberClaim;
    private String procurationByCprClaim;
    private OIOBootstrapToken bootstrapToken;

    public void setSigningVault(CredentialVault signingVault) {
        this.signingVault = signingVault;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public void setCPRNumberClaim(String cpr) {
        this.cprNumberClaim = cpr;
    }

    public void setProcurationByCprClaim(String cpr) {
        this.procurationByCprClaim = cpr;
    }

    public void setOIOBootstrapToken(OIOBootstrapToken bootstrapToken) {
        this.bootstrapToken = bootstrapToken;
    }

    public Document build() {
        Document doc = XmlUtil.newEnvelope();
        Element request = XmlUtil.add(XmlUtil.find(doc, XmlUtil.SOAP, "Body"), XmlUtil.WST, "wst:RequestSecurityToken", null);
        XmlUtil.add(request, XmlUtil.WST, "wst:ActAs", null).appendChild(doc.importNode(bootstrapToken.getAssertion(), true));
        XmlUtil.add(XmlUtil.add(XmlUtil.add(request, XmlUtil.WSP, "wsp:AppliesTo", null), XmlUtil.WSA, "wsa:EndpointReference", null),
                XmlUtil.WSA, "wsa:Address", audience);
        Element claims = XmlUtil.add(request, XmlUtil.WST, "wst:Claims", null);
        if (cprNumberClaim != null) {
            XmlUtil.addAttribute(claims, CPR_CLAIM, cprNumberClaim);
        }
        if (procurationByCprClaim != null) {
            XmlUtil.addAttribute(claims, PROCURATION_CLAIM, procurationByCprClaim);
        }
        return doc;
    }
}
