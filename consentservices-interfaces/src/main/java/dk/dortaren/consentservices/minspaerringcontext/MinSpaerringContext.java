package dk.dortaren.consentservices.minspaerringcontext;

import dk.dortaren.consentservices.common.ws.UserIdentification;
import dk.dortaren.hsuid.Attribute;
import dk.dortaren.hsuid.HealthcareServiceUserIdentificationHeaderUtil;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;
import dk.dortaren.hsuid.hsuidattributes.ValidatedHsuidAttributes;
import dk.sds.nsp.security.Security;
import dk.sds.nsp.security.SecurityContext;

import java.util.List;
import java.util.Optional;

import org.apache.log4j.Logger;

/**
 * Representation of security and organisational context.
 */
public class MinSpaerringContext {
    private final static String MIN_SPAERRING_AUDIENCE = "https://audience.nspop.dk/minspaerring"; 
    private static final Logger logger = Logger.getLogger(MinSpaerringContext.class);

	private SecurityContext securityContext;
	private ValidatedHsuidAttributes validatedHsuidAttributes;
	private boolean IDWSContext;

	/**
	 * Constructs a MinSpaerringContext from the current security context and the
	 * healthCareServiceUserIdentification header, if one is given.
	 */
	public MinSpaerringContext(HsuidHeader healthCareServiceUserIdentification, boolean IDWSContext) throws MinSpaerringContextException {
	    this(Security.getSecurityContext(), healthCareServiceUserIdentification, IDWSContext);
	}
	
	
	private MinSpaerringContext(SecurityContext securityContext, HsuidHeader healthCareServiceUserIdentification, boolean IDWSContext) throws MinSpaerringContextException {
		logger.debug("MinSpaerringContext() start");
		this.IDWSContext = IDWSContext;
		// Construction needs a ticket that is both present and valid. A null context or a missing
		// ticket fails here, so every instance built this way starts with a valid ticket.
		if (securityContext == null || !(securityContext.getTicket().isPresent() && securityContext.getTicket().get().isValid())) {
            throw new MinSpaerringContextException("Sikkerhedsbilletten var ikke valid");	 
		}
		this.securityContext = securityContext;
		// The header is optional. Without it validatedHsuidAttributes stays null, and user lookups
		// can rely only on the security context.
		if (healthCareServiceUserIdentification != null) {
			List<Attribute> hsuidAttributeList =
					HealthcareServiceUserIdentificationHeaderUtil.getHealthcareServiceUserIdentificationHeaderAttributes(healthCareServiceUserIdentification);
			validatedHsuidAttributes = ValidatedHsuidAttributes.newInstance(hsuidAttributeList);
		}
		logger.debug("MinSpaerringContext OK");
	}


	/**
	 * Constructs a MinSpaerringContext from the given security context.
	 *
	 * @param securityContext The security for the user.
	 */
	public MinSpaerringContext(SecurityContext securityContext, boolean IDWSContext) throws MinSpaerringContextException {
		this.IDWSContext = IDWSContext;
		// Unlike the header-based constructor, this one accepts null and leaves securityContext
		// unset. A non-null context must still carry a valid ticket.
		if (securityContext != null) {
			if (!securityContext.getTicket().isPresent() || !securityContext.getTicket().get().isValid()) {
				throw new MinSpaerringContextException("Sikkerhedsbilletten var ikke valid");
			}
			this.securityContext = securityContext; 
		}
	}


	public SecurityContext getMinSpaerringContext() {
		logger.debug("MinSpaerringContext.getMinSpaerringContext()");
		return securityContext;
	}

	/**
	 * Checks the ticket on every call instead of trusting the constructor's check, because
	 * setMinSpaerringContext can replace the context. Without a context there is no valid ticket.
	 */
	public boolean isValid() {
		if (securityContext != null && securityContext.getTicket().isPresent()) {
			return securityContext.getTicket().get().isValid();
		}
		return false;
	}

	public void setMinSpaerringContext(SecurityContext minSpaerringContext) {
		this.securityContext = minSpaerringContext;
	}


	/**
	 * Returns the audience of the service consumer.
	 */
	public String getAudience() {
		logger.debug("MinSpaerringContext.getAudience()");
		// A ticket audience always wins. The fixed audience is used only outside an IDWS context,
		// and an IDWS ticket without an audience yields an empty string.
		if (securityContext.getTicket().isPresent() && securityContext.getTicket().get().getAudience().isPresent()) {
			logger.debug("Audience =" + securityContext.getTicket().get().getAudience().get());
			return securityContext.getTicket().get().getAudience().get();
		}
		if (!IDWSContext) {
			return MIN_SPAERRING_AUDIENCE;
		}

		return "";
	}

	/**
	 * Returns the civil registration number of the principal user, the user on
	 * whose behalf another user is performing a action.
	 *
	 * @return Civil registration number of the principal user or {@code null}.
	 */
	public String getPrincipalUser() {
		logger.debug("MinSpaerringContext.getPrincipalUser()");
		// A one-element array lets the lambda assign the result. It stays null when there is no
		// principal user.
		final String[] principalUserId = new String[1];
		securityContext.getPrincipalUser().ifPresent(user -> principalUserId[0] = user.getIdentifier());
		logger.debug("principalUserId = " + principalUserId[0]);
		return principalUserId[0];
	}


