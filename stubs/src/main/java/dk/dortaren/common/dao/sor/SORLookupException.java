// Stand-in for the maker's common library: a failed lookup in SOR.
package dk.dortaren.common.dao.sor;

public class SORLookupException extends RuntimeException {

    public SORLookupException(String message, Throwable cause) {
        super(message, cause);
    }
}
