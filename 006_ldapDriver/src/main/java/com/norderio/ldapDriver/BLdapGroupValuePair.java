package com.norderio.ldapDriver;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the group type that is represented in this struct.
 * BASE:  groupName
 * BASE_VALUE: groupValue
 */
@NiagaraType
@NiagaraProperties({ 
  // Group name and value are both free strings defaulting to empty; nothing checks them.
  @NiagaraProperty(name = "groupName", type = "String", defaultValue = ""),  
  @NiagaraProperty(name = "groupValue", type = "String", defaultValue = "")  
})
public class BLdapGroupValuePair
extends BStruct
{

  //region Property "groupName"

  /**
   * Slot for the {@code groupName} property.
   * @see #getGroupName
   * @see #setGroupName
   */
  public static final Property groupName = newProperty(0, "", null);

  /**
   * Get the {@code groupName} property.
   * @see #groupName
   */
  public String getGroupName() { return getString(groupName); }

  /**
   * Set the {@code groupName} property.
   * @see #groupName
   */
  public void setGroupName(String v) { setString(groupName, v, null); }

  //endregion Property "groupName"

  //region Property "groupValue"

  /**
   * Slot for the {@code groupValue} property.
   * @see #getGroupValue
   * @see #setGroupValue
   */
  public static final Property groupValue = newProperty(0, "", null);

  /**
   * Get the {@code groupValue} property.
   * @see #groupValue
   */
  public String getGroupValue() { return getString(groupValue); }

  /**
   * Set the {@code groupValue} property.
   * @see #groupValue
   */
  public void setGroupValue(String v) { setString(groupValue, v, null); }

  //endregion Property "groupValue"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // Same shape as BLdapAttributeValuePair but a distinct type, so a slot typed for one does not
  // accept the other.
  public static final Type TYPE = Sys.loadType(BLdapGroupValuePair.class);

  //endregion Type
  
  public static BLdapGroupValuePair make(String key, String value){
    // Builds an unparented pair storing both strings as given, including empty ones.
    BLdapGroupValuePair v = new BLdapGroupValuePair();
    v.setGroupName(key);
    v.setGroupValue(value);
    return v;
  }
}
