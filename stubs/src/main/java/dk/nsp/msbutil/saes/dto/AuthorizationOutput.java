// Stand-in for the SAES client library: the authorisation codes found for a CPR.
package dk.nsp.msbutil.saes.dto;

import java.util.List;

public class AuthorizationOutput {

    private final List<String> authorizations;

    public AuthorizationOutput(List<String> authorizations) {
        this.authorizations = authorizations;
    }

    public List<String> getAuthorizations() {
        return authorizations;
    }
}
