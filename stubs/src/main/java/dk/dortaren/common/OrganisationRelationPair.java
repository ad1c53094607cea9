// Stand-in for the maker's common library: a child organisation and the parent it is asked against.
package dk.dortaren.common;

public class OrganisationRelationPair {

    private final OrganisationIdentifier child;
    private final OrganisationIdentifier parent;

    public OrganisationRelationPair(OrganisationIdentifier child, OrganisationIdentifier parent) {
        this.child = child;
        this.parent = parent;
    }

    public OrganisationIdentifier getChild() {
        return child;
    }

    public OrganisationIdentifier getParent() {
        return parent;
    }
}
