/*
 * Base servlet for service checks: each GET passes the request URI to the subclass's checker, then
 * sends back the returned status with a one-line plain-text verdict.
 */
package dk.dortaren.consentservices.common.servicecheck;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers the service check of a component with the status its ConsentServiceChecker gives, 200 or 500.
 */
public abstract class ServiceCheckServlet extends HttpServlet {

    /**
     * Called on every GET, so the subclass decides whether one checker is reused or a new one is
     * built each time.
     */
    protected abstract ConsentServiceChecker getServiceChecker();

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        int status = getServiceChecker().doServiceCheck(req.getRequestURI());
        resp.setStatus(status);
        resp.setContentType("text/plain");
        // Any status other than 200 is reported as FAILED, not just 500.
        resp.getWriter().println(status == 200 ? "Service check OK" : "Service check FAILED");
    }
}
