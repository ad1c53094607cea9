/*
 * Holds who is calling: a user name, an optional on-behalf-of name and an organisation identifier;
 * there are no setters, so values are fixed at construction.
 */
package dk.dortaren.consentservices.common.ws;

import dk.dortaren.common.OrganisationIdentifier;
import dk.dortaren.common.ws.Organization;

/**
 * 
 * Container for information identifying the user making a call
 *
 */
public class UserIdentification {
    
    public static final String USPECIFICERET = "USPECIFICERET";
    private String user;
    private String onBehalfOf;
    private OrganisationIdentifier organisation;
    
    /**
     * All fields stay null, so isOnbehalfOf, isUnspecifiedOnBehalfOf and hasOrganisation all
     * return false.
     */
    public static UserIdentification createUspecificeret() {
        return new UserIdentification();
    }
   
    private UserIdentification() {}
    
    public UserIdentification(String user, String onbehalfOf, OrganisationIdentifier organisation) {
        this.user = user;
        this.onBehalfOf = onbehalfOf;
        this.organisation = organisation;
    }
    
    public UserIdentification(String user, OrganisationIdentifier organisation) {
        this(user, null, organisation);
    }
    
    /**
     * The Organization is converted by the static factory of OrganisationIdentifier before
     * delegating.
     */
    public UserIdentification(String user, String onbehalfOf, Organization organizationIdentifier) {
        this(user, onbehalfOf, OrganisationIdentifier.createOrganisationIdentifier(organizationIdentifier));
    }
    
    public String getUser() {
        return user;
    }
    
    /**
     * Case-insensitive match against the marker, e.g. "uspecificeret" counts; a null value gives
     * false.
     */
    public boolean isUnspecifiedOnBehalfOf() {
        return USPECIFICERET.equalsIgnoreCase(onBehalfOf);
    }
    
    /**
     * True for any non-null value, including the USPECIFICERET marker.
     */
    public boolean isOnbehalfOf() {
        return onBehalfOf != null;
    }
    
    public String getOnBehalfOf() {
        return onBehalfOf;
    }
    
    public boolean hasOrganisation() {
        return getOrganisation() != null;
    }
    
    public OrganisationIdentifier getOrganisation() {
        return organisation;
    }
    
    @Override
    public String toString() {
        // The organisation is left out of the text.
        return "UserIdentification [user=" + user + ", onBehalfOf=" + onBehalfOf + "]";
    }
}
