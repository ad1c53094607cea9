package dk.dortaren.consentservices.common.audit;

import dk.dortaren.common.ws.Organization;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.ConsentDataRegistration;
import dk.dortaren.consentservices.common.ws.elements.ConsentForForeigners;
import dk.dortaren.consentservices.common.ws.elements.ConsentIndication;
import dk.dortaren.consentservices.consentverification.ConsentForDataCheck;
import dk.dortaren.consentservices.consentverification.ConsentForDataResponse;
import dk.dortaren.consentservices.consentverification.ConsentForUserCheck;
import dk.sds.nsp.audit.Audit;
import dk.sds.nsp.audit.AuditBuilder;
import dk.sds.nsp.audit.AuditBuilder.TypeOfInformation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;

/**
 * Writes the audit entries of the consent operations through an AuditBuilder. Each public method
 * records the request fields and result of one operation under a fixed context name. Each entry is
 * classed as regular personal, non-personal or sensitive personal information.
 */
public class AuditLogning {
	/**
	 * Used only to report null keys and null values.
	 */
	private static Logger logger = Logger.getLogger(AuditLogning.class);

	public static final String KEY_PATIENT_CPR = "patient-cpr";
	public static final String KEY_USER_CPR = "bruger-cpr";
	public static final String KEY_USER_ON_BEHALF_OF_CPR = "on-behalf-of-cpr";
	public static final String KEY_ORG_ID = "virksomhed-id";
	public static final String KEY_ORG_ID_TYPE = "virksomhed-id-type";
	public static final String KEY_CONSENT_INDICATION = "samtykke-indikator";
	public static final String KEY_QUERY_ENTRY = "queryDataRegistration";
	public static final String KEY_QUERY_ENTRY_IDENTIFIER = "id";
	public static final String KEY_QUERY_ENTRY_CREATED_TS = "oprettet-dato-tid";
	public static final String KEY_ENTRIES_POSITIVE = "positiv-samtykke-id-liste";
	public static final String KEY_CONSENT_FOR_FOREIGNERS = "samtykke-til-udenlandsk-sundhedsperson";
	public static final String KEY_CONSENTS = "samtykke-liste";
	

	private final String componentName;
	
	
	public AuditLogning(final String componentName) {
		this.componentName = componentName;
	}
	

	/** Convenience method - see {@link #auditConsentForDataCheck(AuditBuilder, ConsentForDataCheck, AdditionalAuditEntry, ConsentForDataResponse) } */	
	public void auditConsentForDataCheck(final ConsentForDataCheck params, final ConsentForDataResponse result) {
		auditConsentForDataCheck(params, null, result);
	}
	
	/** Convenience method - see {@link #auditConsentForDataCheck(AuditBuilder, ConsentForDataCheck, AdditionalAuditEntry, ConsentForDataResponse) } */	
	public void auditConsentForDataCheck(final ConsentForDataCheck params, 
			final AdditionalAuditEntry additionalAuditEntry, final ConsentForDataResponse result) {
		// Each convenience call gets a fresh builder from Audit.createAuditBuilder(). The overload
		// taking a builder lets the caller supply its own.
		auditConsentForDataCheck(Audit.createAuditBuilder(), params, additionalAuditEntry, result);
	}
	
