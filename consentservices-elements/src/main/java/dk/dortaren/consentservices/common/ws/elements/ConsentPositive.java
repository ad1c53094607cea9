/*
 * Models a positive consent as the XML type ConsentPositive. Who and validToDate are marked
 * required, and what is optional and nillable. Citizen number, valid-from date and audit fields
 * come from ConsentType. Setters chain, but setWho and setWhat return ConsentType.
 */
package dk.dortaren.consentservices.common.ws.elements;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConsentPositive")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConsentPositive extends ConsentType {

    /**
     * Unannotated, so field access still maps it as an optional element, and it is null until set.
     */
    Long consentId;

    /**
     * required is a schema hint only. Without validation on, unmarshalled input can still leave
     * who null, which hasWho reports.
     */
    @XmlElement(required = true, nillable = false)
    private Who who;

    @XmlElement(required = false, nillable = true)
    private What what;

    /**
     * required and not nillable in the schema. The no-arg constructor still leaves it null.
     */
    @XmlElement(required = true, nillable = false)
    private Date validToDate;

    public ConsentPositive() {
    }

    /**
     * The parameter order matches ConsentConstraint, with validFromDate before who, and differs
     * from Consent.
     */
    public ConsentPositive(Long consentId, String citizenCPR, Date validFromDate, Who who, What what, Date validToDate, Date creationTimeStamp,
            String createdBy, String creatingSystemName, Date modifyTimeStamp, String modifiedBy, String modifyingSystemName) {
        this.consentId = consentId;
        this.citizenCPR = citizenCPR;
        this.validFromDate = validFromDate;
        this.who = who;
        this.what = what;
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

    public ConsentPositive setConsentId(Long consentId) {
        this.consentId = consentId;
        return this;
    }

    public String getCitizenCPR() {
        return citizenCPR;
    }

    public ConsentPositive setCitizenCPR(String citizenCPR) {
        this.citizenCPR = citizenCPR;
        return this;
    }

    public Date getValidFromDate() {
        return validFromDate;
    }

    public ConsentPositive setValidFromDate(Date validFrom) {
        this.validFromDate = validFrom;
        return this;
    }

    public boolean hasWho() {
        return who != null;
    }

    public Who getWho() {
        return who;
    }

    /**
     * The declared return type is ConsentType, so any further chained calls see only the base
     * setters.
     */
    public ConsentType setWho(Who who) {
        this.who = who;
        return this;
    }

    public boolean hasWhat() {
        return what != null;
    }

    public What getWhat() {
        return what;
    }

    public ConsentType setWhat(What what) {
        this.what = what;
        return this;
    }

    public Date getValidToDate() {
        return validToDate;
    }

    public ConsentPositive setValidToDate(Date validTo) {
        this.validToDate = validTo;
        return this;
    }

    @Override
    public String toString() {
        return "Consent [consentId=" + consentId + ", citizenCPR=" + citizenCPR
                + ", who=" + who
                + ", what=" + what + ", validToDate=" + validToDate
                + ", creationTimeStamp="
                + creationTimeStamp + ", createdBy=" + createdBy
                + ", creatingSystemName=" + creatingSystemName
                + ", modifyTimeStamp=" + modifyTimeStamp + ", modifiedBy="
                + modifiedBy + ", modifyingSystemName=" + modifyingSystemName
                + "]";
    }

}
