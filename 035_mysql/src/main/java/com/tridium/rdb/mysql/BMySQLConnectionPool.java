package com.tridium.rdb.mysql;

import com.tridium.crypto.core.io.CryptoSupport;
import com.tridium.rdb.BAbstractConnectionPool;
import com.tridium.rdb.jdbc.NiagaraPooledDataSource;
import com.tridium.util.CompUtil;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Duration;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * BMySQLConnectionPool is a connection pool utilizing dbcp.
 * <p>
 * Connections are obtained from the pool, used and then returned to the
 * pool.
 */
@NiagaraType
public class BMySQLConnectionPool
  extends BAbstractConnectionPool
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMySQLConnectionPool.class);

  /**
   * Pooled data source, created by makeDataSource.
   */
  private BasicDataSource ds;

  /**
   * Updates statistics values from the BasicDataSource.
   */
  @Override
  public void doUpdateConnectionStats()
  {
    if( ds != null )
    {
      setNumActive( ds.getNumActive() );
      if( getNumActive() > getPeakNumActive() )
      {
        setPeakNumActive( getNumActive() );
      }
      setNumIdle( ds.getNumIdle() );
    }
  }

  /**
   * Obtain the next connection.
   */
  protected Connection obtainConnection(final String userName, final String password)
    throws SQLException
  {
    // Ensure there is a database to connect.
    Optional<BMySQLDatabase> optionalDb = CompUtil.closestAncestor(this, BMySQLDatabase.class);

    if( !optionalDb.isPresent() )
    {
      throw new BajaRuntimeException("Database not found");
    }
    // Database must be running.
    BMySQLDatabase db = optionalDb.get();

    if( !db.isRunning() )
    {
      throw new BajaRuntimeException("Database not running");
    }

    final String url = makeUrl(db);
    // Mask the trust store password before logging
    final String logUrl = url.replaceAll("trustCertificateKeyStorePassword=[^&]*", "trustCertificateKeyStorePassword=****");

    boolean passwordChanged;
    if (ds == null)
    {
      Logger.getLogger("rdb").fine("initializing connection pool for " + logUrl);
      ds = makeDataSource(url, userName, password);
    }
    else
    {
      passwordChanged = !ds.getPassword().equals(password);
      if(!ds.getUrl().equals(url) ||
         !ds.getUsername().equals(userName) ||
         passwordChanged)
      {
        Logger.getLogger("rdb").fine("re-initializing connection pool for " + logUrl);
        ds.close();
        ds = makeDataSource(url, userName, password);
      }
    }

    Connection connection;
    try
    {
      connection = AccessController.doPrivileged((PrivilegedExceptionAction<Connection>) () -> ds.getConnection());
    } catch(PrivilegedActionException | NoClassDefFoundError connectionIssue)
    {
      String faultCause = "";

      // Direct cause of the failure
      Throwable cause = connectionIssue.getCause();

      // If the cause is a SQL Exception...
      if(cause instanceof SQLException)
      {
        // Check the next layer to see if a can't find class is happening
        Throwable e = cause.getCause();
        // If that exception is a class not found...
        if(e instanceof ClassNotFoundException)
        {
          // MySQL connector jar missing
          faultCause = getLexicon().getText("rdbMySql.throwable.mySqlConnectorJarIssue");
        }
        // Not a Can't find class, so report
        else
        {
          faultCause = cause.getLocalizedMessage();
        }
      }
      // For No Class Definition, bad connector jar
      else if(connectionIssue instanceof NoClassDefFoundError)
      {
        // MySQL connector jar missing or invalid
        faultCause = getLexicon().getText("rdbMySql.throwable.mySqlConnectorJarIssue");
      }
      else
      {
        faultCause = connectionIssue.getLocalizedMessage();
      }

      db.pingFail(faultCause);
      db.getLogger().log(Level.SEVERE, faultCause, connectionIssue);
      throw new BajaRuntimeException(faultCause);
    }

    return connection;
  }

  /**
   * Creates the data source.
   */
  private BasicDataSource makeDataSource(String url, String userName, String password)
  {
    final NiagaraPooledDataSource dataSource = new NiagaraPooledDataSource(this);

    dataSource.setDriverClassName("com.mysql.cj.jdbc.Driver");
    dataSource.setUrl(url);
    dataSource.setUsername(userName);
    dataSource.setPassword(password);
    dataSource.setMaxTotal(getMaxActive());
    dataSource.setMaxIdle(getMaxIdle());
    dataSource.setMaxWait(Duration.ofMillis(getMaxWait()));
    return dataSource;
  }

  /**
   * Creates the MySQL formatted connect string based on the values
   * of this object and its parents.
   */
  private String makeUrl(BMySQLDatabase db) throws SQLException
  {
    StringBuilder url = new StringBuilder("jdbc:mysql:");

    //Host
    url.append("//").append( db.getHostname() );

    //Port
    url.append(':').append( db.getPort() );

    //Database
    final String dbName = db.getDatabaseName();
    if( !dbName.isEmpty() )
    {
      url.append('/').append(dbName);
    }

    String extraQueryParameters = "";
    BComplex parent = getParent();
    if( parent != null )
    {
      BValue val = parent.get("extraConnectionProperties");
      if( val instanceof BString )
      {
        extraQueryParameters = val.toString();
      }
    }

    // Parameter separator (first occurrence is '?', subsequent are '&')
    String separator = ( !extraQueryParameters.isEmpty() ) ? "&" : "?";

    //If we have extra parameters, append.
    if( !extraQueryParameters.isEmpty() )
    {
      url.append('?').append(extraQueryParameters);
    }

    //Default the server time zone to UTC unless already given
    if( url.indexOf("serverTimezone=") == -1 )
    {
      url.append(separator).append("serverTimezone=UTC");
      separator = "&";
    }

    //Use Unicode
    if( db.getUseUnicodeEncodingScheme() )
    {
      url.append(separator).append("useUnicode=true&characterEncoding=UTF-8");
      separator = "&";
    }

    String ssl = db.getUseEncryptedConnection() ? "true" : "false";

    // SSL connection settings
    String sslProperties = "useSSL=" + ssl + "&requireSSL=" + ssl;
    url.append(separator).append(sslProperties);

    if(db.getUseEncryptedConnection())
    {
      //Add TLS protocol options
      String enabledTlsProtocols = String.join(",", CryptoSupport.TYPE_LISTS.get(db.getTlsMinProtocol().getTag()));
      url.append(separator).append("enabledTLSProtocols=" + enabledTlsProtocols);

      //Add server certificate verification options
      boolean verifyCA = db.getVerifySubjectInCertificate();
      url.append('&').append("verifyServerCertificate" + "=" + verifyCA);

      //Add trust certificate key store options
      if(verifyCA == true)
      {
        url.append('&').append("trustCertificateKeyStoreUrl" + "=" + db.getTrustStorePath().toUri());

        try
        {
          url.append('&').append("trustCertificateKeyStorePassword" + "=" + db.getTrustStorePassword().asString(true));
          url.append('&').append("trustCertificateKeyStoreType" + "=" + db.getTrustStoreType());
        }
        catch(Exception e)
        {
          throw new SQLException("Failed to configure trust store connection parameters");
        }
      }
    }

    return url.toString();
  }
}
