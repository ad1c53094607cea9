package dk.dortaren.consentservices.common.ws;

/**
 * 
 * Runtime exception that is thrown from SOSI-clients (SOR-service and MinLog for example)
 * when these raise errors
 *
 */
public class SosiServiceInvocationError extends RuntimeException {
    
    /**
     * Unchecked. ErrorHandler turns it into a fault with MINLOG_CLIENT_SETUP_ERROR.
     */
    public SosiServiceInvocationError(String msg) {
        super(msg);
    }
    
    public SosiServiceInvocationError(String msg, Throwable t) {
        super(msg, t);
    }
}
