/*
 * Answers three questions from a citizen's current consents. Each public method goes through
 * currentConsents, which validates the HSUID header, rejects a missing CPR and reads the current
 * consents from the DAO; it then derives an answer and audits it before returning. indication
 * decides the answer for one professional: a positive consent naming him wins, otherwise a blanket
 * negative consent or one naming him refuses, otherwise negatives limited by a what make the
 * answer data-specific. The data check then filters registrations through isBlocked, and both
 * isMatching and isBlocked ask SorServiceDAO about sub-organisations only when an exact
 * organisation match fails.
 */
package dk.dortaren.consentservices.consentverification;

import dk.dortaren.common.OrganisationIdentifier;
import dk.dortaren.common.OrganisationRelationPair;
import dk.dortaren.consentservices.common.audit.AuditLogning;
import dk.dortaren.consentservices.common.dao.ConsentVerificationDAO;
import dk.dortaren.consentservices.common.ws.ConsentServiceInvocationError;
import dk.dortaren.consentservices.common.ws.SorServiceDAO;
import dk.dortaren.consentservices.common.ws.UserIdentification;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.ConsentDataRegistration;
import dk.dortaren.consentservices.common.ws.elements.ConsentForForeigners;
import dk.dortaren.consentservices.common.ws.elements.ConsentIndication;
import dk.dortaren.consentservices.common.ws.elements.What;
import dk.dortaren.consentservices.common.ws.elements.Who;
import dk.dortaren.consentservices.minspaerringcontext.MinSpaerringContext;
import dk.dortaren.consentservices.minspaerringcontext.MinSpaerringContextException;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

/**
 * The verification rules: what the citizen's current consents say about a health professional and data.
 */
@ApplicationScoped
public class ConsentVerificationOperations {

	@Inject
	private ConsentVerificationDAO consentVerificationDAO;

	/**
	 * Used only for sub-organisation questions, and only after exact identifier comparisons fail.
	 */
	@Inject
	private SorServiceDAO sorServiceDAO;

	private final AuditLogning auditLogning = new AuditLogning("ConsentVerification");

	public ConsentIndication consentForUserCheck(ConsentForUserCheck check, HsuidHeader hsuidHeader) {
		// The professional, the one he acts on behalf of and his organisation are bundled into a
		// UserIdentification that isMatching compares against each who.
		List<Consent> consents = currentConsents(check.getPatientPersonCivilRegistrationIdentifier(), hsuidHeader);
		ConsentIndication indication = indication(consents, new UserIdentification(check.getHealthcareProfessionalIdentifier(),
				check.getHealthcareProfessionalIdentifierOnBehalfOf(), check.getHealthcareProfessionalOrganization()));
		auditLogning.auditConsentForUserCheck(check, indication);
		return indication;
	}

	public ConsentForDataResponse consentForDataCheck(ConsentForDataCheck check, HsuidHeader hsuidHeader) {
		List<Consent> consents = currentConsents(check.getPatientPersonCivilRegistrationIdentifier(), hsuidHeader);
		ConsentIndication indication = indication(consents, new UserIdentification(check.getHealthcareProfessionalIdentifier(),
				check.getHealthcareProfessionalIdentifierOnBehalfOf(), check.getHealthcareProfessionalOrganization()));
		List<String> identifiers = new ArrayList<String>();
		// NEGATIVE gives an empty list, POSITIVE returns every identifier, and
		// DATA_SPECIFIC_CONSENT keeps only the unblocked ones; a null registration list also gives
		// an empty list. For example, registrations A, whose origin is blocked, and B under a
		// data-specific indication return just B.
		if (indication != ConsentIndication.NEGATIVE && check.getConsentDataRegistrations() != null) {
			for (ConsentDataRegistration registration : check.getConsentDataRegistrations()) {
				// The POSITIVE short-circuit spares SOR lookups in isBlocked when no registration
				// can be blocked.
				if (indication == ConsentIndication.POSITIVE || !isBlocked(registration, consents)) {
					identifiers.add(registration.getIdentifier());
				}
			}
		}
		ConsentForDataResponse response = new ConsentForDataResponse(identifiers);
		auditLogning.auditConsentForDataCheck(check, response);
		return response;
	}

	public ConsentForForeigners consentForForeignersCheck(String citizenCPR, HsuidHeader hsuidHeader) {
		List<Consent> consents = currentConsents(citizenCPR, hsuidHeader);
		// Starts positive, so a citizen with no consents, or only unrelated ones, allows foreign
		// professionals.
		ConsentForForeigners result = ConsentForForeigners.POSITIVE;
		for (Consent consent : consents) {
			// A positive consent for foreign professionals ends the loop as POSITIVE, overriding
			// any earlier negative, so its position in the list makes no difference.
			if (consent.isPositiveConsent() && consent.hasWho() && consent.getWho().isForeignHealthProfessionals()) {
				result = ConsentForForeigners.POSITIVE;
				break;
			}
			// A blanket negative consent, with neither who nor what, or one naming foreign
			// professionals, sets NEGATIVE but keeps scanning, since a later positive foreign
			// consent still overrides it.
			if (!consent.isPositiveConsent() && (!consent.hasWho() && !consent.hasWhat() || consent.hasWho() && consent.getWho().isForeignHealthProfessionals())) {
				result = ConsentForForeigners.NEGATIVE;
			}
		}
		auditLogning.auditConsentForForeignersCheck(citizenCPR, null, result);
		return result;
	}

