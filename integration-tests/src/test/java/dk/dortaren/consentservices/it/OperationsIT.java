/*
 * Checks over plain HTTP that both deployed services answer their service-check page with status
 * 200 and the text "Service check OK", and that their version page shows the project version
 * passed to the test JVM.
 */
package dk.dortaren.consentservices.it;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OperationsIT {

    private static HttpResponse<String> get(String path) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(Clients.SERVER + path)).build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void serviceChecksAndVersionPagesOfBothServices() throws Exception {
        for (String service : new String[] {"consent-administration", "consent-verification"}) {
            HttpResponse<String> check = get(service + "/servicecheck");
            assertEquals(service, 200, check.statusCode());
            assertEquals("Service check OK", check.body().trim());
            // If the project.version system property is not set, the expected text is "Version:
            // null".
            assertEquals("Version: " + System.getProperty("project.version"), get(service + "/version").body().trim());
        }
    }
}
