/*
 * Checked exception that the MinSpaerringContext constructors throw when the security ticket is
 * missing or invalid.
 */
package dk.dortaren.consentservices.minspaerringcontext;

public class MinSpaerringContextException extends Exception {

    public MinSpaerringContextException(String message) {
        super(message);
    }

}
