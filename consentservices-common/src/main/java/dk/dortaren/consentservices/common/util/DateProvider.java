package dk.dortaren.consentservices.common.util;

import java.util.Date;

/**
 * 
 * Wrapper class for creating dates
 *
 */
public class DateProvider {
    
    /**
     * @return current date and time
     */
    public Date now() {
        // An instance method rather than a static one, so a subclass can supply a fixed time in
        // its place.
        return new Date();
    }
}
