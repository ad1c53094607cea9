package dk.dortaren.consentservices.common.servicecheck;

import java.util.List;
import java.util.Properties;

/**
 * 
 * Class that tests property files to check that they exist and that all properties are non-null 
 *
 */
public abstract class PropertyChecker {
	
	/**
	 * Checks whether a property file contains all expected properties and that the properties are non-null
	 * @param props - Properties object
	 * @return Properties that are missing or null
	 */
	public List<String> verifyProperties(Properties props) throws ServiceCheckException {
		return verifyNonNullProperties(props);
	}
	
	/*
	 * Check for non null properties, each component has its own list of expected properties
	 */
	protected abstract List<String> verifyNonNullProperties(Properties props);
	
	/**
	 * Only absence counts as null. An empty value is present.
	 */
	protected boolean isNotNull(Properties props,String propertyName) {
		return props.getProperty(propertyName) != null;
	}
	
	/**
	 * A missing property makes parseInt throw NumberFormatException, so it counts as not an
	 * integer rather than raising an error.
	 */
	protected boolean isInteger(Properties props, String propertyName) {
		String property = props.getProperty(propertyName);
		
		try {
			Integer.parseInt(property);
		}
		catch (NumberFormatException  e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Adds to the caller's list. Running both checks on one key can add it twice.
	 */
	protected void checkForNull(Properties props, String key, List<String> missingOrNull) {
		if (!isNotNull(props, key)) {
			missingOrNull.add(key);
		}
	}
	
	protected void checkForInteger(Properties props, String key, List<String> missingOrNull) {
		if (!isInteger(props, key)) {
			missingOrNull.add(key);
		}
	}

}
