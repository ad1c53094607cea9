/*
 * Runs a health check for one component: it picks a properties resource from the given component
 * name, validates it with a subclass-supplied PropertyChecker, then probes the JNDI datasources
 * through DatasourceChecker using queries from the same properties. Each step reports 200 or 500,
 * and doServiceCheck folds them into one status, so the result is 200 only when every step passes.
 * Subclasses only supply getPropertyChecker; loading, step order and logging stay here.
 */
package dk.dortaren.consentservices.common.servicecheck;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 
 * Servicechecker that is used for ConsentAdministration and ConsentVerification to check the availability of
 * datasources and properties
 *
 */
public abstract class ConsentServiceChecker {
	private static final Logger logger = Logger.getLogger("servicecheck");
    
    /**
     * The datasource check runs even after a failed property check, and a non-200 result from
     * either step overwrites the status, e.g. property 500 then datasource 200 gives 500. Errors
     * thrown while loading, an unknown component name or a null uri end up in the catch and give
     * 500.
     */
    public int doServiceCheck(String uri) {
        Properties props;
	    int responseStatus = 200;
        
	    try {
	    	props = getProperties(uri);
	        int response = doPropertyCheck(props);
            if (response != 200) {
               responseStatus = response;
            }
	        response = doDatasourceCheck(props);
	        if (response != 200) {
	           responseStatus = response;
	        }
        }
        catch (Exception e) {
            responseStatus = 500;
            logger.error("Unhandled exception in servicecheck: " + e.getMessage());
        }
    
	    return responseStatus;
    }
    
    private Properties getProperties(String uri) throws ServiceCheckException {
        Properties props = null;
        try {
        	// The name check runs first, so an unknown component throws before any resource is
        	// read; a missing resource yields a null stream, and Properties.load then throws
        	// NullPointerException, which only doServiceCheck catches.
        	InputStream s = getClass().getResourceAsStream(getPropertyFileName(uri));
        	try {
	            props = new Properties();
	            props.load(s);
	        	logger.info("Property file exists");
        	}
        	finally {
        		if (s != null)
        			s.close();
        	}
		} 
        catch (IOException e) {
        	throw new ServiceCheckException("Property file could not be loaded: " + e.getMessage());
		}
        
        return props;
    }
    
    private String getPropertyFileName(String componentName) throws ServiceCheckException {
    	if (componentName.contains("consent-verification")) {
    		return "/ConsentVerification.properties";
    	} else if (componentName.contains("consent-administration")) {
    		return "/ConsentAdministration.properties";
    	} else {
    		throw new ServiceCheckException("Error during servicecheck: Selected component '" + componentName + "' does not exist");
    	}
    }
    
    private int doPropertyCheck(Properties props) {
        int responseStatus = 200;
	    List<String> result;
		try {
	        PropertyChecker pc = getPropertyChecker();
	        result = pc.verifyProperties(props);
	        logger.info("Property file exists");

	        if (result.size() > 0) {
	           responseStatus = 500;
	           // Names are appended with a trailing separator, e.g. [a, b] logs "...invalid:
	           // a;b;".
	           String missingPropertiesString = "The following properties are missing or invalid: ";
	           for (String s : result) {
	               missingPropertiesString += (s + ";");
	           }
	           logger.warn(missingPropertiesString);
	        }
	        else {
	           logger.info("All expected properties located in property file");
	        }
	        
		} catch (ServiceCheckException e) {
            responseStatus = 500;
			logger.error("An error occured while loading property file: " + e.getMessage());
		}
    
    	return responseStatus;
    }
    
    /**
     * Supplies the component-specific rules for which properties must be present or numeric.
     */
    protected abstract PropertyChecker getPropertyChecker();
    
    private int doDatasourceCheck (Properties props) {
    	int responseStatus = 200;
	    List<String> result;
	    
		try {
			// A fresh checker per call, built from the already loaded properties; unchecked
			// exceptions from it reach the catch-all in doServiceCheck.
			result = new DatasourceChecker(props).testDatabase();
			if (result.size() > 0) {
				responseStatus = 500;
				String unavailableDatasourcesString = "The following datasources were unavailable: ";
		        for (String s : result) {
		        	unavailableDatasourcesString += (s + ";");
		        }
		        logger.warn(unavailableDatasourcesString);
			}
			else {
				logger.info("All expected datasources available");
			}
		} catch (ServiceCheckException e) {
			responseStatus = 500;
			logger.error("An error occured during the database check: " + e.getMessage());
		}

        
    	return responseStatus;
    }

}
