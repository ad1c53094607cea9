package dk.dortaren.consentservices.common.ws;

import dk.medcom.dgws._2006._04.dgws_1_0.DGWSFault;
import dk.dortaren.common.OrganisationIdentifier;
import dk.dortaren.common.OrganisationRelationPair;

import java.util.List;
import java.util.Set;

/**
 * 
 * A Data Access Object for calling the SOR service
 * 
 *
 */
public interface SorServiceDAO {
    
    /**
     * Looks up child SOR codes of a parent SOR value
     * 
     * @param organisationIdentifier
     * @return Set of SOR codes
     * @throws DGWSFault 
     */
    Set<OrganisationIdentifier> getSORCodes(OrganisationIdentifier organisationIdentifier) throws DGWSFault;
    
    /**
     * Verifies if a SOR code is a child of another SOR code
     * 
     * @param childIdentifier
     * @param parentIdentifier
     * @return true if the child is a child of another SOR code
     * @throws DGWSFault 
     */
    boolean isChildOf(OrganisationIdentifier childIdentifier, OrganisationIdentifier parentIdentifier) throws DGWSFault;
    
    /**
     * Verifies if a SOR code is a child of another SOR code
     * 
     * @param organisationRelation
     * @return true if the child is a child of another SOR code
     * @throws DGWSFault 
     */
    boolean isBatchChildOf(List<OrganisationRelationPair> organisationRelation) throws DGWSFault;
    
    /**
     * Check if the SOR service is alive
     * @return true if service is alive
     */
    boolean isAlive();
    
}
