/*
 * Supplies the IoT hub connection string that the base connector asks for from a plain editable
 * string property.
 */
package com.tridium.cloud.client.iothub;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIotHubConnectorImpl connects with the connection string it is configured with.
 */
@NiagaraType
@NiagaraProperty(name = "connectionString", type = "String", defaultValue = "")
public class BIotHubConnectorImpl
  extends BAbstractIotHubConnectorImpl
{
  /**
   * Defaults to the empty string until it is configured.
   */
  public static final Property connectionString = newProperty(0, "", null);
  public String getConnectionStringValue() { return getString(connectionString); }
  public void setConnectionString(String v) { setString(connectionString, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIotHubConnectorImpl.class);

  /**
   * Overrides the base class hook by returning the property's current value unchanged.
   */
  @Override
  protected String getConnectionString()
  {
    return getConnectionStringValue();
  }
}