	public void auditConsentForDataCheck(final AuditBuilder auditBuilder, final ConsentForDataCheck consentForDataCheck,
			final AdditionalAuditEntry additionalAuditEntry, final ConsentForDataResponse consentForDataResponse) {
		// this method constructs the audit.
		
		final String context = "ConsentForDataCheck";

		// All entries of one call share this context and the component name given to the
		// constructor.
		final AuditHelper helper = new AuditHelper(auditBuilder, context);
		
		// add important data to audit-log
		helper.auditRegularPersonalInformation(KEY_PATIENT_CPR, consentForDataCheck.getPatientPersonCivilRegistrationIdentifier());
		helper.auditRegularPersonalInformation(KEY_USER_CPR, consentForDataCheck.getHealthcareProfessionalIdentifier());
		helper.auditRegularPersonalInformation(KEY_USER_ON_BEHALF_OF_CPR, consentForDataCheck.getHealthcareProfessionalIdentifierOnBehalfOf());
		final Organization healthcareProfessionalOrganization = consentForDataCheck.getHealthcareProfessionalOrganization();
		// Without an organization no organization keys are written at all, not even placeholders.
		if (healthcareProfessionalOrganization != null) {
			helper.auditRegularPersonalInformation(KEY_ORG_ID, healthcareProfessionalOrganization.getOrganizationID());
			helper.auditRegularPersonalInformation(KEY_ORG_ID_TYPE, healthcareProfessionalOrganization.getOrganizationType());
		}
		
		// audit-log query-ids
		final List<ConsentDataRegistration> consentDataRegistrations = consentForDataCheck.getConsentDataRegistrations();
		for (int i=0; i<consentDataRegistrations.size(); i++) {
			final ConsentDataRegistration dataregistration = consentDataRegistrations.get(i);
			helper.auditNonPersonalInformation(formatKey(KEY_QUERY_ENTRY, i, KEY_QUERY_ENTRY_IDENTIFIER), dataregistration.getIdentifier());
			// The origin is read without a null check, so every registration must carry one.
			final Organization origin = dataregistration.getOrigin();
			helper.auditNonPersonalInformation(formatKey(KEY_QUERY_ENTRY, i, KEY_ORG_ID), origin.getOrganizationID());
			helper.auditNonPersonalInformation(formatKey(KEY_QUERY_ENTRY, i, KEY_ORG_ID_TYPE), origin.getOrganizationType());
			helper.auditNonPersonalInformation(formatKey(KEY_QUERY_ENTRY, i, KEY_QUERY_ENTRY_CREATED_TS), dataregistration.getCreatedTime());
		}
		
		// audit additional information
		if (additionalAuditEntry != null) {
			additionalAuditEntry.addTo(helper);
		}
		
		// log the result(s)
		helper.auditSensitivePersonalInformation(KEY_ENTRIES_POSITIVE, consentForDataResponse.getDataIdentifiers().toArray());
	}

	
	/** Convenience method - see {@link #auditConsentForUserCheck(AuditBuilder, ConsentForUserCheck, AdditionalAuditEntry, dk.dortaren.consentservices.common.ws.elements.ConsentIndication)} */	
	public void auditConsentForUserCheck(final ConsentForUserCheck params, final ConsentIndication result) {
		auditConsentForUserCheck(params, null, result);
	}

	/** Convenience method - see {@link #auditConsentForUserCheck(AuditBuilder, ConsentForUserCheck, AdditionalAuditEntry, dk.dortaren.consentservices.common.ws.elements.ConsentIndication)} */	
	public void auditConsentForUserCheck(final ConsentForUserCheck params, final AdditionalAuditEntry additionalAuditEntry, final ConsentIndication result) {
		auditConsentForUserCheck(Audit.createAuditBuilder(), params, additionalAuditEntry, result);
	}
	
	public void auditConsentForUserCheck(final AuditBuilder auditBuilder, final ConsentForUserCheck consentForUserCheck,
			final AdditionalAuditEntry additionalAuditEntry,
			final ConsentIndication consentIndication) {
		
		final String context = "ConsentForUserCheck";
		final AuditHelper helper = new AuditHelper(auditBuilder, context);

		// add important data to audit-log
		helper.auditRegularPersonalInformation(KEY_PATIENT_CPR, consentForUserCheck.getPatientPersonCivilRegistrationIdentifier());
		helper.auditRegularPersonalInformation(KEY_USER_CPR, consentForUserCheck.getHealthcareProfessionalIdentifier());
		helper.auditRegularPersonalInformation(KEY_USER_ON_BEHALF_OF_CPR, consentForUserCheck.getHealthcareProfessionalIdentifierOnBehalfOf());
		final Organization healthcareProfessionalOrganization = consentForUserCheck.getHealthcareProfessionalOrganization();
		if (healthcareProfessionalOrganization != null) {
			helper.auditRegularPersonalInformation(KEY_ORG_ID, healthcareProfessionalOrganization.getOrganizationID());
			helper.auditRegularPersonalInformation(KEY_ORG_ID_TYPE, healthcareProfessionalOrganization.getOrganizationType());
		}
		
		// audit
		if (additionalAuditEntry != null) {
			additionalAuditEntry.addTo(helper);
		}
		// The indication is audited in its toString() form. A null indication throws here, after
		// the earlier entries are already in the builder.
		helper.auditSensitivePersonalInformation(KEY_CONSENT_INDICATION, consentIndication.toString());
	}

	
	/** Convenience method - see {@link #auditConsentForForeignersCheck(AuditBuilder, String, AdditionalAuditEntry, ConsentForForeigners)} */	
	public void auditConsentForForeignersCheck(final String params, final AdditionalAuditEntry additionalAuditEntry, final ConsentForForeigners result) {
		auditConsentForForeignersCheck(Audit.createAuditBuilder(), params, additionalAuditEntry, result);
	}
	