	/**
	 * Returns the civil registration number of the acting user, the user that is
	 * performing actions.
	 *
	 * @return Civil registration number of the acting user or {@code null}.
	 */
	public String getActingUser() {
        logger.debug("MinSpaerringContext.getActingUser()");
		// Lookup order is the ticket's acting user first, then the HSUID attributes, and the
		// attributes are used only outside IDWS. In IDWS without an acting user, or when no header
		// was given, this throws instead of returning null.
		if (securityContext.getActingUser().isPresent()) {
			logger.debug("ActingUserId=" + securityContext.getActingUser().get().getIdentifier());
			return securityContext.getActingUser().get().getIdentifier();
		}
		
		if (!IDWSContext && validatedHsuidAttributes != null) {
			// Healthcare professionals yield null here, whereas
			// getActingUserCivilRegistrationNumber returns their HSUID number.
			if (validatedHsuidAttributes.isHealthCareProfessional()) {
				return null;
			}
			if (validatedHsuidAttributes.isUnauthorizedProfessionl()) {
				return UserIdentification.USPECIFICERET; // non-existing CPR for unspecific users
			}
			
			return validatedHsuidAttributes.getValidatedCitizenHsuidAttributes().getActingUserCivilRegistrationNumber();
		}
		throw new RuntimeException("Could not determine acting user");
	}


	
	/**
	 * Returns a value indicating if the user is acting on behalf of another user.
	 *
	 * @return True if the acting user is acting on behalf of another user, else false.
	 */
	public boolean isUserActingOnBehalfOfAnother() {
		// Only a principal user in the security context decides this; HSUID attributes are not
		// consulted.
		if (securityContext.getPrincipalUser().isPresent()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the civil registration number of the acting user, the user that is
	 * performing actions.
	 *
	 * @return Civil registration number of the acting user or {@code null}.
	 */
	public String getActingUserCivilRegistrationNumber() {
		logger.debug("MinSpaerringContext.getActingUserCivilRegistrationNumber()");
		String actingUserCivilRegistrationNumber = null;
		// Same order as getActingUser, but the HSUID fallback also applies in an IDWS context.
		// When nothing resolves, this returns null rather than throwing.
		Optional<SecurityContext.User> actingUser = securityContext.getActingUser();
		if (actingUser.isPresent()) {
			actingUserCivilRegistrationNumber = actingUser.get().getIdentifier();
		}
		else if (validatedHsuidAttributes != null) {
			if (validatedHsuidAttributes.isHealthCareProfessional()) {
				actingUserCivilRegistrationNumber = validatedHsuidAttributes.getValidatedHealthcareProfessionalHsuidAttributes().getActingUserCivilRegistrationNumber();
			}
			else if (validatedHsuidAttributes.isUnauthorizedProfessionl()) {
				actingUserCivilRegistrationNumber = UserIdentification.USPECIFICERET; // non-existing CPR for unspecific users
			}
			else {
				actingUserCivilRegistrationNumber =  validatedHsuidAttributes.getValidatedCitizenHsuidAttributes().getActingUserCivilRegistrationNumber();
			}
		}
		logger.debug("actingUserCivilRegistrationNumber = " + actingUserCivilRegistrationNumber);
		return actingUserCivilRegistrationNumber;
	}

	public boolean isCitizen() {

		logger.debug("MinSpaerringContext.isCitizen()");
		// The acting user's type in the ticket decides. HSUID attributes are used only outside
		// IDWS, and otherwise the type cannot be determined and this throws.
		if (securityContext.getActingUser().isPresent()) {	
			logger.debug("userType = " + securityContext.getActingUser().get().getUserType());
			return SecurityContext.User.UserType.Citizen.equals(securityContext.getActingUser().get().getUserType());
		}
		if (!IDWSContext && validatedHsuidAttributes != null) {
			return validatedHsuidAttributes.isCitizen();
		}
	    throw new RuntimeException("Could not determine usertype == citizen");
	}

	public String getInvokerId() {
		logger.debug("MinSpaerringContext.getInvokerId()");
		String invokerId = null;
		if (securityContext.getOrganisation().isPresent()) {
			invokerId = securityContext.getOrganisation().get().getIdentifier();
			logger.debug("invokerId = " + invokerId);
		}
		return invokerId;
	}

	public String getMessageId() {
		logger.debug("MinSpaerringContext.getMessageId()");
		String messageId = null;
		// Null unless both the message and its identifier are present. getFlowId applies the same
		// rule to the conversation identifier.
		if (securityContext.getMessage().isPresent() && securityContext.getMessage().get().getIdentifier().isPresent()) {
			messageId = securityContext.getMessage().get().getIdentifier().get();
			logger.debug("messageId = " + messageId);
		}
		return messageId;
	}

	public String getFlowId() {
		logger.debug("MinSpaerringContext.getFlowId:");
		String flowId = null;
		if (securityContext.getMessage().isPresent() && securityContext.getMessage().get().getConversationIdentifier().isPresent()) {
			flowId = securityContext.getMessage().get().getConversationIdentifier().get();
			logger.debug("flowId = " + flowId);
		}
		return flowId;
	}

}
