/*
 * Supplies the CDI beans that the consent DAO and its validators inject. It exposes the
 * EntityManager of the "ConsentService" persistence unit, builds a ConsentValidator from a
 * SAES-backed CPR checker and a container-built composite organization checker, and produces the
 * SOR facade, the Yder checker and the allowed skew for valid-from dates.
 */
package dk.dortaren.consentservices.common.dao.impl;

import dk.dortaren.consentservices.common.dao.validation.ConsentValidator;
import dk.dortaren.consentservices.common.dao.validation.checkers.CompositeOrganizationIdentifierChecker;
import dk.dortaren.consentservices.common.dao.validation.checkers.SaesHealthcareProfessionalCprChecker;
import dk.dortaren.consentservices.common.dao.validation.checkers.YderIdentifierChecker;
import dk.nsp.msbutil.saes.SaesFacade;
import dk.nsp.msbutil.syes.SyesFacade;
import dk.nsp.sorutils.lookup.SorFacade;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Creates what ConsentDAOImpl and its checkers are given, for both services.
 */
@ApplicationScoped
public class ConsentDAOProducer {

    /**
     * Key in ConsentAdministration.properties whose value is the skew in whole seconds.
     */
    public static final String SKEW_PROPERTY = "validfrom.allowed.skew.seconds";

    @Produces
    @PersistenceContext(unitName = "ConsentService")
    private EntityManager entityManager;

    @Produces
    public ConsentValidator consentValidator(CompositeOrganizationIdentifierChecker organizationIdentifierChecker) {
        // A new SaesFacade is made on each call, while the composite organization checker comes
        // from the container.
        return new ConsentValidator(new SaesHealthcareProfessionalCprChecker(new SaesFacade()), organizationIdentifierChecker);
    }

    @Produces
    public SorFacade sorFacade() {
        return new SorFacade();
    }

    @Produces
    public YderIdentifierChecker yderIdentifierChecker() {
        return new YderIdentifierChecker(new SyesFacade());
    }

    /**
     * Read from /ConsentAdministration.properties. The verification service creates no consents and has no such
     * file, so there it is 0.
     */
    @Produces
    public long validFromAllowedSkewSeconds() throws IOException {
        // try-with-resources closes the stream on every path. When the file exists, the key must
        // exist and hold a number: for example "validfrom.allowed.skew.seconds=30" gives 30. A
        // missing key gives getProperty null, and Long.parseLong(null) throws
        // NumberFormatException.
        try (InputStream in = ConsentDAOProducer.class.getResourceAsStream("/ConsentAdministration.properties")) {
            if (in == null) {
                return 0;
            }
            Properties properties = new Properties();
            properties.load(in);
            return Long.parseLong(properties.getProperty(SKEW_PROPERTY));
        }
    }
}