	public void auditConsentForForeignersCheck(final AuditBuilder auditBuilder, final String citizenCPR,
			final AdditionalAuditEntry additionalAuditEntry, final ConsentForForeigners consentForForeignersCheck) {
		final String context = "ConsentForForeignersCheck";
		final AuditHelper helper = new AuditHelper(auditBuilder, context);
		
		// audit internal info
		helper.auditRegularPersonalInformation(KEY_PATIENT_CPR, citizenCPR);
		// audit additionals
		if (additionalAuditEntry != null) {
			additionalAuditEntry.addTo(helper);
		}
		// audit result
		helper.auditSensitivePersonalInformation(KEY_CONSENT_FOR_FOREIGNERS, consentForForeignersCheck.toString());
	}
	
	
	/** Convenience method - see {@link #auditConsentRegistrationsGet(AuditBuilder, String, AdditionalAuditEntry, List)} */	
	public void auditConsentRegistrationsGet(final String params, final AdditionalAuditEntry additionalAuditEntry, final List<Consent> result) {
		auditConsentRegistrationsGet(Audit.createAuditBuilder(), params, additionalAuditEntry, result);
	}
	
	public void auditConsentRegistrationsGet(final AuditBuilder auditBuilder, final String citizenCPR,
			final AdditionalAuditEntry additionalAuditEntry, final List<Consent> consents) {
		final String context = "ConsentRegistrationsGet";
		final AuditHelper helper = new AuditHelper(auditBuilder, context);
		
		// audit internal info
		helper.auditRegularPersonalInformation(KEY_PATIENT_CPR, citizenCPR);
		// audit additionals
		if (additionalAuditEntry != null) {
			additionalAuditEntry.addTo(helper);
		}
		// log the result
		helper.auditSensitivePersonalInformation(KEY_CONSENTS, consents);
	}

	
	/** Convenience method - see {@link #auditConsentAdd(AuditBuilder, List, AdditionalAuditEntry)} */	
	public void auditConsentAdd(final List<Consent> param, final AdditionalAuditEntry additionalAuditEntry) {
		auditConsentAdd(Audit.createAuditBuilder(), param, additionalAuditEntry);
	}
	public void auditConsentAdd(final AuditBuilder auditBuilder, final List<Consent> consent, final AdditionalAuditEntry additionalAuditEntry) {
		// Add, modify and revoke share one body, so only the context string tells their audit
		// records apart.
		final AuditHelper helper = new AuditHelper(auditBuilder, "ConsentAdd");
		auditConsentAddOrModify(helper, consent, additionalAuditEntry);
	}

	
	/** Convenience method - see {@link #auditConsentModify(AuditBuilder, List, AdditionalAuditEntry)} */	
	public void auditConsentModify(final List<Consent> param, final AdditionalAuditEntry additionalAuditEntry) {
		auditConsentModify(Audit.createAuditBuilder(), param, additionalAuditEntry);
	}
	
	/** Convenience method - see {@link #auditConsentAddOrModify(AuditHelper, List, AdditionalAuditEntry)} */	
	public void auditConsentModify(final AuditBuilder auditBuilder, final List<Consent> consent, final AdditionalAuditEntry additionalAuditEntry) {
		final AuditHelper helper = new AuditHelper(auditBuilder, "ConsentModify");
		auditConsentAddOrModify(helper, consent, additionalAuditEntry);
	}
	
	
	/** Convenience method - see {@link #auditConsentRevoke(AuditBuilder, List, AdditionalAuditEntry)} */	
	public void auditConsentRevoke(final List<Consent> param, final AdditionalAuditEntry additionalAuditEntry) {
		auditConsentRevoke(Audit.createAuditBuilder(), param, additionalAuditEntry);
	}
	
