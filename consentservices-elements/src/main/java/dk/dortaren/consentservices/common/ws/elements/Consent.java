/*
 * Holds one consent record as a JAXB-bound value, exchanged under the XML type name ConsentItem.
 * The citizen number, valid-from date and audit fields come from ConsentType, and this class adds
 * the id, the positive flag, the who and what parts and a valid-to date. Setters return this, so
 * values can be chained. The full constructor assigns every field itself rather than going through
 * a ConsentType constructor. Field access means JAXB reads and writes the fields directly, so the
 * getters and has-methods play no part in the XML mapping.
 */
package dk.dortaren.consentservices.common.ws.elements;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConsentItem")
@XmlAccessorType(XmlAccessType.FIELD)
public class Consent extends ConsentType {

    /**
     * This is a separate static from ConsentType.ANONYMOUS. Changing Consent.ANONYMOUS does not
     * alter the default that getCreatedBy and getCreatingSystemName read from ConsentType.
     */
    public static String ANONYMOUS = "anonymous";

    /**
     * It is package-private with no annotation, but field access still maps it as an optional
     * element. It stays null when the shorter constructor or the no-arg constructor builds the
     * object.
     */
    Long consentId;

    /**
     * This is primitive, so the no-arg constructor, or XML that lacks the element, leaves it
     * false.
     */
    private boolean positiveConsent;

    /**
     * required and nillable only shape the generated schema. JAXB does not check them when
     * unmarshalling unless schema validation is switched on, so who can still be null, which is
     * the case hasWho reports.
     */
    @XmlElement(required = true, nillable = false)
    private Who who;

    @XmlElement(required = true, nillable = false)
    private What what;


    /**
     * It has no annotation, so it maps as an optional element and may stay null.
     */
    private Date validToDate;

    public Consent() {
    }

    /**
     * Passes a null consentId to the full constructor. validFrom and validTo end up in
     * validFromDate and validToDate.
     */
    public Consent(String citizenCPR, boolean positiveConsent, Who who, What what, Date validFrom, Date validTo, Date creationTimeStamp,
            String createdBy, String creatingSystemName, Date modifyTimeStamp, String modifiedBy, String modifyingSystemName) {
        this(null, citizenCPR, positiveConsent, who, what, validFrom,
                validTo, creationTimeStamp, createdBy, creatingSystemName, modifyTimeStamp,
                modifiedBy, modifyingSystemName);
    }
    
    /**
     * Sets the inherited protected fields one by one, so a constructor of ConsentType is never
     * called here.
     */
    public Consent(Long consentId, String citizenCPR, boolean positiveConsent, Who who, What what, Date validFromDate, Date validToDate, Date creationTimeStamp,
            String createdBy, String creatingSystemName, Date modifyTimeStamp, String modifiedBy, String modifyingSystemName) {
        this.consentId = consentId;
        this.citizenCPR = citizenCPR;
        this.positiveConsent = positiveConsent;
        this.who = who;
        this.what = what;
        this.validFromDate = validFromDate;
        this.validToDate = validToDate;
        this.creationTimeStamp = creationTimeStamp;
        this.createdBy = createdBy;
        this.creatingSystemName = creatingSystemName;
        this.modifyTimeStamp = modifyTimeStamp;
        this.modifiedBy = modifiedBy;
        this.modifyingSystemName = modifyingSystemName;
    }

    public Long getConsentId() {
        return consentId;
    }

    public Consent setConsentId(Long consentId) {
        this.consentId = consentId;
        return this;
    }

    public String getCitizenCPR() {
        return citizenCPR;
    }
    
    public Consent setCitizenCPR(String citizenCPR) {
        this.citizenCPR = citizenCPR;
        return this;
    }

    public boolean isPositiveConsent() {
        return positiveConsent;
    }
    
    public Consent setPositiveConsent(boolean positiveConsent) {
        this.positiveConsent = positiveConsent;
        return this;
    }
    
    /**
     * Returns false exactly when who is null. Callers can branch on that before they use getWho.
     */
    public boolean hasWho() {
        return who != null;
    }
    
    public Who getWho() {
        return who;
    }

    public Consent setWho(Who who) {
        this.who = who;
        return this;
    }

    public boolean hasWhat() {
        return what != null;    
    }
    
    public What getWhat() {
        return what;
    }
    
    public Consent setWhat(What what) {
        this.what = what;
        return this;
    }

    public Date getValidFromDate() {
        return validFromDate;
    }

    public Consent setValidFromDate(Date validFrom) {
        this.validFromDate = validFrom;
        return this;
    }
    
    public Date getValidToDate() {
        return validToDate;
    }
    
    public Consent setValidToDate(Date validTo) {
        this.validToDate = validTo;
        return this;
    }

    @Override
    public String toString() {
        // Reads the inherited audit fields directly, so an unset createdBy prints as null, not as
        // the anonymous value that getCreatedBy would store and return.
        return "Consent [consentId=" + consentId + ", citizenCPR=" + citizenCPR
                + ", positiveConsent=" + positiveConsent + ", who=" + who
                + ", what=" + what + ", validFromDate=" + validFromDate
                + ", validToDate=" + validToDate + ", creationTimeStamp="
                + creationTimeStamp + ", createdBy=" + createdBy
                + ", creatingSystemName=" + creatingSystemName
                + ", modifyTimeStamp=" + modifyTimeStamp + ", modifiedBy="
                + modifiedBy + ", modifyingSystemName=" + modifyingSystemName
                + "]";
    }

}
