package com.norderio.ldapDriver.attributes;

import com.tridium.ndriver.BNDevice;
import com.norderio.ldapDriver.BLdapNetwork;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Ldap Attribute
 * 
 */
@NiagaraType
@NiagaraProperties({
    // isMandatory is true when the attribute came from a MUST list in the schema and false for
    // MAY. parentClass names the object class whose schema entry listed the attribute, which can
    // be a superclass of the class that was asked for. dataType defaults to string.
    @NiagaraProperty(
            name = "attrName",
            type = "String",
            defaultValue = ""
    ),
    @NiagaraProperty(
            name = "isMandatory",
            type = "boolean",
            defaultValue = "false"
    ),
    @NiagaraProperty(
            name = "parentClass",
            type = "String",
            defaultValue = "top"
    ),
    @NiagaraProperty(
            name = "dataType",
            type = "BLdapAttributeDataType",
            defaultValue = "BLdapAttributeDataType.string"
    ),
    @NiagaraProperty(
            name = "description",
            type = "String",
            defaultValue = ""
    )
})
public class BLdapAttribute 
  extends BNDevice
{

////////////////////////////////////////////////////////////////
// Property: attrName
////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>attrName</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#getAttrName
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#setAttrName
    */
   public static final Property attrName = newProperty(0, "", null);
   
   /**
    * Get the <code>attrName</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#attrName
    */
   public String getAttrName() { return getString(attrName); }
   
   /**
    * Set the <code>attrName</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#attrName
    */
   public void setAttrName(String v) { setString(attrName, v, null); }
   
////////////////////////////////////////////////////////////////
// Property: isMandatory
////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>isMandatory</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#getIsMandatory
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#setIsMandatory
    */
   public static final Property isMandatory = newProperty(0, false, null);
   
   /**
    * Get the <code>isMandatory</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#isMandatory
    */
   public boolean getIsMandatory() { return getBoolean(isMandatory); }
   
   /**
    * Set the <code>isMandatory</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#isMandatory
    */
   public void setIsMandatory(boolean v) { setBoolean(isMandatory, v, null); }
   
////////////////////////////////////////////////////////////////
// Property: parentClass
////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>parentClass</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#getParentClass
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#setParentClass
    */
   public static final Property parentClass = newProperty(0, "top", null);
   
   /**
    * Get the <code>parentClass</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#parentClass
    */
   public String getParentClass() { return getString(parentClass); }
   
   /**
    * Set the <code>parentClass</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#parentClass
    */
   public void setParentClass(String v) { setString(parentClass, v, null); }
   
////////////////////////////////////////////////////////////////
// Property: dataType
////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>dataType</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#getDataType
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#setDataType
    */
   public static final Property dataType = newProperty(0, BLdapAttributeDataType.string, null);
   
   /**
    * Get the <code>dataType</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#dataType
    */
   public BLdapAttributeDataType getDataType() { return (BLdapAttributeDataType)get(dataType); }
   
   /**
    * Set the <code>dataType</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#dataType
    */
   public void setDataType(BLdapAttributeDataType v) { set(dataType, v, null); }
   
////////////////////////////////////////////////////////////////
// Property: description
//////////////////////////////////////////////////////////////// 
   
   /**
    * Slot for the <code>description</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#getDescription
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#setDescription
    */
   public static final Property description = newProperty(0, "", null);
   
   /**
    * Get the <code>description</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#description
    */
   public String getDescription() { return getString(description); }
   
   /**
    * Set the <code>description</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttribute#description
    */
   public void setDescription(String v) { setString(description, v, null); }
   
//////////////////////////////////////////////////////////////// 
// Type 
////////////////////////////////////////////////////////////////
   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BLdapAttribute.class);
   
//////////////////////////////////////////////////////////////// 
// Device Set
////////////////////////////////////////////////////////////////
  
  /**
   * @return the BLdapNetwork type.
   * @see com.tridium.ndriver.BNDevice#getNetwork()
   */
  public Type getNetworkType()
  {
    // The driver framework uses this to tie the attribute, as a device, to the LDAP network type.
    return BLdapNetwork.TYPE;
  }
   
////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

   public synchronized boolean equivalent( Object obj )
   {
      // Callers pass a BLdapAttribute or null. A null obj passes the cast and returns false below;
      // any other type makes the cast throw ClassCastException.
      BLdapAttribute target=(BLdapAttribute)obj;
      if (target==null) return false;

      // Equivalent when attribute name, parent class and mandatory flag match
      if (!target.getAttrName().equals(getAttrName())) return false;
      
      // Parent class is part of the match, so the same attribute name listed by two classes gives
      // two attributes that are not equivalent.
      if( !target.getParentClass().equals( getParentClass() ) )
        return false;
      
      // Description and dataType are never compared, so attributes that differ only in those still
      // count as equivalent.
      if( target.getIsMandatory() != getIsMandatory() )
        return false;

      
      return true;
    }
  
////////////////////////////////////////////////////////////////
// Ping
////////////////////////////////////////////////////////////////
    
   /**
    * Performs no action. 
    */
   public void doPing()
   throws Exception 
   { 
      // Attributes are schema entries, not reachable hosts. A ping returns at once and makes no
      // LDAP call.
      return; 
   }

////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////// 

  public String toString(Context cx)
  {
    // Display text is name, colon, description. For example, attrName "cn" with an empty
    // description gives "cn:". The context is not used.
    return getAttrName() + ":" +  getDescription();
    
  }

}
