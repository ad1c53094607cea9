/*
 * Implements both consent DAO interfaces on one EntityManager. Writes go through a ConsentItem
 * built from the incoming Consent. Creation checks validFrom against the clock with an allowed
 * skew, then runs the validator and persists. Updates and revocations first load the stored row by
 * id and refuse a differing citizen CPR. Reads run the named queries on ConsentItem and convert
 * the results back to Consent elements. The batch methods loop over the single-item methods, so
 * the first failure stops the batch.
 */
package dk.dortaren.consentservices.common.dao.impl;

import dk.dortaren.common.servicestatuscheck.ServiceStatusCheckInterceptor;
import dk.dortaren.common.servicestatuscheck.StatusCheck;
import dk.dortaren.consentservices.common.dao.ConsentAdministrationDAO;
import dk.dortaren.consentservices.common.dao.ConsentVerificationDAO;
import dk.dortaren.consentservices.common.dao.entities.ConsentItem;
import dk.dortaren.consentservices.common.dao.validation.ConsentValidationError;
import dk.dortaren.consentservices.common.dao.validation.ConsentValidationException;
import dk.dortaren.consentservices.common.dao.validation.ConsentValidator;
import dk.dortaren.consentservices.common.util.DateProvider;
import dk.dortaren.consentservices.common.util.PeerConverter;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.contentservices.common.exceptions.RevokeConsentMaliciousIntentException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;
import javax.persistence.TemporalType;

@ApplicationScoped
public class ConsentDAOImpl implements ConsentAdministrationDAO, ConsentVerificationDAO {

	private final EntityManager entityManager;
	private final ConsentValidator consentValidator;
    /**
     * Used only for the validFrom skew check in createConsent.
     */
    private DateProvider dateProvider;
    /**
     * How many seconds into the past a new consent's validFrom may lie.
     */
    private long validFromAllowedSkewSeconds;

    @Inject
	public ConsentDAOImpl(EntityManager entityManager, ConsentValidator consentValidator, DateProvider dateProvider, long validFromAllowedSkewSeconds) {
		this.entityManager = entityManager;
		this.consentValidator = consentValidator;
        this.dateProvider = dateProvider;
        this.validFromAllowedSkewSeconds = validFromAllowedSkewSeconds;
    }

	@Override
	@Interceptors(ServiceStatusCheckInterceptor.class)
	public Long createConsent(Consent consent, String creator, String creatingSystem) throws PersistenceException, ConsentValidationException {
		ConsentItem consentItem = new ConsentItem(consent, creator, creatingSystem);

        // The skew check comes before validation, so a validFrom too far in the past is rejected
        // with this exception even when the validator would also report errors.
        if (!validFromWithinAllowedSkew(consentItem.getValidFrom())) {
            throw new RevokeConsentMaliciousIntentException("Can not create consent with ValidFrom in the past.");
        }

		// Validation runs before persist, so an invalid consent is never handed to the
		// EntityManager.
		validate(consentItem);
		entityManager.persist(consentItem);
		// Returns the key generated by the IDENTITY column.
		return consentItem.getPK();
	}
	
	@Override
	public List<Long> createConsents(List<Consent> consents, String creatorId, String creatingSystemName) throws PersistenceException, ConsentValidationException {
		List<Long> ids = new ArrayList<>();
		// Consents are created in list order, so the returned ids match the input order. An
		// exception from one consent propagates at once, and later entries are not attempted.
		for(Consent consent: consents) {
			ids.add(createConsent(consent, creatorId, creatingSystemName));
		}
		return ids;
	}
	
	@Override
	@Interceptors(ServiceStatusCheckInterceptor.class)
	public List<Consent> getCurrentConsentForCitizen(String citizenCPR) throws PersistenceException {
        try {
            return PeerConverter.toPeerList(entityManager
                    .createNamedQuery("findCurrentConsentByCitizenCPR", ConsentItem.class)
                    .setParameter("citizenCPR", citizenCPR)
                    .setParameter("date", new Date(), TemporalType.TIMESTAMP)
                    .getResultList());
        } catch (NoResultException e) {
            return Collections.emptyList();
        }
	}
	
	@Override
	@Interceptors(ServiceStatusCheckInterceptor.class)
	public List<Consent> getConsentForCitizen(String citizenCPR) throws PersistenceException {
        try {
            return PeerConverter.toPeerList(entityManager
                    .createNamedQuery("findConsentByCitizenCPR", ConsentItem.class)
                    .setParameter("citizenCPR", citizenCPR)
                    .getResultList());
        } catch (NoResultException e) {
            return Collections.emptyList();
        }
	}
	
