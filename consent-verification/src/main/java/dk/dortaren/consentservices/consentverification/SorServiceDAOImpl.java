/*
 * Implements the organisation lookups on top of SorFacade: sorCodes turns an identifier into one
 * or more SOR codes, and entity fetches a single SOR object. getSORCodes walks down the child
 * links breadth-first, and isChildOf climbs the parent links from each child code until it meets
 * one of the parent's codes or reaches the top. A facade failure during a lookup becomes a
 * SORLookupException; only isAlive turns it into false. The SorInputBuilder is created once and
 * shared by all calls.
 */
package dk.dortaren.consentservices.consentverification;

import dk.dortaren.common.OrganisationIdentifier;
import dk.dortaren.common.OrganisationRelationPair;
import dk.dortaren.common.dao.sor.SORLookupException;
import dk.dortaren.consentservices.common.ws.SorServiceDAO;
import dk.nsp.msbutil.SlaLogInput;
import dk.nsp.sorutils.ValidationException;
import dk.nsp.sorutils.lookup.FacadeFault;
import dk.nsp.sorutils.lookup.SorFacade;
import dk.nsp.sorutils.lookup.io.SorInputBuilder;
import dk.nsp.sorutils.lookup.io.SorObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

/**
 * Answers the parent/child questions on organisations from SOR. An identifier is a SOR code, or else a SHAK code
 * that is first mapped to its SOR codes.
 */
@ApplicationScoped
public class SorServiceDAOImpl implements SorServiceDAO {

    /**
     * Type attached to every identifier returned by getSORCodes.
     */
    private static final String SOR = "sor";

    @Inject
    private SorFacade sorFacade;

    /**
     * One builder is shared across calls, so every request is built with the same SlaLogInput.
     */
    private final SorInputBuilder sorInputBuilder = new SorInputBuilder(new SlaLogInput());

    @Override
    public Set<OrganisationIdentifier> getSORCodes(OrganisationIdentifier organisationIdentifier) {
        // Collects descendants only; the starting codes enter the set only if some other code
        // reaches them as a child.
        Set<OrganisationIdentifier> codes = new HashSet<OrganisationIdentifier>();
        List<Long> pending = new ArrayList<Long>(sorCodes(organisationIdentifier));
        while (!pending.isEmpty()) {
            // Removing from the front makes the walk breadth-first; a code without an entity
            // contributes no children.
            SorObject sorObject = entity(pending.remove(0));
            if (sorObject != null) {
                for (Long child : sorObject.getChildSorIdentifiers()) {
                    // add returns false for a code already seen, so each code is expanded once
                    // even if reached twice; start 10 with children 11 and 12, where 11 has child
                    // 13, yields {11, 12, 13}.
                    if (codes.add(new OrganisationIdentifier(String.valueOf(child), SOR))) {
                        pending.add(child);
                    }
                }
            }
        }
        return codes;
    }

    @Override
    public boolean isChildOf(OrganisationIdentifier childIdentifier, OrganisationIdentifier parentIdentifier) {
        // The parent's codes are resolved once, before climbing from each child code.
        List<Long> parents = sorCodes(parentIdentifier);
        for (Long code : sorCodes(childIdentifier)) {
            SorObject sorObject = entity(code);
            // Only ancestors are compared, never the child code itself, so an organisation is not
            // its own child; child 13 with parent 11 and grandparent 10 matches parent identifier
            // 10 on the second step, costing one entity lookup per step.
            while (sorObject != null && sorObject.getParentSorIdentifier() != null) {
                if (parents.contains(sorObject.getParentSorIdentifier())) {
                    return true;
                }
                sorObject = entity(sorObject.getParentSorIdentifier());
            }
        }
        return false;
    }

    @Override
    public boolean isBatchChildOf(List<OrganisationRelationPair> organisationRelation) {
        // Returns on the first pair that matches; an empty list gives false.
        for (OrganisationRelationPair pair : organisationRelation) {
            if (isChildOf(pair.getChild(), pair.getParent())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAlive() {
        try {
            // Probes with SOR code 1; any answer counts as alive, whatever it contains, and only
            // FacadeFault or ValidationException give false.
            sorFacade.callGetSorEntity(sorInputBuilder.buildGetSorEntity(1, null));
            return true;
        } catch (FacadeFault | ValidationException e) {
            return false;
        }
    }

    private List<Long> sorCodes(OrganisationIdentifier identifier) {
        // Used directly as one SOR code when the type is not shak, null included, the identifier
        // is all digits and SOR holds an entity for it; a digit string beyond the range of long
        // makes parseLong throw, and a failed entity lookup raises SORLookupException here.
        if (!"shak".equalsIgnoreCase(identifier.getType()) && identifier.getIdentifier().matches("\\d+") && entity(Long.parseLong(identifier.getIdentifier())) != null) {
            List<Long> codes = new ArrayList<Long>();
            codes.add(Long.valueOf(identifier.getIdentifier()));
            return codes;
        }
        try {
            // Anything else, such as a shak identifier or "12ab", is treated as a SHAK code and
            // mapped to its SOR codes.
            return sorFacade.callShakSorMap(sorInputBuilder.buildShakSorMap(identifier.getIdentifier(), null)).getShakSorMapResp();
        } catch (FacadeFault | ValidationException e) {
            // The message names the identifier that failed, and the cause is kept.
            throw new SORLookupException("Opslag af " + identifier + " fejlede: " + e.getMessage(), e);
        }
    }

    private SorObject entity(long sorCode) {
        try {
            // May return null when SOR finds no object; callers check for it instead of expecting
            // an exception.
            return sorFacade.callGetSorEntity(sorInputBuilder.buildGetSorEntity(sorCode, null)).getSorObject();
        } catch (FacadeFault | ValidationException e) {
            throw new SORLookupException("Opslag af SOR-kode " + sorCode + " fejlede: " + e.getMessage(), e);
        }
    }
}
