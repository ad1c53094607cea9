/*
 * Carries the request body of the user-level consent check. It has the same patient, professional,
 * on-behalf-of and organization elements as the data check, but no list of data registrations.
 * JAXB binds each annotated getter with its setter and needs the no-argument constructor to
 * unmarshal. The four-argument constructor fills every field at once for callers building a
 * request. Values are stored without any checks.
 */
package dk.dortaren.consentservices.consentverification;

import dk.dortaren.common.ws.Organization;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
public class ConsentForUserCheck {
    private String patientPersonCivilRegistrationIdentifier;
    private String healthcareProfessionalIdentifier;
    /**
     * This is the one optional element: required is left false, so the schema allows it to be
     * absent, and the field then stays null.
     */
    private String healthcareProfessionalIdentifierOnBehalfOf;
    private Organization healthcareProfessionalOrganization;

    public ConsentForUserCheck(String patientPersonCivilRegistrationIdentifier, String healthcareProfessionalIdentifier, String healthcareProfessionalIdentifierOnBehalfOf, Organization healthcareProfessionalOrganization) {
        this.patientPersonCivilRegistrationIdentifier = patientPersonCivilRegistrationIdentifier;
        this.healthcareProfessionalIdentifier = healthcareProfessionalIdentifier;
        this.healthcareProfessionalIdentifierOnBehalfOf = healthcareProfessionalIdentifierOnBehalfOf;
        this.healthcareProfessionalOrganization = healthcareProfessionalOrganization;
    }

    /**
     * required = true marks the element as mandatory in the generated schema; nothing in this
     * class enforces it.
     */
    @XmlElement(name = "PatientPersonCivilRegistrationIdentifier", required = true)
    public String getPatientPersonCivilRegistrationIdentifier() {
        return patientPersonCivilRegistrationIdentifier;
    }

    @XmlElement(name = "HealthcareProfessionalIdentifier", required = true)
    public String getHealthcareProfessionalIdentifier() {
        return healthcareProfessionalIdentifier;
    }

    @XmlElement(name = "HealthcareProfessionalIdentifierOnBehalfOf")
    public String getHealthcareProfessionalIdentifierOnBehalfOf() {
        return healthcareProfessionalIdentifierOnBehalfOf;
    }

    @XmlElement(name = "HealthcareProfessionalOrganization", required = true)
    public Organization getHealthcareProfessionalOrganization() {
        return healthcareProfessionalOrganization;
    }

    /**
     * JAXB creates the object through this constructor before applying the setters, so without it
     * the type could not be unmarshalled.
     */
    public ConsentForUserCheck() {
    }

    public void setPatientPersonCivilRegistrationIdentifier(String patientPersonCivilRegistrationIdentifier) {
        this.patientPersonCivilRegistrationIdentifier = patientPersonCivilRegistrationIdentifier;
    }

    public void setHealthcareProfessionalIdentifier(String healthcareProfessionalIdentifier) {
        this.healthcareProfessionalIdentifier = healthcareProfessionalIdentifier;
    }

    public void setHealthcareProfessionalIdentifierOnBehalfOf(String healthcareProfessionalIdentifierOnBehalfOf) {
        this.healthcareProfessionalIdentifierOnBehalfOf = healthcareProfessionalIdentifierOnBehalfOf;
    }

    public void setHealthcareProfessionalOrganization(Organization healthcareProfessionalOrganization) {
        this.healthcareProfessionalOrganization = healthcareProfessionalOrganization;
    }
}