	/** Convenience method - see {@link #auditConsentAddOrModify(AuditHelper, List, AdditionalAuditEntry)} */	
	public void auditConsentRevoke(final AuditBuilder auditBuilder, final List<Consent> consent, final AdditionalAuditEntry additionalAuditEntry) {
		final AuditHelper helper = new AuditHelper(auditBuilder, "ConsentRevoke");
		auditConsentAddOrModify(helper, consent, additionalAuditEntry);
	}

	
	/**
	 * This method will audit the provided data.
	 */
	private void auditConsentAddOrModify(final AuditHelper helper, final List<Consent> consents, final AdditionalAuditEntry additionalAuditEntry) {
		// audit additionals
		if (additionalAuditEntry != null) {
			additionalAuditEntry.addTo(helper);
		}
		// log the result
		helper.auditSensitivePersonalInformation(KEY_CONSENTS, consents);
	}
	
	

	private static String formatKey(final String schema, final int position, final String key) {
		// Builds indexed keys. For example, schema "queryDataRegistration", position 2 and key
		// "id" give "queryDataRegistration.2.id". Positions are zero-based list indexes, so each
		// registration gets its own keys.
		return schema + "." + position + "." + key;
	}

	
	
	/** For hiding and disclosing the "NSP audit internals". Caller should never need the functionality in here. */
	private class AuditHelper {

		private final AuditBuilder auditBuilder;
		private final String context;

		private AuditHelper(AuditBuilder auditBuilder, final String context) {
			this.auditBuilder = auditBuilder;
			this.context = context;
		}
		
		/** Entries containing personal data of applicant. <p>Example: ID of applicant. */
		public void auditRegularPersonalInformation(final String key, final Object... value) {
			audit(TypeOfInformation.RegularPersonalInformation, key, value);
		}

		/** Entries containing non-personal data of applicant, but otherwise confidential data. <p>Example: period of domicile in foreign country. */
		public void auditNonPersonalInformation(final String key, final Object... value) {
			audit(TypeOfInformation.NonPersonalInformation, key, value);
		}

		/** Entries containing sensitive data of applicant. <p>Example: Data pertaining to trade-union or membership of politic parties). */
		public void auditSensitivePersonalInformation(final String key, final Object... value) {
			audit(TypeOfInformation.SensitivePersonalInformation, key, value);
		}
		
		private void audit(final TypeOfInformation typeOfInformation, String key, Object... value) {
			// substitute a dummy key for a null key and placeholders for null values
			if (key == null) {
				// The millisecond time keeps dummy keys apart between calls, but two null keys in
				// the same millisecond get the same key.
				key = "UNKNOWN." + System.currentTimeMillis();
				logger.error("Trying to auditlog without a key. Using dummy key:" + key);
			}
			value = replaceNull(key, value);
			
			// A List or other Iterable passed as the only value goes to the builder whole. An
			// Object[] argument, such as a toArray() result, is taken as the varargs array itself,
			// so its length picks the branch. An empty array reaches auditMulti with no values.
			if (value.length == 1) {
				Object singleValue = value[0];
				if (singleValue instanceof Iterable) {
					auditIterable(typeOfInformation, key, (Iterable<?>) singleValue);
				}
				else {
					auditSingle(typeOfInformation, key, singleValue);
				}
			}
			else {
				auditMulti(typeOfInformation, key, value);
			}
		}

		/**
		 * In case the provided <code>value</code> is null (or contains a null) a meaningless constant will be substituted.
		 */
		private Object[] replaceNull(final String key, final Object[] value) {
			// A null array arrives only when a caller passes a null Object[], for example through
			// add. It is audited as a key with no values.
			if (value == null) {
				return new Object[] { };
			}
			else if (value.length == 1 && value[0] == null) {
				logger.warn("Trying to audit null value to key:" + key);
				// A lone null becomes an empty string, while nulls among several values become the
				// text "null" below.
				return new Object[] { "" };
			}
			else if (value.length > 1) {
				boolean foundNull = false;
				for (int i=0; i<value.length; i++) {
					if (value[i] == null) {
						// This writes into the array it was given, so an array stored by
						// AdditionalAuditEntry keeps the substituted text afterwards.
						value[i] = "null";
						foundNull = true;
					}
				}
				if (foundNull) {
					logger.warn("Trying to audit values containing null to key:" + key);
				}
			}
			return value;
		}
		
