/*
 * Stores the "what" part of a consent: an organization identifier, whether sub-organizations are
 * included, and a referral start and end. It is built from a What element and turned back into one
 * by getElement, and its key is generated by the database.
 */
package dk.dortaren.consentservices.common.dao.entities;

import dk.dortaren.consentservices.common.ws.WSPeer;
import dk.dortaren.consentservices.common.ws.elements.What;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity(name = "whatitem")
public class WhatItem implements WSPeer<What> {

	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private Long pk;

	private String organizationIdentifier;

	private boolean includeSubOrganizations;

	private Date referralStart;

	private Date referralEnd;

	protected WhatItem() {
		
	}

	/**
	 * The key is not copied from the element, so each new instance becomes a new row when
	 * persisted.
	 */
	public WhatItem(What what) {
		organizationIdentifier = what.getOrganizationIdentifier();
		includeSubOrganizations = what.isIncludeSubOrganizations();
		referralStart = what.getReferralStart();
		referralEnd = what.getReferralEnd();
	}
	
	public Long getPK() {
		return pk;
	}

	public String getOrganizationIdentifier() {
		return organizationIdentifier;
	}

	public boolean isIncludeSubOrganizations() {
		return includeSubOrganizations;
	}

	public Date getReferralStart() {
		return referralStart;
	}

	public Date getReferralEnd() {
		return referralEnd;
	}

	@Override
	public What getElement() {
		// The key is not part of the element.
		return new What(organizationIdentifier, includeSubOrganizations, referralStart, referralEnd);
	}
}
