// Stand-in for the SOR client library: one SOR organisation with its parent and children.
package dk.nsp.sorutils.lookup.io;

import java.util.List;

public class SorObject {

    private final long sorIdentifier;
    private final Long parentSorIdentifier;
    private final List<Long> childSorIdentifiers;

    public SorObject(long sorIdentifier, Long parentSorIdentifier, List<Long> childSorIdentifiers) {
        this.sorIdentifier = sorIdentifier;
        this.parentSorIdentifier = parentSorIdentifier;
        this.childSorIdentifiers = childSorIdentifiers;
    }

    public long getSorIdentifier() {
        return sorIdentifier;
    }

    public Long getParentSorIdentifier() {
        return parentSorIdentifier;
    }

    public List<Long> getChildSorIdentifiers() {
        return childSorIdentifiers;
    }
}
