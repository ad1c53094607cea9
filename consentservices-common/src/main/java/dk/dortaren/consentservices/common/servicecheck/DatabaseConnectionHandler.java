/*
 * Opens JDBC connections from two JNDI data sources, WhitelistDS and ConsentServiceDS, looking
 * each one up on first use and keeping it for later calls. Both connection getters store the
 * connection they open in one shared field, and closeConnection closes and clears that field, so a
 * caller gets a connection or statement and then closes it here.
 */
package dk.dortaren.consentservices.common.servicecheck;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DatabaseConnectionHandler {
  private DataSource dataSource = null;
  private DataSource whitelistDataSource = null;
  /**
   * Shared by both getters and overwritten on each call, so it holds only the latest connection
   * and closeConnection reaches only that one.
   */
  private Connection connection = null;

  public Connection getWhitelistConnection() throws Exception {
    if(whitelistDataSource == null) setWhitelistDatasource();
    // A failed lookup throws ServiceCheckException before this line, leaving the field unset so
    // the next call tries again.
    connection = whitelistDataSource.getConnection();
    return connection;
    }

  public void setWhitelistDatasource() throws ServiceCheckException {
    Context ctx;
    try {
      ctx = new InitialContext();
      whitelistDataSource = (DataSource) ctx.lookup("java:/WhitelistDS");
    } catch(NamingException e) {
      throw new ServiceCheckException("Error in WhitelistDS datasource lookup: "+e.getMessage());
    }
  }

  private void setConsentServiceDatasource() throws ServiceCheckException {
    Context ctx;
    try {
      ctx = new InitialContext();
      dataSource = (DataSource) ctx.lookup("java:/ConsentServiceDS");
    } catch(NamingException e) {
      throw new ServiceCheckException("Error in ConsentServiceDS datasource lookup: "+e.getMessage());
    }
  }

  public Statement getStatement() throws ServiceCheckException, SQLException {

    // The data source is looked up only while none is set. WhitelistDS is kept apart, so this
    // always uses ConsentServiceDS.
    if(dataSource == null) setConsentServiceDatasource();
    connection = dataSource.getConnection();
    // Under JDBC, closing the connection also closes this statement.
    return connection.createStatement();
  }

  public void closeConnection() {
    if(connection != null) {
      try {
        connection.close();
      } catch(Exception e) {
      } finally {
        connection = null;
      }
    }
  }
}
