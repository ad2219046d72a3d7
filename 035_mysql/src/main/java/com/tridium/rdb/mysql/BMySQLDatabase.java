package com.tridium.rdb.mysql;

import com.tridium.nre.security.SecretBytes;
import com.tridium.nre.security.SecretChars;
import com.tridium.rdb.BEncryptableTransportRdbms;
import com.tridium.rdb.aes.AesSysKeyEncoder;
import com.tridium.rdb.jdbc.RdbmsDialect;
import com.tridium.rdb.jdbc.RdbmsPreparedStatement;
import com.tridium.rdb.mysql.history.BMySQLHistoryDeviceExt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.AccessController;
import java.security.KeyStore;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rdb.BRdbmsTimestampStorage;
import javax.baja.rdb.RdbmsContext;
import javax.baja.rdb.ddl.Constraint;
import javax.baja.security.BPassword;
import javax.baja.status.BStatus;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;

/**
 * The BMySQLDatabase object represents a MySQL RDBMS.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "timestampStorage",
    type = "BRdbmsTimestampStorage",
    defaultValue = "BRdbmsTimestampStorage.dialectDefault",
    flags = 5,
    override = true
  ),
  @NiagaraProperty(
    name = "databaseName",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "port",
    type = "int",
    defaultValue = "3306"
  ),
  @NiagaraProperty(
    name = "histories",
    type = "BMySQLHistoryDeviceExt",
    defaultValue = "new BMySQLHistoryDeviceExt()"
  ),
  @NiagaraProperty(
    name = "connectionPool",
    type = "BMySQLConnectionPool",
    defaultValue = "new BMySQLConnectionPool()",
    flags = 4
  ),
  @NiagaraProperty(
    name = "extraConnectionProperties",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "mySqlServerCert",
    type = "String",
    defaultValue = "",
    facets = {@Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"workbench:UserTrustCertificateAliasFE\"))"),
              @Facet("BFacets.make(BFacets.UX_FIELD_EDITOR, BString.make(\"webEditors:CertificateAliasEditor\"))"),
              @Facet("BFacets.make(\"storeId\", BString.make(\"USER_TRUST_STORE\"))"),
              @Facet("BFacets.make(\"purposeId\", BString.make(\"\"))")}
  ),
  @NiagaraProperty(
    name = "nonPrivilegedConnectionPool",
    type = "BMySQLConnectionPoolWithCredentials",
    defaultValue = "new BMySQLConnectionPoolWithCredentials()",
    flags = 4
  ),
})
public class BMySQLDatabase extends BEncryptableTransportRdbms
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "timestampStorage"
////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code timestampStorage} property.
   * @see #getTimestampStorage
   * @see #setTimestampStorage
   */
  @Generated
  public static final Property timestampStorage = newProperty(5, BRdbmsTimestampStorage.dialectDefault, null);

////////////////////////////////////////////////////////////////
// Property "databaseName"
////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code databaseName} property.
   * @see #getDatabaseName
   * @see #setDatabaseName
   */
  @Generated
  public static final Property databaseName = newProperty(0, "", null);

  /**
   * Get the {@code databaseName} property.
   *
   * @see #databaseName
   */
  @Generated
  public String getDatabaseName() { return getString(databaseName); }

  /**
   * Set the {@code databaseName} property.
   *
   * @see #databaseName
   */
  @Generated
  public void setDatabaseName(String v) { setString(databaseName, v, null); }

////////////////////////////////////////////////////////////////
// Property "port"
////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code port} property.
   * @see #getPort
   * @see #setPort
   */
  @Generated
  public static final Property port = newProperty(0, 3306, null);

  /**
   * Get the {@code port} property.
   *
   * @see #port
   */
  @Generated
  public int getPort() { return getInt(port); }

  /**
   * Set the {@code port} property.
   *
   * @see #port
   */
  @Generated
  public void setPort(int v) { setInt(port, v, null); }

////////////////////////////////////////////////////////////////
// Property "histories"
////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code histories} property.
   * @see #getHistories
   * @see #setHistories
   */
  @Generated
  public static final Property histories = newProperty(0, new BMySQLHistoryDeviceExt(), null);

  /**
   * Get the {@code histories} property.
   *
   * @see #histories
   */
  @Generated
  public BMySQLHistoryDeviceExt getHistories() { return (BMySQLHistoryDeviceExt)get(histories); }

  /**
   * Set the {@code histories} property.
   *
   * @see #histories
   */
  @Generated
  public void setHistories(BMySQLHistoryDeviceExt v) { set(histories, v, null); }

