/*
 * Checked exception for service check failures; each constructor passes its message, cause or both
 * directly to Exception.
 */
package dk.dortaren.consentservices.common.servicecheck;

/**
 * 
 * Base exception class for Service check problems
 *
 */
public class ServiceCheckException extends Exception {
	
	public ServiceCheckException(String msg) { 
		super(msg); 
	}
	
	public ServiceCheckException(String msg, Throwable t) { 
		super(msg, t); 
	}
	
	public ServiceCheckException(Throwable t) {
		super(t);
	}
}
