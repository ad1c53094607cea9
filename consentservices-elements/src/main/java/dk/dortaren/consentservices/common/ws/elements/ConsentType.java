/*
 * Abstract base that holds the fields shared by every consent kind: the citizen number and
 * valid-from date, which are mapped to XML, and six audit fields marked XmlTransient, so JAXB
 * never writes or reads them. The getters for createdBy and creatingSystemName store the anonymous
 * default into the field the first time they see null, so calling them changes the object. Setters
 * return ConsentType, so subclass chains narrow to this type.
 */
package dk.dortaren.consentservices.common.ws.elements;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ConsentType {

    public static String ANONYMOUS = "anonymous";
    /**
     * Subclasses inherit this as a required element of their own XML type. As with the other
     * required flags, it is only enforced when a schema validates the input.
     */
    @XmlElement(required=true, nillable=false)
    protected String citizenCPR;
    
    @XmlElement(required=true, nillable=false)
    protected Date validFromDate;
    
    // non mandatory stuff
    @XmlTransient
    protected Date creationTimeStamp;
    
    /**
     * This field and the others marked transient are never marshalled. They keep whatever value
     * was set in code or in a constructor.
     */
    @XmlTransient
    protected String createdBy;

    @XmlTransient
    protected String creatingSystemName;

    @XmlTransient
    protected Date modifyTimeStamp;

    @XmlTransient
    protected String modifiedBy;

    @XmlTransient
    protected String modifyingSystemName;
    
    public ConsentType() {
        
    }
    
    /**
     * Sets only the audit fields. citizenCPR and validFromDate stay null.
     */
    public ConsentType(Date creationTimeStamp, String createdBy, String creatingSystemName, Date modifyTimeStamp,
            String modifiedBy, String modifyingSystemName) {
        this.creationTimeStamp = creationTimeStamp;
        this.createdBy = createdBy;
        this.creatingSystemName = creatingSystemName;
        this.modifyTimeStamp = modifyTimeStamp;
        this.modifiedBy = modifiedBy;
        this.modifyingSystemName = modifyingSystemName;
    }

    public Date getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public ConsentType setCreationTimeStamp(Date creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
        return this;
    }

    public String getCreatedBy() {
        // Writes the default back into the field. After the first call, toString and direct field
        // reads show anonymous too. An explicit setCreatedBy(null) is replaced again on the next
        // call to this getter.
        if (createdBy == null) {
            createdBy = ANONYMOUS;
        }
        return createdBy;
    }

    public String getCreatingSystemName() {
        // Same lazy default as getCreatedBy: null becomes ANONYMOUS and is kept in the field.
        if (creatingSystemName == null) {
            creatingSystemName = ANONYMOUS;
        }
        return creatingSystemName;
    }
    
    public Date getModifyTimeStamp() {
        return modifyTimeStamp;
    }
    
    public ConsentType setModifyTimeStamp(Date modifyTimeStamp) {
        this.modifyTimeStamp = modifyTimeStamp;
        return this;
    }
    
    /**
     * Unlike createdBy, this has no anonymous default, so null is returned as is.
     */
    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getModifyingSystemName() {
        return modifyingSystemName;
    }
    
    public ConsentType setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }
    
    public ConsentType setCreatingSystemName(String creatingSystemName) {
        this.creatingSystemName = creatingSystemName;
        return this;
    }

    public ConsentType setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
        return this;
    }

    public ConsentType setModifyingSystemName(String modifyingSystemName) {
        this.modifyingSystemName = modifyingSystemName;
        return this;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so the result depends on whether the defaulting getters have
        // already run.
        return "Consent [creationTimeStamp=" + creationTimeStamp + ", createdBy=" + createdBy
                + ", creatingSystemName=" + creatingSystemName + ", modifyTimeStamp=" + modifyTimeStamp + ", modifiedBy="
                + modifiedBy + ", modifyingSystemName=" + modifyingSystemName + "]";
    }
}
