/*
 * Carries the request body of the data-level consent check. It holds a patient identifier, the
 * acting healthcare professional, an optional professional acted on behalf of, that professional's
 * organization and the data registrations to test. JAXB maps it to XML through the annotated
 * getters, each paired with its setter. JAXB uses the no-argument constructor when reading a
 * message, and the other constructor lets callers build a complete request in one step. No field
 * is checked or given a default, so whatever a caller sets, null included, is carried as is.
 */
package dk.dortaren.consentservices.consentverification;

import dk.dortaren.common.ws.Organization;
import dk.dortaren.consentservices.common.ws.elements.ConsentDataRegistration;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
public class ConsentForDataCheck {

    private String patientPersonCivilRegistrationIdentifier;
    private String healthcareProfessionalIdentifier;
    /**
     * Only this element lacks required = true, so the generated schema lets a request leave it
     * out, and the getter then returns null.
     */
    private String healthcareProfessionalIdentifierOnBehalfOf;
    private Organization healthcareProfessionalOrganization;
    private List<ConsentDataRegistration> consentDataRegistrations;

    /**
     * Keeps the given list reference itself rather than a copy, so later changes the caller makes
     * to that list show up in this request.
     */
    public ConsentForDataCheck(String patientPersonCivilRegistrationIdentifier, String healthcareProfessionalIdentifier, String healthcareProfessionalIdentifierOnBehalfOf, Organization healthcareProfessionalOrganization, List<ConsentDataRegistration> consentDataRegistrations) {
        this.patientPersonCivilRegistrationIdentifier = patientPersonCivilRegistrationIdentifier;
        this.healthcareProfessionalIdentifier = healthcareProfessionalIdentifier;
        this.healthcareProfessionalIdentifierOnBehalfOf = healthcareProfessionalIdentifierOnBehalfOf;
        this.healthcareProfessionalOrganization = healthcareProfessionalOrganization;
        this.consentDataRegistrations = consentDataRegistrations;
    }

    /**
     * required = true shapes the generated schema only; no constructor or setter here rejects a
     * null value.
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
     * Holds every registration to be checked in one element; an empty or null list is stored
     * unchanged.
     */
    @XmlElement(name = "ConsentDataRegistrations", required = true)
    public List<ConsentDataRegistration> getConsentDataRegistrations() {
        return consentDataRegistrations;
    }

    /**
     * JAXB needs this constructor to create an empty instance, which it then fills through the
     * setters while unmarshalling.
     */
    public ConsentForDataCheck() {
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

    public void setConsentDataRegistrations(List<ConsentDataRegistration> consentDataRegistrations) {
        this.consentDataRegistrations = consentDataRegistrations;
    }
}
