// Stand-in for SAES (authorised health professionals): answers from the registry data file (lines saes.<cpr>).
package dk.nsp.msbutil.saes;

import dk.medcom.dgws._2006._04.dgws_1_0.DGWSFault;
import dk.nsp.msbutil.RegistryData;
import dk.nsp.msbutil.exception.ValidationException;
import dk.nsp.msbutil.saes.dto.AuthorizationInput;
import dk.nsp.msbutil.saes.dto.AuthorizationOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaesFacade {

    public AuthorizationOutput callAuthorization(AuthorizationInput input) throws DGWSFault, ValidationException {
        if (input.getCpr() == null || !input.getCpr().matches("\\d{10}")) {
            throw new ValidationException("CPR must be 10 digits: " + input.getCpr());
        }
        try {
            String codes = RegistryData.load().getProperty("saes." + input.getCpr());
            List<String> authorizations = new ArrayList<>();
            if (codes != null) {
                authorizations.addAll(Arrays.asList(codes.split(",")));
            }
            return new AuthorizationOutput(authorizations);
        } catch (IOException e) {
            throw new DGWSFault("SAES lookup failed: " + e.getMessage(), "saes.LookupFailed");
        }
    }
}
