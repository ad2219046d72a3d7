package com.norderio.ldapDriver.users;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Describes the result of an LdapUser operation: the distinguished
 * name of the entry, the status and the time of the operation.
 */
@NiagaraType
@NiagaraProperties
({
  // A new response starts with an empty distinguished name, status error and the default
  // timestamp. Until an operation fills it in, it reads as a failure rather than a success. This
  // differs on purpose from BLdapUserOperationStatus.DEFAULT, which is success, so keep the
  // explicit error default here. Callers should set all three fields on every path, including
  // failures, so the timestamp and name match the operation being reported.
  @NiagaraProperty(
    name = "distinguishedName",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "status",
    type = "BLdapUserOperationStatus",
    defaultValue = "BLdapUserOperationStatus.error"
  ),
  @NiagaraProperty(
    name = "timestamp",
    type = "BAbsTime",
    defaultValue = "BAbsTime.DEFAULT"
  )
})
public class BLdapUserOperationResponse
  extends BStruct
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "distinguishedName"

  /**
   * Slot for the {@code distinguishedName} property.
   * @see #getDistinguishedName
   * @see #setDistinguishedName
   */
  public static final Property distinguishedName = newProperty(0, "", null);

  /**
   * Get the {@code distinguishedName} property.
   * @see #distinguishedName
   */
  public String getDistinguishedName() { return getString(distinguishedName); }

  /**
   * Set the {@code distinguishedName} property.
   * @see #distinguishedName
   */
  public void setDistinguishedName(String v) { setString(distinguishedName, v, null); }

  //endregion Property "distinguishedName"

  //region Property "status"

  /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property status = newProperty(0, BLdapUserOperationStatus.error, null);

  /**
   * Get the {@code status} property.
   * @see #status
   */
  public BLdapUserOperationStatus getStatus() { return (BLdapUserOperationStatus)get(status); }

  /**
   * Set the {@code status} property.
   * @see #status
   */
  public void setStatus(BLdapUserOperationStatus v) { set(status, v, null); }

  //endregion Property "status"

  //region Property "timestamp"

  /**
   * Slot for the {@code timestamp} property.
   * @see #getTimestamp
   * @see #setTimestamp
   */
  public static final Property timestamp = newProperty(0, BAbsTime.DEFAULT, null);

  /**
   * Get the {@code timestamp} property.
   * @see #timestamp
   */
  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }

  /**
   * Set the {@code timestamp} property.
   * @see #timestamp
   */
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }

  //endregion Property "timestamp"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // Registers the struct type so responses can be passed and persisted as values.
  public static final Type TYPE = Sys.loadType(BLdapUserOperationResponse.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