////////////////////////////////////////////////////////////////
// Property "connectionPool"
////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code connectionPool} property.
   * @see #getConnectionPool
   * @see #setConnectionPool
   */
  @Generated
  public static final Property connectionPool = newProperty(4, new BMySQLConnectionPool(), null);

  /**
   * Get the {@code connectionPool} property.
   *
   * @see #connectionPool
   */
  @Generated
  public BMySQLConnectionPool getConnectionPool() { return (BMySQLConnectionPool)get(connectionPool); }

  /**
   * Set the {@code connectionPool} property.
   *
   * @see #connectionPool
   */
  @Generated
  public void setConnectionPool(BMySQLConnectionPool v) { set(connectionPool, v, null); }

////////////////////////////////////////////////////////////////
// Property "extraConnectionProperties"
////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code extraConnectionProperties} property.
   * @see #getExtraConnectionProperties
   * @see #setExtraConnectionProperties
   */
  @Generated
  public static final Property extraConnectionProperties = newProperty(0, "", null);

  /**
   * Get the {@code extraConnectionProperties} property.
   *
   * @see #extraConnectionProperties
   */
  @Generated
  public String getExtraConnectionProperties() { return getString(extraConnectionProperties); }

  /**
   * Set the {@code extraConnectionProperties} property.
   *
   * @see #extraConnectionProperties
   */
  @Generated
  public void setExtraConnectionProperties(String v) { setString(extraConnectionProperties, v, null); }

////////////////////////////////////////////////////////////////
// Property "mySqlServerCert"
////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code mySqlServerCert} property.
   * @see #getMySqlServerCert
   * @see #setMySqlServerCert
   */
  @Generated
  public static final Property mySqlServerCert = newProperty(0, "",
      BFacets.make(BFacets.make(BFacets.make(BFacets.make("fieldEditor", BString.make("workbench:UserTrustCertificateAliasFE")), BFacets.make("uxFieldEditor", BString.make("webEditors:CertificateAliasEditor"))), BFacets.make("storeId", BString.make("USER_TRUST_STORE"))), BFacets.make("purposeId", BString.make(""))));

  /**
   * Get the {@code mySqlServerCert} property.
   *
   * @see #mySqlServerCert
   */
  @Generated
  public String getMySqlServerCert() { return getString(mySqlServerCert); }

  /**
   * Set the {@code mySqlServerCert} property.
   *
   * @see #mySqlServerCert
   */
  @Generated
  public void setMySqlServerCert(String v) { setString(mySqlServerCert, v, null); }

