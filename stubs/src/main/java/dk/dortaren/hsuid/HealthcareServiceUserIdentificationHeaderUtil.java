// Stand-in for the maker's HSUID library: reads the attributes of an HsuidHeader.
package dk.dortaren.hsuid;

import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;

import java.util.ArrayList;
import java.util.List;

public class HealthcareServiceUserIdentificationHeaderUtil {

    public static List<Attribute> getHealthcareServiceUserIdentificationHeaderAttributes(HsuidHeader header) {
        return new ArrayList<>(header.getAttributes());
    }
}
