/*
 * Holds one LDAP attribute as a name and a value, both strings that default to empty. The make
 * factory fills a new pair in one call. BLdapEntry.addAttributeValue builds these pairs and stores
 * each as a child slot named after its attribute.
 */
package com.norderio.ldapDriver;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the LDAP Attribute type that is represented in this struct.
 * BASE:  attrName
 * BASE_VALUE: attrValue
 */

@NiagaraType
@NiagaraProperties({ 
  @NiagaraProperty(name = "attrName", type = "String", defaultValue = ""),  
  @NiagaraProperty(name = "attrValue", type = "String", defaultValue = "")  
})
public class BLdapAttributeValuePair
extends BStruct
{

  public String getAttrName() { return getString(attrName); }
  public void  setAttrName(String v) { setString(attrName, v, null); }
  /** Slot for the attrName property. */
  public static final Property attrName = newProperty(0, "", null);
  
  public String getAttrValue() { return getString(attrValue); }
  public void setAttrValue(String v) { setString(attrValue, v, null); }
  /** Slot for the attrValue property. */
  public static final Property attrValue = newProperty(0, "", null);

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapAttributeValuePair.class);
  // Sets the name from key and then the value on a fresh, unparented instance. Attaching the pair
  // to a component, for example with add, is left to the caller.
  public static BLdapAttributeValuePair make(String key, String value){
    BLdapAttributeValuePair v = new BLdapAttributeValuePair();
    v.setAttrName(key);
    v.setAttrValue(value);
    return v;
  }

}