		/** For multiple values for a single key. */
		private void auditMulti(final TypeOfInformation typeOfInformation, final String key, final Object... value) {
			auditBuilder.addAuditInformation(componentName, context, typeOfInformation, key, value);
		}
		
		/** For a single value for a single key. */
		private void auditSingle(final TypeOfInformation typeOfInformation, final String key, final Object value) {
			auditBuilder.addAuditInformation(componentName, context, typeOfInformation, key, value);
		}
		
		/** For an collection of values for a single key. */
		private void auditIterable(final TypeOfInformation typeOfInformation, final String key, final Iterable<?> values) {
			auditBuilder.addAuditInformation(componentName, context, typeOfInformation, key, values);
		}


	}

	
	
	/**
	 * Additional audit-entries may easily (and accidentally) increase privacy-loss to the citizen.
     * If additional audit-entries are neccessary, then owner must deliberately use this class (and not some other implementation).
	 * <p>
	 * This class allows to add additional audit-entries when the specific audit-log-method does allow any.
	 * <p>
	 * The class should be used as below:
	 * <blockquote><pre>
	 * 
	 * final AdditionalAuditEntry additional = new AdditionalAuditEntry() {
	 * 	protected void init() {
	 * 		add(TypeOfInformation.SensitivePersonalInformation, "supermedicin", "saltsølespiritus");
	 * 	}
	 * };
	 * auditLogning.auditConsentRegistrationsGet(somePatientCprNumber, additional, consents);
	 * 
	 * </pre></blockquote>
	 */
	public abstract class AdditionalAuditEntry {
		
		/**
		 * Called from the constructor. In this method the owner should catch exceptions (and prevent them from bubbling on application-level).
		 * Owner must use {@link #add(TypeOfInformation, String, Object...)} for adding information to the audit-log.
		 */
		protected abstract void init();
		
		/**
		 * This is a non-static inner class, so every instance belongs to an enclosing AuditLogning
		 * instance.
		 */
		protected AdditionalAuditEntry() {
			// init() runs from this constructor before any field initializer of the subclass, so
			// an anonymous subclass must not read its own fields in init(). The additionalData map
			// already exists by then, because this class's field initializers run before this
			// body.
			init();
		}
		
		
		/**
		 * For holding the single/multiple values for a single key.
		 * Please note: A single value for a single key is stored as a single-entry-array.
		 */
		private final Map<TypeOfInformation, Map<String,Object[]>> additionalData = new HashMap<TypeOfInformation, Map<String,Object[]>>();
		
		
		protected final void add(final TypeOfInformation typeOfInformation, final String key, final Object... value) {
			Map<String,Object[]> auditEntries = additionalData.get(typeOfInformation);
			if (auditEntries == null) {
				auditEntries = new HashMap<String,Object[]>();
				additionalData.put(typeOfInformation, auditEntries);
			}
			// A second add with the same type and key replaces the earlier values instead of
			// appending to them.
			auditEntries.put(key, value);
		}

		
		/**
		 * Stored entries go through the same null handling and Iterable routing as the built-in
		 * entries.
		 */
		private void addTo(final AuditHelper auditHelper) {
			// HashMap iteration order is unspecified, so additional entries are not audited in the
			// order they were added.
			for (Entry<TypeOfInformation, Map<String, Object[]>> typeEntry : additionalData.entrySet()) {
				final TypeOfInformation typeOfInformation = typeEntry.getKey();
				final Map<String, Object[]> auditEntries = typeEntry.getValue();
				for (Entry<String, Object[]> auditEntry : auditEntries.entrySet()) {
					auditHelper.audit(typeOfInformation, auditEntry.getKey(), auditEntry.getValue());
				}
			}
		}
	}
	
}
