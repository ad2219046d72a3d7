/*
 * Defines a frozen enum with two LDAP attribute value kinds: string (0) and binary (1), each kept
 * as a singleton. Both make factories resolve their argument through the range of the string
 * singleton, so callers get one of the two shared instances. DEFAULT is an alias for string, which
 * is also the default for the dataType properties of attributes and discovery leaves.
 */
package com.norderio.ldapDriver.attributes;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * 
 * List of LDAP attribute data type.
 * 
 *
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range("string"),
                @Range("binary")
        }
)
public final class BLdapAttributeDataType
    extends BFrozenEnum
{
  
  /** string = 0 */
  public static final int STRING = 0;
  /** binary = 1 */
  public static final int BINARY = 1;

  /** string singleton */
  public static final BLdapAttributeDataType string = new BLdapAttributeDataType(STRING);
  /** binary singleton */
  public static final BLdapAttributeDataType binary = new BLdapAttributeDataType(BINARY);
  
  public static BLdapAttributeDataType make(int ordinal)
  {
    // Resolves the ordinal against the shared range; for example, make(1) returns the binary
    // singleton.
    return (BLdapAttributeDataType)string.getRange().get(ordinal, false);
  }   
  
  public static BLdapAttributeDataType make(String tag)
  {
    // Resolves by tag name; for example, make("binary") returns the binary singleton.
    return (BLdapAttributeDataType)string.getRange().get(tag);
  }
  
  // Being private, only the two constants above can be created.
  private BLdapAttributeDataType(int ordinal)
  {
    super(ordinal);
  }
  
  /** The default LDAP Attribute data type */
  public static final BLdapAttributeDataType DEFAULT = string;

//////////////////////////////////////////////////////////////  
// Type
//////////////////////////////////////////////////////////////  
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapAttributeDataType.class);
}
