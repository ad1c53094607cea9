/*
 * Carries out reading, adding, modifying and revoking consents for all four administration
 * endpoints. Every call first builds a MinSpaerringContext from the HSUID header and the idws flag
 * and converts its exception into a ConsentServiceInvocationError. If that context is a citizen,
 * each CPR the call touches must match the citizen's own CPR or that of the principal he acts for.
 * Only once every check passes is the DAO called, with the acting user's CPR and invoker id
 * stamped on writes, and an audit record written last. @Transactional makes each public call one
 * transaction; the static converters map version-2 positive and constraint elements onto the
 * common Consent type.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.audit.AuditLogning;
import dk.dortaren.consentservices.common.dao.ConsentAdministrationDAO;
import dk.dortaren.consentservices.common.ws.ConsentServiceInvocationError;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.ConsentConstraint;
import dk.dortaren.consentservices.common.ws.elements.ConsentPositive;
import dk.dortaren.consentservices.minspaerringcontext.MinSpaerringContext;
import dk.dortaren.consentservices.minspaerringcontext.MinSpaerringContextException;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.transaction.Transactional;

/**
 * The administration logic behind the four endpoints, each call in its own transaction.
 */
@ApplicationScoped
@Transactional
public class ConsentAdministrationOperations {

	@Inject
	private ConsentAdministrationDAO consentAdministrationDAO;

	/**
	 * One audit logger for the whole application-scoped bean, tagged with the service name.
	 */
	private final AuditLogning auditLogning = new AuditLogning("ConsentAdministration");

	public List<Consent> getConsents(String citizenCPR, HsuidHeader hsuidHeader, boolean idws) {
		// A null or empty CPR is rejected before the header is even examined, so it fails the same
		// way whatever the caller's identity.
		if (citizenCPR == null || citizenCPR.isEmpty()) {
			throw new ConsentServiceInvocationError("PatientPersonCivilRegistrationIdentifier mangler");
		}
		// Access is checked before the read, so consents belonging to another CPR are never
		// fetched for a citizen caller.
		checkOwnConsents(context(hsuidHeader, idws), citizenCPR);
		List<Consent> consents = consentAdministrationDAO.getConsentForCitizen(citizenCPR);
		auditLogning.auditConsentRegistrationsGet(citizenCPR, null, consents);
		return consents;
	}

	public void addConsents(List<Consent> consents, HsuidHeader hsuidHeader, boolean idws) {
		// checkedContext checks every consent before the DAO is called, so a list of three with
		// one foreign CPR writes nothing; an empty list passes unchecked and goes to the DAO as
		// is.
		MinSpaerringContext context = checkedContext(consents, hsuidHeader, idws);
		// The acting user's CPR and the invoker id are recorded on the created rows, even when the
		// user acts on behalf of someone else.
		consentAdministrationDAO.createConsents(consents, context.getActingUserCivilRegistrationNumber(), context.getInvokerId());
		auditLogning.auditConsentAdd(consents, null);
	}

	public void modifyConsents(List<Consent> consents, HsuidHeader hsuidHeader, boolean idws) {
		MinSpaerringContext context = checkedContext(consents, hsuidHeader, idws);
		consentAdministrationDAO.updateConsents(consents, context.getActingUserCivilRegistrationNumber(), context.getInvokerId());
		auditLogning.auditConsentModify(consents, null);
	}

	public void revokeConsents(List<Consent> consents, HsuidHeader hsuidHeader, boolean idws) {
		MinSpaerringContext context = checkedContext(consents, hsuidHeader, idws);
		consentAdministrationDAO.revokeConsent(consents, context.getActingUserCivilRegistrationNumber(), context.getInvokerId());
		auditLogning.auditConsentRevoke(consents, null);
	}

	/**
	 * Builds the context once and reuses it for every consent in the list, then hands it back so
	 * the caller can read the acting user and invoker from it.
	 */
	private MinSpaerringContext checkedContext(List<Consent> consents, HsuidHeader hsuidHeader, boolean idws) {
		MinSpaerringContext context = context(hsuidHeader, idws);
		for (Consent consent : consents) {
			checkOwnConsents(context, consent.getCitizenCPR());
		}
		return context;
	}

	/**
	 * Any MinSpaerringContextException is rethrown as a ConsentServiceInvocationError with the
	 * same message, so the endpoints report one error type.
	 */
	private static MinSpaerringContext context(HsuidHeader hsuidHeader, boolean idws) {
		try {
			return new MinSpaerringContext(hsuidHeader, idws);
		} catch (MinSpaerringContextException e) {
			throw new ConsentServiceInvocationError(e.getMessage(), e);
		}
	}

	/**
	 * A citizen may only reach his own consents, or those of the one he acts on behalf of.
	 */
	private static void checkOwnConsents(MinSpaerringContext context, String citizenCPR) {
		// Non-citizen contexts skip this check entirely, so they may reach any CPR.
		if (context.isCitizen()) {
			// When the citizen acts on behalf of another, only the principal's CPR is allowed, not
			// his own; e.g. a parent acting for a child may pass only the child's CPR.
			String ownCPR = context.isUserActingOnBehalfOfAnother() ? context.getPrincipalUser() : context.getActingUserCivilRegistrationNumber();
			// A null own CPR rejects every request instead of matching nothing silently.
			if (ownCPR == null || !ownCPR.equals(citizenCPR)) {
				throw new ConsentServiceInvocationError("Borgeren har ikke adgang til samtykker for et andet CPR-nummer");
			}
		}
	}

	/**
	 * Converts version-2 positive consents to Consent with the positive flag set to true, copying
	 * the other twelve fields in order; an empty input gives an empty list.
	 */
	public static List<Consent> positiveConsents(List<ConsentPositive> consents) {
		List<Consent> result = new ArrayList<Consent>();
		for (ConsentPositive c : consents) {
			result.add(new Consent(c.getConsentId(), c.getCitizenCPR(), true, c.getWho(), c.getWhat(), c.getValidFromDate(), c.getValidToDate(),
					c.getCreationTimeStamp(), c.getCreatedBy(), c.getCreatingSystemName(), c.getModifyTimeStamp(), c.getModifiedBy(), c.getModifyingSystemName()));
		}
		return result;
	}

	/**
	 * Same as positiveConsents but sets the positive flag to false, marking each result as a
	 * constraint.
	 */
	public static List<Consent> constraintConsents(List<ConsentConstraint> consents) {
		List<Consent> result = new ArrayList<Consent>();
		for (ConsentConstraint c : consents) {
			result.add(new Consent(c.getConsentId(), c.getCitizenCPR(), false, c.getWho(), c.getWhat(), c.getValidFromDate(), c.getValidToDate(),
					c.getCreationTimeStamp(), c.getCreatedBy(), c.getCreatingSystemName(), c.getModifyTimeStamp(), c.getModifiedBy(), c.getModifyingSystemName()));
		}
		return result;
	}
}
