// Stand-in for the SOSI library (seal): the care provider an ID card is issued for.
package dk.sosi.seal.model;

public class CareProvider {

    private final String type;
    private final String id;
    private final String name;

    public CareProvider(String type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getID() {
        return id;
    }

    public String getOrgName() {
        return name;
    }
}
