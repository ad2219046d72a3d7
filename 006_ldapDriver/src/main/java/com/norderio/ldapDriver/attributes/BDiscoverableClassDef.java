package com.norderio.ldapDriver.attributes;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Definition of an LDAP object class whose attributes can be discovered.
 * 
 */
@NiagaraType
@NiagaraProperties({
    // objectClass holds one object class name and defaults to top. fullyRecursive is read-only and
    // hidden, so users cannot switch it off, and it starts as true.
    @NiagaraProperty(
            name = "objectClass",
            type = "String",
            defaultValue = "top"
    ),
    @NiagaraProperty(
            name = "fullyRecursive",
            type = "boolean",
            defaultValue = "true",
            flags = Flags.READONLY | Flags.HIDDEN
    )
})

public class BDiscoverableClassDef extends BStruct  {

  //region Class Objects

  ////////////////////////////////////////////////////////////////
  // Property "objectClass"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>objectClass</code> property.
   * Valid object class on a connected LDAP server
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDef#getObjectClass
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDef#setObjectClass
   */
  public static final Property objectClass = newProperty(0, "top", null);
  
  /**
   * Get the {@code objectClass} property.
   * Valid object class on a connected LDAP server
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDef#objectClass
   */
  public String getObjectClass() { return getString(objectClass); }
  
  /**
   * Set the {@code objectClass} property.
   * Valid object class on a connected LDAP server
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDef#objectClass
   */
  public void setObjectClass(String v) { setString(objectClass, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "fullyRecursive"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>fullyRecursive</code> property.
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDef#getFullyRecursive
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDef#setFullyRecursive
   */
  public static final Property fullyRecursive = newProperty(Flags.READONLY|Flags.HIDDEN, true, null);
  
  /**
   * Get the {@code fullyRecursive} property.
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDef#fullyRecursive
   */
  public boolean getFullyRecursive() { return getBoolean(fullyRecursive); }
  
  /**
   * Set the {@code fullyRecursive} property.
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDef#fullyRecursive
   */
  public void setFullyRecursive(boolean v) { setBoolean(fullyRecursive, v, null); }
//endregion

//region Type
  @Override
  public Type getType(){ return TYPE; }
  // Loaded once when the class is initialized; getType returns this one shared instance for every
  // def.
  public static final Type TYPE = Sys.loadType(BDiscoverableClassDef.class);
//endregion
  
  /**
   * Make a discoverable class def for the specified object class name
   * @param objectClass LDAP object class 
   * @return a new instance of the discoverable object class 
   */
  public static BDiscoverableClassDef make(String objectClass)
  {
      // The name is stored as given, with no check that the server knows the class. The container
      // uses the escaped name as the slot name, so make("person") added there sits under the slot
      // "person".
      BDiscoverableClassDef def = new BDiscoverableClassDef();
      def.setObjectClass(objectClass);
      return def;
  }
}
