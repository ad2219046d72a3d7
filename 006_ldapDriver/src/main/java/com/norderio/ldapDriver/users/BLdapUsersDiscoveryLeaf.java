package com.norderio.ldapDriver.users;

import com.tridium.ndriver.discover.BINDiscoveryIcon;
import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLdapUsersDiscoveryLeaf holds the attributes of an LDAP user
 * found during discovery.
 *
 */
@NiagaraType
@NiagaraProperties({
         // The defaults declared here ("" for the names and the number, "top" for userTypes) are
         // repeated in the newProperty calls below, so a change to one must be made in both
         // places.
         @NiagaraProperty(
            name = "distinguishedName",
            type = "String",
            defaultValue = "",
            facets = @Facet("SfUtil.incl()")
),
         @NiagaraProperty(
            name = "firstName",
            type = "String",
            defaultValue = "",
            facets = @Facet("SfUtil.incl()")
),
         @NiagaraProperty(
            name = "lastName",
            type = "String",
            defaultValue = "",
            facets = @Facet("SfUtil.incl()")
),
         @NiagaraProperty(
            name = "employeeNumber",
            type = "String",
            defaultValue = "",
            facets = @Facet("SfUtil.incl()")
),
         @NiagaraProperty(
            name = "userTypes",
            type = "String",
            defaultValue = "top",
            facets = @Facet("SfUtil.incl()")
)
})

public class BLdapUsersDiscoveryLeaf extends BNDiscoveryLeaf
  implements BINDiscoveryIcon
{

////////////////////////////////////////////////////////////////
// Property "distinguishedName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the distinguishedName property.
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#getDistinguishedName
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#setDistinguishedName
   */ 
 public static final Property distinguishedName = newProperty(0, "", SfUtil.incl());
  
  /** Get the distinguishedName property. */
  public String getDistinguishedName() { return getString(distinguishedName); }
  
  /** set the distinguishedName property. */
  public void setDistinguishedName(String v) { setString(distinguishedName, v, null); }

////////////////////////////////////////////////////////////////
// Property "firstName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the firstName property.
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#getFirstName
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#setFirstName
   */ 
 public static final Property firstName = newProperty(0, "", SfUtil.incl());
  
  /** Get the firstName property. */
  public String getFirstName() { return getString(firstName); }
  
  /** set the firstName property. */
  public void setFirstName(String v) { setString(firstName, v, null); }

////////////////////////////////////////////////////////////////
// Property "lastName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the lastName property.
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#getLastName
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#setLastName
   */ 
 public static final Property lastName = newProperty(0, "", SfUtil.incl());
  
  /** Get the lastName property. */
  public String getLastName() { return getString(lastName); }
  
  /** set the lastName property. */
  public void setLastName(String v) { setString(lastName, v, null); }

////////////////////////////////////////////////////////////////
// Property "employeeNumber"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the employeeNumber property.
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#getEmployeeNumber
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#setEmployeeNumber
   */ 
 public static final Property employeeNumber = newProperty(0, "", SfUtil.incl());
  
  /** Get the employeeNumber property. */
  public String getEmployeeNumber() { return getString(employeeNumber); }
  
  /** set the employeeNumber property. */
  public void setEmployeeNumber(String v) { setString(employeeNumber, v, null); }

////////////////////////////////////////////////////////////////
// Property "userTypes"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the userTypes property.
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#getUserTypes
   * @see com.norderio.ldapDriver.users.BLdapUsersDiscoveryLeaf#setUserTypes
   */ 
 public static final Property userTypes = newProperty(0, "top", SfUtil.incl());
  
  /** Get the userTypes property. */
  public String getUserTypes() { return getString(userTypes); }
  
  /** set the userTypes property. */
  public void setUserTypes(String v) { setString(userTypes, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * Get the Type of this object.
   */ 
  public Type getType() { return TYPE; }
  
  /**
   * The Type of this class.
   */ 
  public static final Type TYPE = Sys.loadType(BLdapUsersDiscoveryLeaf.class);

///////////////////////////////////////////////////////////////
// Database types
///////////////////////////////////////////////////////////////
  
  /**
   * The types of database objects this
   * discovery object can be matched with.
   *
   */
    
  public TypeInfo[] getValidDatabaseTypes()
  {
    // Only BLdapUser components can be matched with a discovered user. The same static array
    // instance is returned on every call, so every leaf shares it.
    return VALID_DB_TYPES;
  }
  
  

  /**
   * Name for the discovered entry: the first name, or the
   * distinguished name when no first name is set.
   *
   */
  public String getDiscoveryName()
  {
    // The first name is preferred as the label. A first name that is null, empty or only
    // whitespace counts as missing.
    String displayName = getFirstName();
    if (displayName == null || "".equals(displayName.trim())) {
      // There is no further fallback, so whatever the distinguished name holds is used, even if it
      // is also blank.
      displayName = getDistinguishedName();
    }
    
    // The result becomes a slot name, so characters a slot name cannot hold, such as the commas
    // and equals signs of a distinguished name, are escaped. A first name that passed the check
    // keeps its leading and trailing spaces, and those are escaped too.
    return SlotPath.escape(displayName);
  }
  
  /**
   * Nothing is pushed to the target component.
   *
   */
  public void updateTarget(BComponent target)
  {    
  }

///////////////////////////////////////////////////////////////
// Database Types
///////////////////////////////////////////////////////////////
  
  public static final TypeInfo[] VALID_DB_TYPES = 
    { BLdapUser.TYPE.getTypeInfo() };
    
  public BIcon getDiscoveryIcon()
  {
    return null;
  }
}
