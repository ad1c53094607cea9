/*
 * Tests the consent administration service check against the shipped
 * ConsentAdministration.properties on the test classpath. One test confirms the shipped file
 * passes the property check and that a removed key plus a non-integer skew value are both reported
 * in check order. The other confirms that, with neither datasource reachable in the test run, the
 * service check answers 500 both for its own path and for an unknown one.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.servicecheck.DatasourceChecker;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ServiceCheckTest {

    /**
     * Loads a fresh copy on each call, so a test can remove or overwrite keys without affecting
     * the other test.
     */
    private static Properties shippedProperties() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = ServiceCheckTest.class.getResourceAsStream("/ConsentAdministration.properties")) {
            properties.load(in);
        }
        return properties;
    }

    @Test
    public void propertyCheckerListsMissingAndNonIntegerKeys() throws Exception {
        ConsentAdministrationPropertyChecker checker = new ConsentAdministrationPropertyChecker();
        Properties properties = shippedProperties();
        // The shipped file must satisfy every rule, which yields an empty list.
        assertEquals(List.of(), checker.verifyProperties(properties));

        properties.remove("databasecheck.statement.who");
        properties.setProperty("validfrom.allowed.skew.seconds", "five");
        // The expected order follows the order of the checks in verifyNonNullProperties, not the
        // order of the changes made here.
        assertEquals(List.of("databasecheck.statement.who", "validfrom.allowed.skew.seconds"), checker.verifyProperties(properties));
    }

    @Test
    public void missingDatasourcesOrUnknownComponentFailTheCheck() throws Exception {
        // Both datasource names come back, meaning neither can be reached when the test runs.
        assertEquals(List.of("ConsentServiceDS", "WhitelistDS"), new DatasourceChecker(shippedProperties()).testDatabase());
        // Even the valid path gives 500, because the datasource checks fail.
        assertEquals(500, new ConsentAdministrationServiceChecker().doServiceCheck("/consent-administration/servicecheck"));
        assertEquals(500, new ConsentAdministrationServiceChecker().doServiceCheck("/unknown/servicecheck"));
    }
}
