/*
 * Defines a frozen enumeration of the eight possible outcomes of an LdapUser operation, with
 * ordinals 0 through 7. Each outcome has one shared instance. Callers either use the static
 * constants or call make with an ordinal or a tag, and both make methods resolve through the range
 * held by success.
 */
package com.norderio.ldapDriver.users;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = 
  {
    @Range(value = "success"),
    @Range(value = "noConnection"),
    @Range(value = "invalidDN"),
    @Range(value = "entryAlreadyExists"),
    @Range(value = "noSuchAttributeSpecified"),
    @Range(value = "invalidAttributes"),
    @Range(value = "invalidAttributeValue"),
    @Range(value = "error")
  }
)
public final class BLdapUserOperationStatus
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int SUCCESS = 0;
  public static final int NO_CONNECTION = 1;
  public static final int INVALID_DN = 2;
  public static final int ENTRY_ALREADY_EXISTS = 3;
  public static final int NO_SUCH_ATTRIBUTE_SPECIFIED = 4;
  public static final int INVALID_ATTRIBUTES = 5;
  public static final int INVALID_ATTRIBUTE_VALUE = 6;
  public static final int ERROR = 7;

  // Each instance wraps the int constant of the same position, so the ordinal order matches the
  // Range list in the annotation.
  public static final BLdapUserOperationStatus success = new BLdapUserOperationStatus(SUCCESS);
  public static final BLdapUserOperationStatus noConnection = new BLdapUserOperationStatus(NO_CONNECTION);
  public static final BLdapUserOperationStatus invalidDN = new BLdapUserOperationStatus(INVALID_DN);
  public static final BLdapUserOperationStatus entryAlreadyExists = new BLdapUserOperationStatus(ENTRY_ALREADY_EXISTS);
  public static final BLdapUserOperationStatus noSuchAttributeSpecified = new BLdapUserOperationStatus(NO_SUCH_ATTRIBUTE_SPECIFIED);
  public static final BLdapUserOperationStatus invalidAttributes = new BLdapUserOperationStatus(INVALID_ATTRIBUTES);
  public static final BLdapUserOperationStatus invalidAttributeValue = new BLdapUserOperationStatus(INVALID_ATTRIBUTE_VALUE);
  public static final BLdapUserOperationStatus error = new BLdapUserOperationStatus(ERROR);

  public static BLdapUserOperationStatus make(int ordinal)
  {
    // Both lookups go through the range of success, so any ordinal from 0 to 7 returns the
    // matching shared constant; for example, make(7) yields error.
    return (BLdapUserOperationStatus)success.getRange().get(ordinal, false);
  }

  public static BLdapUserOperationStatus make(String tag)
  {
    // Tags are the Range values such as "invalidDN", not the upper-case constant names.
    return (BLdapUserOperationStatus)success.getRange().get(tag);
  }

  // Private, so the eight constants above are the only instances.
  private BLdapUserOperationStatus(int ordinal)
  {
    super(ordinal);
  }

  // DEFAULT is success, whereas BLdapUserOperationResponse starts its status slot at error.
  public static final BLdapUserOperationStatus DEFAULT = success;

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapUserOperationStatus.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
