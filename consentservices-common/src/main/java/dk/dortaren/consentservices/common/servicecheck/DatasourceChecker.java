/*
 * Probes the ConsentServiceDS and WhitelistDS datasources by looking each up in JNDI, opening a
 * connection and running its check queries, and returns the names of those that failed. The
 * constructor takes the queries from properties; testDatabase then probes each datasource in turn
 * and collects failures in a shared list.
 */
package dk.dortaren.consentservices.common.servicecheck;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * 
 * Class that tests the connection to the datasources used for Consent tasks
 *
 */
public class DatasourceChecker {
	
	private String consentQuery;
	private String whatQuery;
	private String whoQuery;
	private String whitelistQuery;
	protected List<String> unavailableDatasources;
	
	/**
	 * Absent keys leave the matching query null.
	 */
	public DatasourceChecker(Properties props) throws ServiceCheckException {
		consentQuery = props.getProperty("databasecheck.statement.consent");
		whatQuery = props.getProperty("databasecheck.statement.what");
		whoQuery = props.getProperty("databasecheck.statement.who");
		whitelistQuery = props.getProperty("whitelistds.statement");
	}
	
	public List<String> testDatabase() throws ServiceCheckException {
		// Reset on each call, so a reused instance reports only the latest run; the returned list
		// is this field itself.
		unavailableDatasources = new ArrayList<String>();
		
		checkDatasource("ConsentServiceDS",consentQuery,whatQuery,whoQuery);
		checkDatasource("WhitelistDS",whitelistQuery);
		
		return unavailableDatasources;
	 }
	
	private void checkDatasource(String datasourceName, String... queries) {
		Connection con = null;
		Statement stmt = null;
		
		try {
			DataSource dataSource = getDatasource(datasourceName);
			con = dataSource.getConnection();
			stmt =  con.createStatement();
			for (String query : queries) {
				stmt.executeQuery(query);
			}
		}
		catch (SQLException | ServiceCheckException e) {		
			// The first failing step skips the remaining queries, so a datasource is listed at
			// most once per run.
			unavailableDatasources.add(datasourceName);
		}
		finally {
			if (stmt != null) {
				try {
					stmt.close();
				}
				catch (Exception e) {}
			}
			if (con != null) {
				try {
					con.close();
				}
				catch (Exception e) {}
			}
		}
	}
	
	private DataSource getDatasource(String datasourceName) throws ServiceCheckException {
		try {
		      InitialContext ctx = new InitialContext();
		      // Names resolve under the java:/ prefix, e.g. java:/WhitelistDS.
		      return (DataSource) ctx.lookup("java:/" + datasourceName );
		} catch (NamingException e)  {
		    throw new ServiceCheckException("Error in datasource lookup: " + e.getMessage(), e);
		}
	}
}
