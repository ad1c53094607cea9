/*
 * Bundles an identifier, an originating Organization and a creation time into a plain JAXB value
 * with field access and no explicit XML type name. The three fields map as optional elements under
 * the package namespace. The getters return the fields unchanged.
 */
package dk.dortaren.consentservices.common.ws.elements;

import dk.dortaren.common.ws.Organization;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ConsentDataRegistration {

    /**
     * Unannotated, so the element may be absent, and then the field unmarshals to null.
     */
    private String identifier;

    private Organization origin;

    private Date createdTime;

    public ConsentDataRegistration() {
    }

    public ConsentDataRegistration(String identifier, Organization origin, Date createdTime) {
        this.identifier = identifier;
        this.origin = origin;
        this.createdTime = createdTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Organization getOrigin() {
        return origin;
    }

    public void setOrigin(Organization origin) {
        this.origin = origin;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setValidFrom(Date validFrom) {
        this.createdTime = validFrom;
    }

    @Override
    public String toString() {
        // Returns only identifier, so an unset identifier prints as null.
        return identifier;
    }

}