////////////////////////////////////////////////////////////////
// Property "nonPrivilegedConnectionPool"
////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code nonPrivilegedConnectionPool} property.
   * @see #getNonPrivilegedConnectionPool
   * @see #setNonPrivilegedConnectionPool
   */
  @Generated
  public static final Property nonPrivilegedConnectionPool = newProperty(4, new BMySQLConnectionPoolWithCredentials(), null);

  /**
   * Get the {@code nonPrivilegedConnectionPool} property.
   *
   * @see #nonPrivilegedConnectionPool
   */
  @Generated
  public BMySQLConnectionPoolWithCredentials getNonPrivilegedConnectionPool() { return (BMySQLConnectionPoolWithCredentials)get(nonPrivilegedConnectionPool); }

  /**
   * Set the {@code nonPrivilegedConnectionPool} property.
   *
   * @see #nonPrivilegedConnectionPool
   */
  @Generated
  public void setNonPrivilegedConnectionPool(BMySQLConnectionPoolWithCredentials v) { set(nonPrivilegedConnectionPool, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  @Override
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMySQLDatabase.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BMySQLDatabase()
  {
  }

  public BMySQLDatabase(BOrd address, int port)
  {
    this.setHostAddress(address);
    this.setPort(port);
  }
  
  ////////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////////
  // License Feature
  ////////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////////
  
  public final Feature getLicenseFeature() 
  {
    return Sys.getLicenseManager().getFeature("tridium", "rdbMySQL");
  }
  
  ////////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////////
  // getConnection
  ////////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////////

  public Connection getConnection(String userName, BPassword password) throws SQLException
  {
    if (!isRunning())
    {
      throw new BajaRuntimeException("Database not running");
    }

    BStatus status = this.getStatus();
    if (status.isFault())
      return null;
    
    return this.getConnectionPool().getConnection(userName, AccessController.doPrivileged((PrivilegedAction<String>) () -> password.getValue()));
  }

  @Override
  public boolean isPrivilegedConnection(Connection connection)
  {
    try
    {
      return this.getConnectionPool().isConnectionFromPool(connection);
    }
    catch (SQLException sqlException)
    {
      if (this.getLogger().isLoggable(Level.FINE))
      {
        this.getLogger().log(
          Level.FINE,
          "Exception occurred while attempting determine privilege level of Connection in " + this.getName(),
          sqlException
        );
      }
    }

    return false;
  }

  @Override
  public boolean isPrivilegeSeparationEnabled(Context cx)
  {
    return this.getNonPrivilegedConnectionPool().getEnabled();
  }

  //////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////
  ///////////////// NON PRIVILEGED CONNECTION METHODS //////////////
  //////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////
  
  @Override
  public Connection getNonPrivilegedConnection(Context cx) throws SQLException
  {
    if (this.getStatus().isFault())
    {
      return null;
    }

    if (!this.getNonPrivilegedConnectionPool().getEnabled())
    {
      return this.getPrivilegedConnection(cx);
    }

    String nonPrivilegedAccountUserName = this.getNonPrivilegedConnectionPool().getUsername();
    BPassword nonPrivilegedAccountPassword = this.getNonPrivilegedConnectionPool().getPassword();

    return this.getNonPrivilegedConnectionPool().getConnectionPool().getConnection(
      nonPrivilegedAccountUserName,
      AccessController.doPrivileged((PrivilegedAction<String>) () -> nonPrivilegedAccountPassword.getValue())
    );
  }


  public void doPing()
  {
    if (!this.getEnabled() || this.getStatus().isFault())
    {
      // pings are skipped when not enabled or in fault
      return;
    }

    // Validate and ping privileged connection pool
    Throwable privilegedConnectionFailureEx = null;

    try
    {
      try (Connection conn = AccessController.doPrivileged((PrivilegedExceptionAction<Connection>) () -> this.getPrivilegedConnection(null));
           Statement statement = conn.createStatement())
      {
        statement.execute(DIALECT.getValidationQuery());
      }
    }
    catch (Exception ex)
    {
      Throwable cause = ex;
      if (ex instanceof PrivilegedActionException && ex.getCause() != null)
      {
        cause = ex.getCause();
      }

      this.getLogger().log(Level.WARNING, "Unable to establish connection for connectionPool", this.getLogger().isLoggable(Level.FINE) ? cause : null);
      privilegedConnectionFailureEx = cause;
    }

    // Validate and ping non-privileged connection pool
    Throwable nonPrivilegedConnectionFailureEx = null;

    if (this.getNonPrivilegedConnectionPool().getEnabled())
    {
      try
      {
        try (Connection conn = AccessController.doPrivileged((PrivilegedExceptionAction<Connection>) () -> this.getNonPrivilegedConnection(null));
             Statement statement = conn.createStatement())
        {
          statement.execute(DIALECT.getValidationQuery());
        }
      }
      catch (Exception ex)
      {
        Throwable cause = ex;
        if (ex instanceof PrivilegedActionException && ex.getCause() != null)
        {
          cause = ex.getCause();
        }

        this.getLogger().log(Level.WARNING, "Unable to establish connection for nonPrivilegedConnectionPool", this.getLogger().isLoggable(Level.FINE) ? cause : null);
        nonPrivilegedConnectionFailureEx = cause;
      }
    }

    if (privilegedConnectionFailureEx != null || nonPrivilegedConnectionFailureEx != null)
    {
      String pingFailCause;

      if (privilegedConnectionFailureEx != null && nonPrivilegedConnectionFailureEx != null)
      {
        pingFailCause = RDB_LEX.getText(
          "rdbms.pingFail.getConnection.multipleCombinedPools.exceptions",
          new Object[]
            {
              RDB_LEX.getText("rdbms.pingFail.getPrivilegedConnection.exception", new Object[] { privilegedConnectionFailureEx.getMessage() }),
              RDB_LEX.getText("rdbms.pingFail.getNonPrivilegedConnection.exception", new Object[] { nonPrivilegedConnectionFailureEx.getMessage() })
            }
        );
      }
      else if (privilegedConnectionFailureEx != null)
      {
        pingFailCause = RDB_LEX.getText("rdbms.pingFail.getPrivilegedConnection.exception", new Object[] { privilegedConnectionFailureEx.getMessage() });
      }
      else // assume nonPrivilegedConnectionFailureEx != null
      {
        pingFailCause = RDB_LEX.getText("rdbms.pingFail.getNonPrivilegedConnection.exception", new Object[] { nonPrivilegedConnectionFailureEx.getMessage() });
      }

      pingFail(pingFailCause);
    }
    else
    {
      pingOk();
    }
  } 

  //////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////
  // Overriding default rdbms methods:
  //////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////

  @Override
  public void rdbmsStarted() throws Exception
  {
    super.rdbmsStarted();

    // If the non privileged connection pool slot lacks flag 0x10000000, set it and clear flag 4.
    int nonPrivilegedConnectionPoolSlotFlags = this.getFlags(nonPrivilegedConnectionPool);
    if ((nonPrivilegedConnectionPoolSlotFlags & 0x10000000) == 0)
    {
      this.setFlags(nonPrivilegedConnectionPool, nonPrivilegedConnectionPoolSlotFlags & ~4 | 0x10000000);
    }
  }

  /**
   * Get the requested RdbmsContext
   */
  public RdbmsContext getRdbmsContext()
  {
    return DIALECT;
  }


  private final RdbmsDialect DIALECT =
    new RdbmsDialect()
    {

      ////////////////////////////////////////////////////////////////
      // Transaction Capabilities
      ////////////////////////////////////////////////////////////////

      @Override
      public String getValidationQuery()
      {
        return "select 1;";
      }

      /**
       * Issue a database-specific "checkpoint" operation on the
       * specified connection.
       */
      public void issueCheckpoint(Connection conn) throws SQLException
      {
        // Nothing to do for MySQL.
      }

      public boolean supportsBatchInsert()
      {
        return true;
      }

      public boolean supportsBatchUpdate()
      {
        return true;
      }

      public boolean supportsBatchDelete()
      {
        return true;
      }

      ////////////////////////////////////////////////////////////////
      // PreparedStatement
      ////////////////////////////////////////////////////////////////

      public int getInsertionMode()
      {
        return 1;
      }

      public String getIdentityCreation()
      {
        return "AUTO_INCREMENT";
      }

      public String getIdentityLookup()
      {
        throw new UnsupportedOperationException();
      }

      public String getSequenceName(String tableName)
      {
        throw new UnsupportedOperationException();
      }

      public String getSequenceLookup(String tableName)
      {
        throw new UnsupportedOperationException();
      }

      ////////////////////////////////////////////////////////////////
      // Alter
      ////////////////////////////////////////////////////////////////

      public boolean supportsDropColumn()
      {
        return true;
      }

      public boolean supportsRenameTable()
      {
        return false;
      }

      public boolean supportsClusteredIndex()
      {
        return false;
      }

      public String getAlterColumn()
      {
        return "MODIFY";
      }

      public String getAlterColumnSuffix()
      {
        return null;
      }

      public boolean getAlterColumnSupportsNotNull()
      {
        return true;
      }

      public String getStringLengthFunctionName()
      {
        return "CHAR_LENGTH";
      }

      ////////////////////////////////////////////////////////////////
      // Names
      ////////////////////////////////////////////////////////////////

      public int getMaxTableName()
      {
        return 64;
      }

      public int getMaxIndexName()
      {
        return 64;
      }

      public int getMaxConstraintName()
      {
        return 64;
      }

      public int getMaxColumnName()
      {
        return 64;
      }

      public boolean allowsUnicodeNames()
      {
        return true;
      }

      public String getColumnIdentifier(String schemaName, String tableName, String columnName)
      {
        // Column names are quoted with back ticks (`).
        if (schemaName != null && schemaName.length() > 0)
        {
          return schemaName + "." + tableName + ".`" + columnName + "`";
        }
        else
        {
          return tableName + ".`" + columnName + "`";
        }
      }

      public String getTableIdentifier(String schemaName, String tableName)
      {
        if (schemaName != null && schemaName.length() > 0)
        {
          return schemaName + "." + tableName;
        }
        else
        {
          return tableName;
        }
      }

      public String getDropIndex(String tableName, String indexName)
      {
        return "ALTER TABLE " + tableName + " DROP INDEX " + indexName;
      }

      public String getDropConstraint(String tableName, Constraint constraint)
      {
        String keyword;
        keyword = "CONSTRAINT";

        if (constraint.getConstraintType() == 1)
        {
          keyword = "PRIMARY KEY";
        }
        else if (constraint.getConstraintType() == 2)
        {
          keyword = "FOREIGN KEY";
        }

        // MySQL drops the (only) primary key without a name
        return "ALTER TABLE " + tableName + " DROP  " + keyword + (constraint.getConstraintType() == 1 ? "" : " " + constraint.getName());
      }

      ////////////////////////////////////////////////////////////////
      // Types
      ////////////////////////////////////////////////////////////////

      public String getIntType()
      {
        return "INTEGER";
      }

      public String getLongType()
      {
        return "BIGINT";
      }

      public String getFloatType()
      {
        return "FLOAT";
      }

      public String getDoubleType()
      {
        return "DOUBLE";
      }

      public String getCharType()
      {
        return (BMySQLDatabase.this.getUseUnicodeEncodingScheme() ? "NCHAR" : "CHAR");
      }

      public String getVarCharType()
      {
        return (BMySQLDatabase.this.getUseUnicodeEncodingScheme() ? "NVARCHAR" : "VARCHAR");
      }

      public String getUuidType()
      {
        return "BINARY(16)";
      }

      public String getDateType()
      {
        return "DATE";
      }

      public String getBooleanType()
      {
        return "TINYINT";
      }

      public String getTimestampType()
      {
        throw new UnsupportedOperationException();
      }

      public boolean supportsBooleanType()
      {
        return true;
      }

      public boolean supportsDateType()
      {
        return true;
      }


      ////////////////////////////////////////////////////////////////
      // BLOB / Clob
      ////////////////////////////////////////////////////////////////

      public boolean supportsMillisecondTimestamp()
      {
        return false;
      }

      public boolean useUtcTimestamps()
      {
        return false;
      }

      public String getBlobType()
      {
        return "MEDIUMBLOB";
      }

      public boolean usesDefaultBlobTranslator()
      {
        return true;
      }

      //////////////////////////////////////////////////
      // Jdbc Types
      //////////////////////////////////////////////////

      public int getJdbcTypeBlob() {return java.sql.Types.LONGVARBINARY;}
      public int getJdbcTypeBoolean() {return java.sql.Types.TINYINT;}
      public int getJdbcTypeChar() {return java.sql.Types.CHAR;}
      public int getJdbcTypeClob() {return java.sql.Types.LONGVARCHAR;}
      public int getJdbcTypeDouble() {return java.sql.Types.DOUBLE;}
      public int getJdbcTypeFloat() {return java.sql.Types.REAL;}
      public int getJdbcTypeInt() {return java.sql.Types.INTEGER;}
      public int getJdbcTypeLong() {return java.sql.Types.BIGINT;}
      public int getJdbcTypeTimestamp() {return java.sql.Types.BIGINT;}
      public int getJdbcTypeUuid() {return java.sql.Types.BINARY;}
      public int getJdbcTypeVarchar() {return java.sql.Types.VARCHAR;}
      public int getJdbcTypeDate() {return java.sql.Types.DATE;}

      public void setBlobValue(RdbmsPreparedStatement prep, int index, byte[] bytes)
      {
        throw new UnsupportedOperationException();
      }

      public String getClobType()
      {
        if (!BMySQLDatabase.this.getUseUnicodeEncodingScheme())
        {
          return "TEXT";
        }

        // Unicode text uses the utf8 character set with unicode collation.
        return "TEXT CHARACTER SET utf8 COLLATE utf8_unicode_ci";
      }

      public boolean usesDefaultClobTranslator()
      {
        return true;
      }

      public void setClobValue(RdbmsPreparedStatement prep, int index, String str)
      {
        throw new UnsupportedOperationException();
      }

      ////////////////////////////////////////////////////////////////
      // Miscellaneous
      ////////////////////////////////////////////////////////////////

      public AesSysKeyEncoder getSysEncoder()
      {
        return BMySQLDatabase.this.getEncoder();
      }

      public String getOnDelete(int onDelete)
      {
        switch (onDelete)
        {
          case 0:
            return "NO ACTION";
          case 1:
            return "CASCADE";
          default:
            throw new IllegalStateException();
        }
      }
    };

  @Override
  protected void initializeTrustStore() throws IOException
  {
    try
    {
      AccessController.doPrivileged((PrivilegedExceptionAction<Void>) () -> {
        if (!trustStore.getParentFile().exists() && !trustStore.getParentFile().mkdirs())
        {
          throw new IOException("Unable to create rdbMySQL directory for MySQL Database: " + getDisplayName(Context.NULL));
        }
        trustStore.deleteOnExit();
        if (getUseEncryptedConnection()) updateCertificateInTrustStore(getMySqlServerCert(), Context.NULL);
        return null;
      });
    }
    catch (PrivilegedActionException e)
    {
      if (e.getCause() instanceof IOException) {
        throw (IOException) e.getException();
      }
      if (e.getCause() instanceof SecurityException)
      {
        throw (SecurityException) e.getCause();
      }
    }
  }

  @Override
  protected void loadTrustStore(KeyStore keyStore, Context context) throws IOException
  {
    try
    {
      AccessController.doPrivileged((PrivilegedExceptionAction<Void>) () -> {
        
        try (InputStream is = trustStore.exists() ? Files.newInputStream(getTrustStorePath()) : null;
             SecretChars trustStorePassword = getTrustStorePassword())
        {
          keyStore.load(is, trustStorePassword.get());
        }

        return null;
      });
    }
    catch (PrivilegedActionException e)
    {
      if (e.getCause() instanceof IOException) {
        throw (IOException) e.getCause();
      }
      throw new BajaRuntimeException(String.format("Unable to load KeyStore for MySQL database: %s", getDisplayName(context)), e);
    }
  }

  @Override
  protected void saveTrustStore(KeyStore keyStore, Context context) throws IOException
  {
    try
    {
      AccessController.doPrivileged((PrivilegedExceptionAction<Void>) () -> {
        try (OutputStream os = Files.newOutputStream(getTrustStorePath());
             SecretChars trustStorePassword = getTrustStorePassword())
        {
          keyStore.store(os, trustStorePassword.get());
        }

        return null;
      });
    }
    catch (PrivilegedActionException e)
    {
      if (e.getCause() instanceof IOException) {
        throw (IOException) e.getCause();
      }
      throw new BajaRuntimeException(String.format("Unable to store KeyStore for MySQL database: %s", getDisplayName(context)), e);
    }
  }

  @Override
  protected Property getServerCertificateProperty()
  {
    return mySqlServerCert;
  }

  /**
   * @return path to MySQL TrustStore
   */
  @Override
  public Path getTrustStorePath()
  {
    return trustStore.toPath();
  }

  @Override
  public String getServerCertificateSubjectIdentifier()
  {
    return null;
  }


  /**
   * Retrieve the trust store password from the Key Ring
   * @return The trust store password
   */
  SecretChars getTrustStorePassword()
  {
    try
    {
      return AccessController.doPrivileged((PrivilegedExceptionAction<SecretChars>) () -> {
        // Safely obtain the TrustStore password from the Key Ring
        byte[] trustStorePassword = getTrustStorePasswordFromKeyRing(TRUST_STORE_PASSWORD_KEYRING_ALIAS);

        // Wrap the TrustStore password in SecretBytes and convert to SecretChars
        try (
            SecretBytes passwordBytes = new SecretBytes(trustStorePassword, true)
        )
        {
          return SecretChars.fromSecretBytes(passwordBytes);
        }
      });
    }
    catch (PrivilegedActionException e)
    {
      String exceptionMessage = String.format("Could not acquire Trust Store password from Key Ring for MySQL Database: %s", getDisplayName(Context.NULL));
      if (Logger.getLogger("rdb").isLoggable(Level.WARNING)) {
        Logger.getLogger("rdb").log(Level.WARNING, exceptionMessage, e.getException());
      }
      throw new SecurityException(e.getException());
    }
  }

  private static final File MYSQL_RDB_DIR = new File(Sys.getProtectedStationHome(), Objects.requireNonNull(TYPE.getModule().getModuleName()));
  private final File trustStore = new File(MYSQL_RDB_DIR, BUuid.make() + "." + getTrustStoreType());
  private static final String TRUST_STORE_PASSWORD_KEYRING_ALIAS = "rdbMySQL.trustStore";

  private static final Lexicon RDB_LEX = Lexicon.make("rdb");
}
