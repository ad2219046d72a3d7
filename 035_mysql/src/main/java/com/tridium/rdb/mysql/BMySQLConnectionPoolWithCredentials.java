package com.tridium.rdb.mysql;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconText;

/**
 * BMySQLConnectionPoolWithCredentials provides connection pooling and user credentials
 * to obtain connections for the rdb environment.
 */
@NiagaraType
/*
 The extraConnectionProperties are appended as query parameters to the jdbc
 connection url built by the connection pool.
 */
@NiagaraProperties({
  @NiagaraProperty(
    name = "enabled",
    type = "boolean",
    defaultValue = "false"
  ),

  @NiagaraProperty(
    name = "username",
    type = "String",
    defaultValue = ""
  ),

  @NiagaraProperty(
    name = "password",
    type = "BPassword",
    defaultValue = "BPassword.DEFAULT"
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
  )
})

public class BMySQLConnectionPoolWithCredentials
  extends BComponent
{
  public String toString(Context cx)
  {
    return getEnabled()
        ? ACTIVE_TEXT.getText(cx)
        : INACTIVE_TEXT.getText(cx);
  }

  private static final LexiconText ACTIVE_TEXT =
      LexiconText.make("rdb", "rdbms.connectionPool.active");
  private static final LexiconText INACTIVE_TEXT =
      LexiconText.make("rdb", "rdbms.connectionPool.inactive");
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "enabled"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code enabled} property.
   * Whether or not this database is enabled.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#getEnabled
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(0, false, null);

  /**
   * Get the {@code enabled} property.
   * Whether or not this database is enabled.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#enabled
   */
  @Generated
  public boolean getEnabled() { return getBoolean(enabled); }

  /**
   * Set the {@code enabled} property.
   * Whether or not this database is enabled.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#enabled
   */
  @Generated
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "username"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code username} property.
   * The username to connect to the database.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#getUsername
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#setUsername
   */
  @Generated
  public static final Property username = newProperty(0, "", null);

  /**
   * Get the {@code username} property.
   * The username to connect to the database.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#username
   */
  @Generated
  public String getUsername() { return getString(username); }

  /**
   * Set the {@code username} property.
   * The username to connect to the database.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#username
   */
  @Generated
  public void setUsername(String v) { setString(username, v, null); }

////////////////////////////////////////////////////////////////
// Property "password"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code password} property.
   * The password to connect to the database.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#getPassword
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#setPassword
   */
  @Generated
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);

  /**
   * Get the {@code password} property.
   * The password to connect to the database.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#password
   */
  @Generated
  public BPassword getPassword() { return (BPassword)get(password); }

  /**
   * Set the {@code password} property.
   * The password to connect to the database.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#password
   */
  @Generated
  public void setPassword(BPassword v) { set(password, v, null); }

////////////////////////////////////////////////////////////////
// Property "connectionPool"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code connectionPool} property.
   * The connection pool used to connect to the database.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#getConnectionPool
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#setConnectionPool
   */
  @Generated
  public static final Property connectionPool = newProperty(4, new BMySQLConnectionPool(), null);

  /**
   * Get the {@code connectionPool} property.
   * The connection pool used to connect to the database.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#connectionPool
   */
  @Generated
  public BMySQLConnectionPool getConnectionPool() { return (BMySQLConnectionPool)get(connectionPool); }

  /**
   * Set the {@code connectionPool} property.
   * The connection pool used to connect to the database.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#connectionPool
   */
  @Generated
  public void setConnectionPool(BMySQLConnectionPool v) { set(connectionPool, v, null); }

////////////////////////////////////////////////////////////////
// Property "extraConnectionProperties"
///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code extraConnectionProperties} property.
   * Extra connection properties appended to the jdbc connection url.
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#getExtraConnectionProperties
   * @see com.tridium.rdb.mysql.BMySQLConnectionPoolWithCredentials#setExtraConnectionProperties
   */
  @Generated
  public static final Property extraConnectionProperties = newProperty(0, "", null);
  
  //Get the {@code extraConnectionProperties} property.
  @Generated
  public String getExtraConnectionProperties() { return getString(extraConnectionProperties); }
  
  //Set the {@code extraConnectionProperties} property.
  @Generated
  public void setExtraConnectionProperties(String v) { setString(extraConnectionProperties, v, null); }
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMySQLConnectionPoolWithCredentials.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
