// Stand-in for the SOR client library: the SOR organisation found, or null.
package dk.nsp.sorutils.lookup.io;

public class GetSorEntityOutput {

    private final SorObject sorObject;

    public GetSorEntityOutput(SorObject sorObject) {
        this.sorObject = sorObject;
    }

    public SorObject getSorObject() {
        return sorObject;
    }
}
