/*
 * Answers GET with one line "Version: " followed by the version property of the packaged
 * consentservices-common pom.properties; when that value is unavailable the line reads "Version:
 * null".
 */
package dk.dortaren.consentservices.common.versioninfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 
 * Servlet that prints the maven version of the service to a browser
 *
 */
public class VersionInfoServlet extends HttpServlet {
  private static final Logger logger = Logger.getLogger(VersionInfoServlet.class);
  /**
   * Absolute path, resolved from the classpath root rather than from this class's package.
   */
  private String propertiesFile =
            "/META-INF/maven/dk.dortaren.consentservices/consentservices-common/pom.properties";
  
  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    PrintWriter out = resp.getWriter();

    out.println("Version: " + getVersionFromResource());
    out.flush();
    out.close();
  }

  /**
   * Returns null when the resource is missing, cannot be read or has no version key;
   * try-with-resources skips closing a null stream.
   */
  private String getVersionFromResource() {
    try {
      try (InputStream inputStream = this.getClass().getResourceAsStream(propertiesFile)) {
        if (inputStream == null) {
          logger.warn("Cannot find resource " + "pom.properties");
        } else {
          Properties pomProperties = new Properties();
          pomProperties.load(inputStream);
          return pomProperties.getProperty("version");
        }
      }
    } catch (IOException e) {
      return null;
    }

    return null;
  }
}
