// Stand-in for the SOSI library (seal): builds an OIOSAML assertion whose subject is the PID of certificateInfo,
// with the validity it is given. Nothing is signed.
package dk.sosi.seal.model;

import dk.sosi.seal.pki.CertificateInfo;
import dk.sosi.seal.vault.CredentialVault;
import dk.sosi.seal.xml.XmlUtil;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OIOSAMLAssertionBuilder {

    protected CertificateInfo certificateInfo;
    /**
     * This stub stores the vault but never reads it, whereas the SOSI library signs the assertion
     * with it.
     */
    private CredentialVault signingVault;
    private String issuer;
    private String recipientURL;
    private Date deliveryNotOnOrAfter;
    private Date notBefore;
    private Date notOnOrAfter;

    public void setSigningVault(CredentialVault signingVault) {
        this.signingVault = signingVault;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setRecipientURL(String recipientURL) {
        this.recipientURL = recipientURL;
    }

    public void setDeliveryNotOnOrAfter(Date deliveryNotOnOrAfter) {
        this.deliveryNotOnOrAfter = deliveryNotOnOrAfter;
    }

    public void setNotBefore(Date notBefore) {
        this.notBefore = notBefore;
    }

    public void setNotOnOrAfter(Date notOnOrAfter) {
        this.notOnOrAfter = notOnOrAfter;
    }

    public void validateBeforeBuild() {
        if (issuer == null || notBefore == null || notOnOrAfter == null || certificateInfo == null) {
            throw new IllegalStateException("Issuer, validity and subject must be set before build");
        }
    }

    public OIOSAMLAssertion build() {
        validateBeforeBuild();
        Document doc = XmlUtil.newDocument();
        Element assertion = XmlUtil.newAssertion(doc, issuer, certificateInfo.getSubjectSerialNumber(), notBefore, notOnOrAfter);
        doc.appendChild(assertion);
        Element confirmation = XmlUtil.add(XmlUtil.find(assertion, XmlUtil.SAML, "Subject"), XmlUtil.SAML, "saml:SubjectConfirmationData", null);
        confirmation.setAttribute("Recipient", recipientURL);
        if (deliveryNotOnOrAfter != null) {
            confirmation.setAttribute("NotOnOrAfter", deliveryNotOnOrAfter.toInstant().toString());
        }
        Node authnStatement = createAuthnStatement();
        if (authnStatement != null) {
            assertion.appendChild(doc.importNode(authnStatement, true));
        }
        Element attributeStatement = createAttributeStatement(doc);
        if (attributeStatement != null) {
            assertion.appendChild(attributeStatement);
        }
        return new OIOSAMLAssertion(doc);
    }

    protected Element createAttributeStatement(Document doc) {
        return null;
    }

    protected Node createAuthnStatement() {
        return null;
    }
}
