package dk.dortaren.consentservices.common.ws;

/**
 * 
 * Runtime exception that is thrown from consentservices when service is called with
 * erroneous parameters 
 *
 */
public class ConsentServiceInvocationError extends RuntimeException {
    
    /**
     * Unchecked. ErrorHandler turns it into a fault with SERVICE_INVOCATION_ERROR.
     */
    public ConsentServiceInvocationError(String msg) {
        super(msg);
    }
    
    public ConsentServiceInvocationError(String msg, Throwable t) {
        super(msg, t);
    }
}