	private List<Consent> currentConsents(String citizenCPR, HsuidHeader hsuidHeader) {
		try {
			// The context is built only to validate the header, always as a non-IDWS call, and
			// then discarded; the header is checked before the CPR, so a bad header fails first.
			new MinSpaerringContext(hsuidHeader, false);
		} catch (MinSpaerringContextException e) {
			throw new ConsentServiceInvocationError(e.getMessage(), e);
		}
		if (citizenCPR == null || citizenCPR.isEmpty()) {
			throw new ConsentServiceInvocationError("PatientPersonCivilRegistrationIdentifier mangler");
		}
		return consentVerificationDAO.getCurrentConsentForCitizen(citizenCPR);
	}

	private ConsentIndication indication(List<Consent> consents, UserIdentification user) {
		// Positive consents are checked in their own pass so one that matches the user wins even
		// when a refusing negative comes earlier in the list.
		for (Consent consent : consents) {
			if (consent.isPositiveConsent() && consent.hasWho() && isMatching(consent.getWho(), user)) {
				return ConsentIndication.POSITIVE;
			}
		}
		boolean dataSpecific = false;
		for (Consent consent : consents) {
			if (!consent.isPositiveConsent()) {
				// A negative consent with neither who nor what refuses everyone; one whose who
				// matches the user refuses that user.
				if (!consent.hasWho() && !consent.hasWhat() || consent.hasWho() && isMatching(consent.getWho(), user)) {
					return ConsentIndication.NEGATIVE;
				}
				// Only non-refusing negatives that carry a what count; one naming another
				// professional with no what is ignored.
				dataSpecific |= consent.hasWhat();
			}
		}
		// An empty list gives POSITIVE; [a negative with only a what] gives DATA_SPECIFIC_CONSENT;
		// [a negative naming another professional, no what] gives POSITIVE.
		return dataSpecific ? ConsentIndication.DATA_SPECIFIC_CONSENT : ConsentIndication.POSITIVE;
	}

	private boolean isMatching(Who who, UserIdentification user) {
		// A who for foreign professionals never matches a named domestic user, so it influences
		// only consentForForeignersCheck.
		if (who.isForeignHealthProfessionals()) {
			return false;
		}
		String cpr = who.getHealthProfessionalCPR();
		// The person matches if every person is allowed, the CPR is the user's, or the user acts
		// on behalf of a specified person with that CPR; an unspecified on-behalf-of never matches
		// by CPR.
		boolean person = who.isAllowAllPersons() || cpr.equals(user.getUser())
				|| user.isOnbehalfOf() && !user.isUnspecifiedOnBehalfOf() && cpr.equals(user.getOnBehalfOf());
		if (!person) {
			return false;
		}
		// The organisation is checked only after the person matches; allowing all organisations
		// then decides the result at once.
		if (who.isAllowAllOrganizations()) {
			return true;
		}
		// With a specific organisation required, a user without an organisation cannot match.
		if (!user.hasOrganisation()) {
			return false;
		}
		// Built without a type, so SorServiceDAOImpl first tries the identifier as a SOR code and
		// otherwise maps it as a SHAK code.
		OrganisationIdentifier organisation = new OrganisationIdentifier(who.getOrganizationIdentifier(), null);
		// An exact identifier match avoids any SOR call; the SOR child lookup runs only when
		// sub-organisations are included.
		return who.getOrganizationIdentifier().equals(user.getOrganisation().getIdentifier())
				|| who.isIncludeSubOrganizations() && sorServiceDAO.isChildOf(user.getOrganisation(), organisation);
	}

	/**
	 * A negative consent's what blocks a registration created in its referral period, from any origin, from its own
	 * organisation or, with includeSubOrganizations, from one under it.
	 */
	private boolean isBlocked(ConsentDataRegistration registration, List<Consent> consents) {
		// The registration's origin is parsed once and compared against every consent below.
		OrganisationIdentifier origin = OrganisationIdentifier.createOrganisationIdentifier(registration.getOrigin());
		List<OrganisationRelationPair> pairs = new ArrayList<OrganisationRelationPair>();
		for (Consent consent : consents) {
			What what = consent.getWhat();
			// Skips positive consents, negatives without a what, and whats whose referral period
			// does not cover the registration's creation time.
			if (consent.isPositiveConsent() || what == null || !what.isOverlappingWithReferralPeriod(registration.getCreatedTime())) {
				continue;
			}
			// A what for any origin, or one naming the origin exactly, blocks at once without
			// consulting SOR.
			if (what.isConsentForAnyOrigin() || what.getOrganizationIdentifier().equals(origin.getIdentifier())) {
				return true;
			}
			if (what.isIncludeSubOrganizations()) {
				// Sub-organisation candidates are only collected here so SOR is asked once, in a
				// batch, after the loop.
				pairs.add(new OrganisationRelationPair(origin, new OrganisationIdentifier(what.getOrganizationIdentifier(), null)));
			}
		}
		// With no candidates, no SOR call is made and the registration stays visible.
		return !pairs.isEmpty() && sorServiceDAO.isBatchChildOf(pairs);
	}
}
