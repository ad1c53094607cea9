package dk.dortaren.consentservices.common.dao;

import dk.dortaren.consentservices.common.ws.elements.Consent;

import java.util.List;

import javax.persistence.PersistenceException;

/**
 * Read side of consent storage. Only consents valid at the moment of the call are returned, and an
 * open validTo counts as still valid.
 */
public interface ConsentVerificationDAO {
	/**
	 * Get the current consent for a citizen. A consent is considered current if it is in its valid timeframe. If a citizen has
	 * more than one consent, all of the consents will be returned (whether they're in conflict or not)
	 * 
	 * @param citizenCPR - the citizen to retrieve the current consent for 
	 * @return A list of consents with the given citizenID. If the citizen has no consents, an empty list is returned. If they do, they are returned as a list. Any list larger than size 1 must be inspected and potential conflicts resolved. 
	 */
	List<Consent> getCurrentConsentForCitizen(String citizenCPR) throws PersistenceException;

}
