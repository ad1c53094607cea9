/*
 * Supplies what the integration tests share: fixed addresses and identities, client settings,
 * headers and consent builders. A SOSI request document is built once from config and cached. Each
 * call to security or medcomHeader copies the element children of one header of that document into
 * a new JAXB object, so every DGWS call reuses the same token. The HsuidHeader builders name a
 * citizen or the fixed professional, and the consent builders are used with newCitizen so that
 * each test works on a citizen of its own.
 */
package dk.dortaren.consentservices.it;

import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.What;
import dk.dortaren.consentservices.common.ws.elements.Who;
import dk.dortaren.consentservices.consentadministration.dgws.DGWSTestHelper;
import dk.dortaren.hsuid.Attribute;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;
import dk.dortaren.hsuid.hsuidattributes.ValidatedHsuidAttributes;
import dk.dortaren.service.RequiredClientKey;
import dk.dortaren.util.Config;
import dk.medcom.dgws._2006._04.dgws_1_0.Header;
import dk.sosi.seal.xml.XmlUtil;

import java.net.URL;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;

import javax.xml.ws.Holder;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.Security;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** What the integration tests share: the server's addresses, a DGWS token and consents. */
public class Clients {

    public static final String SERVER = "http://localhost:8080/";
    /**
     * The STS is reached at a loopback address separate from the one the services use.
     */
    public static final String STS = "http://127.0.0.2:8080/sts/services/";
    public static final String AUDIENCE = "https://audience.nspop.dk/minspaerring";
    public static final String PROFESSIONAL = "0101701234";
    /**
     * One day in milliseconds, 86,400,000. DAY is a long, so multiples such as 30 * DAY are
     * computed in long arithmetic and do not overflow int.
     */
    public static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Built lazily by sosiRequest and then shared by every header built in the JVM.
     */
    private static Document sosiRequest;

    public static URL wsdl(String path) throws Exception {
        return new URL(SERVER + path + "?wsdl");
    }

    public static Config config() {
        Properties properties = new Properties();
        properties.setProperty(RequiredClientKey.STS_KEYSTORE.name(), "MinSpaerringIT.jks");
        properties.setProperty(RequiredClientKey.STS_KEYSTORE_PW.name(), "Test1234");
        properties.setProperty(RequiredClientKey.IDCARD_CAREPROVIDER_ID.name(), "12345678");
        properties.setProperty(RequiredClientKey.IDCARD_CAREPROVIDER_NAME.name(), "Test Care");
        return new Config(properties);
    }

    /**
     * synchronized so that tests running on parallel threads build the document at most once.
     */
    public static synchronized Document sosiRequest() {
        if (sosiRequest == null) {
            sosiRequest = new DGWSTestHelper(config()).getSosiRequestDocument();
        }
        return sosiRequest;
    }

    public static Security security() {
        Security security = new Security();
        // The child elements are added as they are, without cloning, so every Security shares the
        // DOM nodes of the cached document.
        copyChildren(XmlUtil.find(sosiRequest(), XmlUtil.WSSE, "Security"), security.getAny());
        return security;
    }

    public static Holder<Header> medcomHeader() {
        Header header = new Header();
        copyChildren(XmlUtil.find(sosiRequest(), XmlUtil.MEDCOM, "Header"), header.getAny());
        // Wrapped in a Holder because the ports take this header as a Holder.
        return new Holder<Header>(header);
    }

    /**
     * Only element children are copied, and text nodes such as the whitespace between elements are
     * skipped.
     */
    private static void copyChildren(Element from, java.util.List<Element> to) {
        for (Node child = from.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                to.add((Element) child);
            }
        }
    }

    /**
     * Builds a header with exactly two attributes, the user type and the acting user's CPR.
     */
    public static HsuidHeader hsuid(String userType, String actingUserCpr) {
        HsuidHeader header = new HsuidHeader();
        header.getAttributes().add(new Attribute(ValidatedHsuidAttributes.USER_TYPE, userType));
        header.getAttributes().add(new Attribute(ValidatedHsuidAttributes.ACTING_USER_CPR, actingUserCpr));
        return header;
    }

    public static HsuidHeader citizen(String cpr) {
        return hsuid(ValidatedHsuidAttributes.CITIZEN, cpr);
    }

    public static HsuidHeader professional() {
        return hsuid(ValidatedHsuidAttributes.HEALTHCARE_PROFESSIONAL, PROFESSIONAL);
    }

    /** A citizen of its own for each test. */
    public static String newCitizen() {
        // Draws from 1,000,000,000 up to but not including 9,999,999,999, so every value already
        // has ten digits and the zero padding never applies; 1000000000 gives "1000000000".
        return String.format("%010d", ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_999_999_999L));
    }

    public static Consent positive(String citizen, Who who) {
        Date now = new Date();
        // Valid from now for 30 days, which AdministrationIT extends by one more day.
        return new Consent(citizen, true, who, null, now, new Date(now.getTime() + 30 * DAY), null, null, null, null, null, null);
    }

    public static Consent negative(String citizen, Who who, What what) {
        // Valid from now with no end date; who and what may be null.
        return new Consent(citizen, false, who, what, new Date(), null, null, null, null, null, null, null);
    }

    public static Who person(String cpr) {
        return new Who(cpr, null, false, false);
    }
}
