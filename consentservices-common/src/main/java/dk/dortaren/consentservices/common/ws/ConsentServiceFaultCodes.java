/*
 * Fault code strings that ErrorHandler sets on DGWSFault; each is the shared prefix plus a
 * category name, e.g. consent_service.SORLookup.
 */
package dk.dortaren.consentservices.common.ws;

/**
 * 
 * List of known DGWSfault codes
 *
 */
public class ConsentServiceFaultCodes {

    private static final String CONSENT_FAULT = "consent_service.";
    
    public static final String CONSENT_DATABASE_ERROR            = CONSENT_FAULT + "ConsentDatabase";
    public static final String CONSENT_VALIDATION_ERROR          = CONSENT_FAULT + "ConsentValidation";
    public static final String SOR_LOOKUP_ERROR                  = CONSENT_FAULT + "SORLookup";
    public static final String SERVICE_INVOCATION_ERROR          = CONSENT_FAULT + "ServiceInvocation";
    public static final String MINLOG_CLIENT_SETUP_ERROR         = CONSENT_FAULT + "MinLogClient";
    /**
     * Used by ErrorHandler for any exception it has no specific mapping for.
     */
    public static final String UNKNOWN_ERROR                     = CONSENT_FAULT + "UnknownError";
    
}
