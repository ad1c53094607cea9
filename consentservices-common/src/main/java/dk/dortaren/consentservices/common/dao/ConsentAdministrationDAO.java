package dk.dortaren.consentservices.common.dao;

import dk.dortaren.consentservices.common.dao.validation.ConsentValidationException;
import dk.dortaren.consentservices.common.ws.elements.Consent;

import java.util.List;

import javax.persistence.PersistenceException;

public interface ConsentAdministrationDAO {
	
	/**
	 * Creates a consent in the datastore.
	 * 
	 * @param consent - the consent that must be added
	 */	
	public Long createConsent(Consent consent, String creatorID, String creatingSystemName) throws PersistenceException, ConsentValidationException;	

	
	/**
	 * Creates multiple consents in the datastore.
	 * 
	 * @param consents - the consents that must be added
	 */		
	public List<Long> createConsents(List<Consent> consents, String creatorId, String creatingSystemName)  throws PersistenceException, ConsentValidationException;	

	/**
	 * Get the all consent objects for a citizen.  This will include both expired and non-expired consent. 
	 * 
	 * @param citizenCPR - the citizen to retrieve the consent for 
	 * @return A list of consents with the given citizenID. If the citizen has no consents, an empty list is returned. If they do, they are returned as a list. Any list larger than size 1 must be inspected and potential conflicts resolved. 
	 */
	List<Consent> getConsentForCitizen(String citizenCPR) throws PersistenceException;

	/**
	 * Updates an existing consent in the system. Returns the updated consent. 
	 */
	Consent updateConsent(Consent updatedConsent, String modifier, String modifyingSystemName) throws PersistenceException, ConsentValidationException;

	/**
	 * Revokes each listed consent by ending its validity. Each entry must name an existing consent
	 * for the same citizen as the stored row, or an exception is thrown.
	 */
	void revokeConsent(List<Consent> consentId, String modifier, String modifyingSystemName) throws IllegalArgumentException, PersistenceException;

	/**
	 * Applies updateConsent to each consent in list order. Processing stops at the first consent
	 * that fails, so later entries are not applied.
	 */
	void updateConsents(List<Consent> updatedConsents, String modifier, String modifyingSystemName);
}
