// Stand-in for the maker's common library: an organisation's identifier and its type, kept as a value.
package dk.dortaren.common;

import dk.dortaren.common.ws.Organization;

import java.util.Objects;

public class OrganisationIdentifier {

    private final String identifier;
    private final String type;

    public OrganisationIdentifier(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    public static OrganisationIdentifier createOrganisationIdentifier(Organization organization) {
        return organization == null ? null
                : new OrganisationIdentifier(organization.getOrganizationID(), organization.getOrganizationType());
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OrganisationIdentifier && Objects.equals(identifier, ((OrganisationIdentifier) o).identifier)
                && Objects.equals(type, ((OrganisationIdentifier) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier, type);
    }

    @Override
    public String toString() {
        return type + ":" + identifier;
    }
}
