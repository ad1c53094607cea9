/*
 * Maps a citizen's consent to a table row and converts between that row and the Consent
 * web-service element. A consent may point to one who-part and one what-part, each its own entity.
 * It carries a validity window that the named queries test against a date, and revoke shortens
 * that window rather than deleting the row.
 */
package dk.dortaren.consentservices.common.dao.entities;

import dk.dortaren.common.util.DateUtil;
import dk.dortaren.consentservices.common.dao.validation.ConsentValidationException;
import dk.dortaren.consentservices.common.ws.WSPeer;
import dk.dortaren.consentservices.common.ws.elements.Consent;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.PreUpdate;

@NamedQueries ({ 
	// A row is current when validFrom is on or before the given date and validTo is either null,
	// meaning open-ended, or on or after that date; for example, a consent that began yesterday
	// with no end is returned for any later date.
	@NamedQuery(
			name =  "findConsentByCitizenCPR", 
			query = "select ci from consentitem ci where ci.citizenCPR = :citizenCPR"
	),

	@NamedQuery(
			name =  "findCurrentConsentByCitizenCPR",
			query = "select ci from consentitem ci where ci.citizenCPR = :citizenCPR "
					+ "and ci.validFrom <= :date and (ci.validTo is null or ci.validTo >= :date)")
})
@Entity(name = "consentitem")
public class ConsentItem extends AuditItem implements WSPeer<Consent> {
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private Long pk;
	
	private String citizenCPR;
	
	// The boolean is stored in a column named consentType.
	@Column (name = "consentType")
	private boolean positiveConsent;

	// Each conversion builds a new WhoItem without a key, so merging an updated consent inserts a
	// fresh who row and orphanRemoval deletes the one it replaced; whatItem behaves the same way.
	@OneToOne(cascade=CascadeType.ALL, orphanRemoval=true)
	@JoinColumn(name="whoitem")
	private WhoItem whoItem;

	@OneToOne(cascade=CascadeType.ALL, orphanRemoval=true)
	@JoinColumn(name="whatitem")
	private WhatItem whatItem;

	private Date validFrom;

	private Date validTo;
	
	protected ConsentItem() {
		
	}
	
	// Used for a new consent: only the creator names are set, and the modifier names stay null.
	// Putting Consent first is what tells it apart from the update constructor below.
	public ConsentItem(Consent consent, String creator, String creatingSystem) throws ConsentValidationException {
		super(creator, creatingSystem, null, null);
		setConsentValues(consent);
	}
	
	public ConsentItem(String modifier, String modifyingSystemName, Consent consent) throws ConsentValidationException {
		super(consent.getCreatedBy(), consent.getCreatingSystemName(), modifier, modifyingSystemName);
		setConsentValues(consent);
	}

	public ConsentItem(Consent consent) throws ConsentValidationException {
		super(consent.getCreatedBy(), consent.getCreatingSystemName(), consent.getModifiedBy(), consent.getModifyingSystemName());
		setConsentValues(consent);
	}

	private void setConsentValues(Consent consent) {
		// The key comes from the incoming consent, so an update copy carries the id of the row it
		// replaces.
		pk = consent.getConsentId();
		citizenCPR = consent.getCitizenCPR();
		positiveConsent = consent.isPositiveConsent();
		whoItem = consent.getWho() != null ? new WhoItem(consent.getWho()) : null;
		whatItem = consent.getWhat() != null ? new WhatItem(consent.getWhat()) : null;
		validFrom = consent.getValidFromDate();
		validTo = consent.getValidToDate();
	}
	
	@Override
	@PreUpdate
	protected void onUpdate() {
		super.onUpdate();
	}
	
	public Long getPK() {
		return pk;
	}

	public String getCitizenCPR() {
		return citizenCPR;
	}

	public boolean isPositiveConsent() {
		return positiveConsent;
	}

	public boolean hasWhoItem() {
		return whoItem != null;
	}

	public WhoItem getWhoItem() {
		return whoItem;
	}

	public boolean hasWhatItem() {
		return whatItem != null;
	}

	public WhatItem getWhatItem() {
		return whatItem;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public Date getValidTo() {
		return validTo;
	}
	
	public void revoke() {
		// Once validTo lies before the query date, findCurrentConsentByCitizenCPR stops returning
		// the row, while findConsentByCitizenCPR still returns it.
		this.validTo = DateUtil.daysFromTodayAligned(-1);
	}
	
	@Override
	public Consent getElement() {
		return new Consent(pk, citizenCPR, positiveConsent, (whoItem != null ? whoItem.getElement() : null), (whatItem != null ? whatItem.getElement() : null), validFrom, validTo, getCreationTimeStamp(), getCreatedBy(), getCreatingSystemName(), getModifyTimeStamp(), getModifiedBy(), getModifyingSystemName());
	}
}
