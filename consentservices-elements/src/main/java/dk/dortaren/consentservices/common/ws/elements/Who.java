/*
 * Describes who is granted or denied access, as the XML type WhoItem: a health professional's CPR,
 * an organization identifier, a sub-organization flag and a flag for foreign professionals. The
 * isAllow methods treat a null or empty person or organization as a wildcard. isAllowEveryone
 * needs both of them to be wildcards.
 */
package dk.dortaren.consentservices.common.ws.elements;

import dk.dortaren.common.util.StringUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "WhoItem")
@XmlAccessorType(XmlAccessType.FIELD)
public class Who {

    /**
     * Required in the schema, but isAllowAllPersons treats null or empty as allowing all persons.
     */
    @XmlElement(required = true, nillable = false)
    private String healthProfessionalCPR;

    private String organizationIdentifier;

    /**
     * Primitive fields default to false when the element is absent or when the no-arg constructor
     * is used.
     */
    private boolean includeSubOrganizations;

    private boolean foreignHealthProfessionals;

    public Who() {
    }

    public Who(String healthProfessionalCPR, String organizationIdentifier, boolean includeSubOrganizations, boolean foreignHealthProfessionals) {
        this.healthProfessionalCPR = healthProfessionalCPR;
        this.organizationIdentifier = organizationIdentifier;
        this.includeSubOrganizations = includeSubOrganizations;
        this.foreignHealthProfessionals = foreignHealthProfessionals;
    }

    /**
     * True only if both the CPR and the organization identifier count as missing. If either one is
     * set, this returns false.
     */
    public boolean isAllowEveryone() {
        return isAllowAllPersons() && isAllowAllOrganizations();
    }

    public boolean isAllowAllOrganizations()
    {
        // Delegates to StringUtil.isAnyNullOrEmpty on organizationIdentifier and returns its
        // answer unchanged.
        return StringUtil.isAnyNullOrEmpty(this.organizationIdentifier);
    }

    public boolean isAllowAllPersons()
    {
        // Same check as for organizations, applied to healthProfessionalCPR.
        return StringUtil.isAnyNullOrEmpty(this.healthProfessionalCPR);
    }
    
    public String getHealthProfessionalCPR() {
        return healthProfessionalCPR;
    }

    public Who setHealthProfessionalCPR(String healthProfessionalCPR) {
        this.healthProfessionalCPR = healthProfessionalCPR;
        return this;
    }

    public String getOrganizationIdentifier() {
        return organizationIdentifier;
    }

    public Who setOrganizationIdentifier(String organizationIdentifier) {
        this.organizationIdentifier = organizationIdentifier;
        return this;
    }

    public boolean isIncludeSubOrganizations() {
        return includeSubOrganizations;
    }

    public Who setIncludeSubOrganizations(boolean includeSubOrganizations) {
        this.includeSubOrganizations = includeSubOrganizations;
        return this;
    }

    public boolean isForeignHealthProfessionals() {
        return foreignHealthProfessionals;
    }

    public Who setForeignHealthProfessionals(boolean foreignHealthProfessionals) {
        this.foreignHealthProfessionals = foreignHealthProfessionals;
        return this;
    }

    @Override
    public String toString() {
        return "Who [healthProfessionalCPR=" + healthProfessionalCPR + ", organizationIdentifier=" + organizationIdentifier
                + ", includeSubOrganizations=" + includeSubOrganizations + ", foreignHealthProfessionals=" + foreignHealthProfessionals + "]";
    }

}
