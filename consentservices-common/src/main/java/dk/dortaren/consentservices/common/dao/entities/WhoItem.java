/*
 * Stores the "who" part of a consent: a health professional CPR, an organization identifier and
 * two flags. It converts to and from the Who element; its key is generated by the database or set
 * through setPK.
 */
package dk.dortaren.consentservices.common.dao.entities;

import dk.dortaren.consentservices.common.ws.WSPeer;
import dk.dortaren.consentservices.common.ws.elements.Who;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity(name="whoitem")
public class WhoItem implements WSPeer<Who> {
	
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private Long pk;
	
	private String healthProfessionalCPR;

	private String organizationIdentifier;
	
	private boolean includeSubOrganizations;

	private boolean foreignHealthProfessionals;
	

	protected WhoItem() {
		
	}
		
	/**
	 * The key is left unset, so persisting a new instance inserts a new row.
	 */
	public WhoItem(Who who) {
		this.healthProfessionalCPR = who.getHealthProfessionalCPR();
		this.organizationIdentifier = who.getOrganizationIdentifier();
		this.includeSubOrganizations = who.isIncludeSubOrganizations();
		this.foreignHealthProfessionals = who.isForeignHealthProfessionals();
	}

	
	public Long getPK() {
		return pk;
	}
	
	/**
	 * True only when both the professional CPR and the organization identifier are null. The two
	 * flags are not considered, so a who-part with includeSubOrganizations set but no identifiers
	 * still counts as allowing all.
	 */
	public boolean isAllowAll() {
		return (healthProfessionalCPR == null && organizationIdentifier == null);
	}

	public String getHealthProfessionalCPR() {
		return healthProfessionalCPR;
	}

	public String getOrganizationIdentifier() {
		return organizationIdentifier;
	}
	
	public boolean isIncludeSubOrganizations() {
		return includeSubOrganizations;
	}

	public boolean isForeignHealthProfessionals(){
		return foreignHealthProfessionals;
	}
	
	public void setPK(long pK) {
		this.pk = pK;
	}


	
	@Override
	public Who getElement() {
		return new Who(healthProfessionalCPR, organizationIdentifier, includeSubOrganizations, foreignHealthProfessionals);
	}
}
