package dk.dortaren.contentservices.common.exceptions;

/** This exception is thrown if an attacker is trying to do something malicious */
public class RevokeConsentMaliciousIntentException extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked; any catch of IllegalArgumentException also catches this exception.
     */
    public RevokeConsentMaliciousIntentException(String msg) {
        super(msg);
    }
}
