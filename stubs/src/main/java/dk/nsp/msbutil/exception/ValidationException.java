// Stand-in for the platform's registry client library: an input the registry refuses.
package dk.nsp.msbutil.exception;

public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
