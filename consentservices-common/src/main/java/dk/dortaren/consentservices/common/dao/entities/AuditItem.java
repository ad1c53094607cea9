/*
 * Holds the audit columns shared by the consent entities: who and which system created a row, who
 * last changed it, and when each happened. Subclass constructors fill in the names, while the JPA
 * lifecycle callbacks stamp the times, so callers never set timestamps themselves.
 */
package dk.dortaren.consentservices.common.dao.entities;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * As a mapped superclass, its fields become columns of each subclass's own table rather than a
 * table of their own.
 */
@MappedSuperclass
public class AuditItem {
	
    /**
     * updatable=false keeps JPA from writing this column and the next two in an UPDATE, so merging
     * an entity with different creator values leaves the stored ones intact.
     */
    @Temporal(TemporalType.TIMESTAMP)
	@Column(updatable=false)
	private Date creationTimeStamp;
	
	@Column(updatable=false)
	private String createdBy;
	
	@Column(updatable=false)
	private String creatingSystemName;
	
	/**
	 * Stays null until the row is updated for the first time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date modifyTimeStamp;
	
	private String modifiedBy;
	
	private String modifyingSystemName;
	
	public AuditItem() {
		
	}
	
	public AuditItem(String modifiedBy, String modifyingSystemName) {
		this.modifiedBy = modifiedBy;
		this.modifyingSystemName = modifyingSystemName;
	}
	
	public AuditItem(String createdBy, String creatingSystemName, String modifiedBy, String modifyingSystemName) {
		this.createdBy = createdBy;
		this.creatingSystemName = creatingSystemName;
		this.modifiedBy = modifiedBy;
		this.modifyingSystemName = modifyingSystemName;
	}
	
	@PrePersist
	protected void onCreate() {
		// Runs just before the first insert and replaces any earlier value.
		creationTimeStamp = new Date();
	}
	
	@PreUpdate
	protected void onUpdate() {
		modifyTimeStamp = new Date();
	}

	public Date getCreationTimeStamp() {
		return creationTimeStamp;
	}

	public String getCreatingSystemName() { return creatingSystemName; }

	public String getCreatedBy() {
		return createdBy;
	}

	public Date getModifyTimeStamp() {
		return modifyTimeStamp;
	}

	public String getModifyingSystemName() { return modifyingSystemName; }

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setModifyingSystemName(String modifyingSystemName) {
		this.modifyingSystemName = modifyingSystemName;
	}
}