	@Override
	@Interceptors(ServiceStatusCheckInterceptor.class)
	@StatusCheck(exceptions = {RevokeConsentMaliciousIntentException.class, IllegalArgumentException.class})
	public Consent updateConsent(Consent updatedConsent, String modifier, String modifyingSystemName) throws PersistenceException, ConsentValidationException {
		Long consentId = updatedConsent.getConsentId();
		
		// Loading the stored row first lets the CPR and validFrom checks compare against database
		// values, and an unknown id is rejected before anything is written.
		ConsentItem consentItem = entityManager.find(ConsentItem.class, consentId);
		if(consentItem == null) {
			throw new IllegalArgumentException("Cannot update consent with id: " + consentId + ". It does not exist");
		}
		
        // The update must belong to the same citizen as the stored consent
        if(!updatedConsent.getCitizenCPR().equals(consentItem.getCitizenCPR())) {
			// The incoming consent's CPR must be non-null, since equals is called on it.
			throw new RevokeConsentMaliciousIntentException("Can not modify consent with citizenId different from database consent citizenId");
		}
		
        // Date.equals compares to the millisecond, so callers must send back exactly the validFrom
        // they read. A missing validFrom counts as a change.
        if(!Objects.equals(updatedConsent.getValidFromDate(), consentItem.getValidFrom())) {
			throw new IllegalArgumentException("Can not change ValidFrom on existing consent.");
		}
		
        // The copy takes its creator names from the incoming consent, but those columns are not
        // updatable, so merge keeps the stored creator values; the modifier names are the
        // caller's.
        ConsentItem consentItemToMerge = new ConsentItem(modifier, modifyingSystemName, updatedConsent);
		
		validate(consentItemToMerge);
		
		// merge copies the state onto the managed row with the same key and returns that managed
		// instance; the PreUpdate callback stamps modifyTimeStamp when the change is flushed.
		ConsentItem resultingConsentItem = entityManager.merge(consentItemToMerge);
		
		return resultingConsentItem.getElement();
	}

	@Override
	public void updateConsents(List<Consent> updatedConsents, String modifier, String modifyingSystemName) throws PersistenceException, ConsentValidationException {
		for(Consent consent: updatedConsents) {
			// Stops on the first failure in the same way as createConsents.
			updateConsent(consent, modifier, modifyingSystemName);
		}
	}

	@Override
	@Interceptors(ServiceStatusCheckInterceptor.class)
	@StatusCheck(exceptions = {RevokeConsentMaliciousIntentException.class, IllegalArgumentException.class})
	public void revokeConsent(List<Consent> consents, String modifier, String modifyingSystemName) {
		for(Consent consent: consents) {
			Long consentId = consent.getConsentId();
			
			// The entity returned by find is managed, so the changes below are written when the
			// persistence context flushes, without an explicit merge.
			ConsentItem consentItem = entityManager.find(ConsentItem.class, consentId);
			if(consentItem == null) {
				throw new IllegalArgumentException("Cannot revoke consent with id: " + consentId + ". It does not exist");
			}
			
	        if(!consent.getCitizenCPR().equals(consentItem.getCitizenCPR())) {
				throw new RevokeConsentMaliciousIntentException("Can not revoke consent with citizenId different from database consent citizenId");	
			}
			
			consentItem.setModifiedBy(modifier);
			consentItem.setModifyingSystemName(modifyingSystemName);
			// Revocation only moves validTo; the row and its who and what parts stay stored.
			consentItem.revoke();
		}
		
	}

	/**
	 * Validates a consent. If a consent is not valid, an exception
	 * with the reason will be thrown.
	 * 
	 * @param consent
	 */
	private void validate(ConsentItem consent) {
		// The validator returns the set of errors it found, and an empty set means the consent
		// passed.
		EnumSet<ConsentValidationError> errors = consentValidator.validateConsent(consent); 
		if(!errors.isEmpty()) {
			// The exception carries the full error set, so callers can inspect each error.
			throw new ConsentValidationException("Der opstod en fejl under validering af samtykket: " + errors.toString(), errors);
		}
	}

    /**
     * Checks that the validFrom date is not earlier than now minus the allowed skew.
     *
     * @param validFrom the date to check
     * @return true if validFrom is within the allowed skew or later, or not set (validation
     *         reports that)
     */
    private boolean validFromWithinAllowedSkew(Date validFrom) {
        // For example, with a skew of 300 seconds and now at 12:00:00, the limit is 11:55:00; a
        // validFrom of 11:56:00, or exactly 11:55:00, passes, while 11:54:59 fails.
        return validFrom == null || ! validFrom.toInstant().isBefore(dateProvider.now().toInstant().minusSeconds(this.validFromAllowedSkewSeconds));
    }
}
