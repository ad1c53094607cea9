// Stand-in for the SOR client library: an input SOR refuses.
package dk.nsp.sorutils;

public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
