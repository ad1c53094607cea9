// Stand-in for the maker's common library: an organisation as it travels on the wire.
package dk.dortaren.common.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Organization {

    private String organizationID;

    private String organizationType;

    public Organization() {
    }

    public Organization(String organizationID, String organizationType) {
        this.organizationID = organizationID;
        this.organizationType = organizationType;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public String getOrganizationType() {
        return organizationType;
    }
}
