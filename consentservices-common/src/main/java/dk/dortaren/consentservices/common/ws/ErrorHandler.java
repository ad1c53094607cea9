/*
 * Interceptor that wraps each intercepted call, logs entry and exit at debug level, and turns
 * exceptions into a DGWSFault carrying a code from ConsentServiceFaultCodes. SOAP faults and
 * existing DGWSFaults pass through unchanged; persistence, validation, SOR lookup, invocation and
 * SOSI client errors each map to their own code, and any other Exception becomes UNKNOWN_ERROR.
 * Throwables that are not Exceptions are not caught.
 */
package dk.dortaren.consentservices.common.ws;

import dk.medcom.dgws._2006._04.dgws_1_0.DGWSFault;
import dk.dortaren.common.dao.sor.SORLookupException;
import dk.dortaren.consentservices.common.dao.validation.ConsentValidationException;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.persistence.PersistenceException;
import javax.xml.ws.soap.SOAPFaultException;

import org.apache.log4j.Logger;

/**
 * 
 * Invocationhandler that captures errors and converts them into DGWSFaultErrors
 *
 */
public class ErrorHandler {
    
    @AroundInvoke
    public Object handleError(InvocationContext ctx) throws Exception {

        // The logger is named after the intercepted bean's class, so messages appear under that
        // class's category.
        Logger logger = Logger.getLogger(ctx.getTarget().getClass());
        
        try {
            logger.debug("Entering: " + ctx.getMethod().getName());
            Object result = ctx.proceed();
            logger.debug("Exiting: " + ctx.getMethod().getName());
            return result;

        } catch (SOAPFaultException sfe) {
            // Rethrown unchanged so the catch-all below cannot wrap it as an unknown error.
            throw sfe;

        } catch (PersistenceException pe) {
            logger.warn("Persistance error", pe);
            // The Danish text embeds the persistence exception's message in parentheses.
            throw new DGWSFault("Der opstod en fejl under persistering med følgende beskrivelse ("
                            + pe.getMessage() + ")", ConsentServiceFaultCodes.CONSENT_DATABASE_ERROR);

        } catch (ConsentValidationException cve) {
            logger.info("Input validation error", cve);
            throw new DGWSFault(cve.getMessage(), ConsentServiceFaultCodes.CONSENT_VALIDATION_ERROR);

        } catch (SORLookupException sle) {
            logger.info("SOR database error", sle);
            throw new DGWSFault("Der opstod en fejl under opslag i SOR-databasen ("
                            + sle.getMessage() + ")", ConsentServiceFaultCodes.SOR_LOOKUP_ERROR);

        } catch (ConsentServiceInvocationError csie) {
            logger.info("Service invoked with invalid parameters", csie);
            throw new DGWSFault(csie.getMessage(), ConsentServiceFaultCodes.SERVICE_INVOCATION_ERROR);

        } catch (SosiServiceInvocationError ssie) {
            logger.info("Error while calling another service", ssie);
            // Every SOSI client error maps to the MinLog code, whichever service raised it.
            throw new DGWSFault(ssie.getMessage(), ConsentServiceFaultCodes.MINLOG_CLIENT_SETUP_ERROR);
        }
        catch (DGWSFault dgwsFault) {
            // A DGWSFault thrown by an earlier catch block is not caught here; this clause only
            // handles faults raised by the call itself.
            throw dgwsFault;
        }
        catch (Exception e) { // unknown error type
            logger.error("Unknown error", e);
            throw new DGWSFault("Der opstod en fejl med følgende beskrivelse (" + e.getMessage() + ")", ConsentServiceFaultCodes.UNKNOWN_ERROR);
        }

    }
}
