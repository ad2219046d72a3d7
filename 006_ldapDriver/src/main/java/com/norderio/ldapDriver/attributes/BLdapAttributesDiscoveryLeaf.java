package com.norderio.ldapDriver.attributes;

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
 *
 * Information about a discovered object.
 * 
 */
@NiagaraType
@NiagaraProperties({
    // Properties mirror BLdapAttribute name for name and type for type. getDiscoveryObjects in
    // BLdapAttributesDeviceExt copies each value over from the discovered attribute, including
    // isMandatory from the MUST or MAY list and parentClass from the schema class that held it.
    // Defaults also match, such as parentClass top and dataType string.
    @NiagaraProperty(
            name = "attrName",
            type = "String",
            defaultValue = "",
            facets = @Facet("SfUtil.incl()")
    ),
    @NiagaraProperty(
            name = "isMandatory",
            type = "boolean",
            defaultValue = "false",
            facets = @Facet("SfUtil.incl()")
    ),
    @NiagaraProperty(
            name = "parentClass",
            type = "String",
            defaultValue = "top",
            facets = @Facet("SfUtil.incl()")
    ),
    @NiagaraProperty(
            name = "dataType",
            type = "BLdapAttributeDataType",
            defaultValue = "BLdapAttributeDataType.string",
            facets = @Facet("SfUtil.incl()")
    ),
    @NiagaraProperty(
            name = "description",
            type = "String",
            defaultValue = "",
            facets = @Facet("SfUtil.incl()")
    )
})
public class BLdapAttributesDiscoveryLeaf
  extends BNDiscoveryLeaf
  implements BINDiscoveryIcon
{

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>attrName</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#getAttrName
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#setAttrName
     */
    public static final Property attrName = newProperty(0, "", SfUtil.incl());

    /**
     * Get the <code>attrName</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#attrName
     */
    public String getAttrName() { return getString(attrName); }

    /**
     * Set the <code>attrName</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#attrName
     */
    public void setAttrName(String v) { setString(attrName, v, null); }

    /**
     * Slot for the <code>isMandatory</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#getIsMandatory
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#setIsMandatory
     */
    public static final Property isMandatory = newProperty(0, false, SfUtil.incl());

    /**
     * Get the <code>isMandatory</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#isMandatory
     */
    public boolean getIsMandatory() { return getBoolean(isMandatory); }

    /**
     * Set the <code>isMandatory</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#isMandatory
     */
    public void setIsMandatory(boolean v) { setBoolean(isMandatory, v, null); }

    /**
     * Slot for the <code>parentClass</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#getParentClass
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#setParentClass
     */
    public static final Property parentClass = newProperty(0, "top", SfUtil.incl());

    /**
     * Get the <code>parentClass</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#parentClass
     */
    public String getParentClass() { return getString(parentClass); }

    /**
     * Set the <code>parentClass</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#parentClass
     */
    public void setParentClass(String v) { setString(parentClass, v, null); }

    /**
     * Slot for the <code>dataType</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#getDataType
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#setDataType
     */
    public static final Property dataType = newProperty(0, BLdapAttributeDataType.string, SfUtil.incl());

    /**
     * Get the <code>dataType</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#dataType
     */
    public BLdapAttributeDataType getDataType() { return (BLdapAttributeDataType)get(dataType); }

    /**
     * Set the <code>dataType</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#dataType
     */
    public void setDataType(BLdapAttributeDataType v) { set(dataType, v, null); }

    /**
     * Slot for the <code>description</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#getDescription
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#setDescription
     */
    public static final Property description = newProperty(0, "", SfUtil.incl());

    /**
     * Get the <code>description</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#description
     */
    public String getDescription() { return getString(description); }

    /**
     * Set the <code>description</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf#description
     */
    public void setDescription(String v) { setString(description, v, null); }
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
   
   /** The type of this object. */
   public Type getType() { return TYPE; }
   
   /**
    * The type of this discovery leaf
    * from the {@link javax.baja.sys.Sys#loadType(Class) loaded}
    * <code>Class</code>.
    */
   public static final Type TYPE = Sys.loadType(BLdapAttributesDiscoveryLeaf.class);

////////////////////////////////////////////////////////////////
// BINDiscoveryLeaf Overrides
////////////////////////////////////////////////////////////////
  
  public TypeInfo[] getValidDatabaseTypes()
  {
    // Only BLdapAttribute can be created from this leaf. The shared static array is returned, not
    // a copy, so callers must not change its contents.
    return VALID_DB_TYPES;
  }

  /**
   * Implemented as required by {@link BNDiscoveryLeaf}.
   * @return {@link #getAttrName} escaped
   * @see javax.baja.naming.SlotPath#escape
   * @see javax.baja.naming.SlotPath#unescape
   */
  public String getDiscoveryName() 
  { 
    // The escaped attribute name becomes the proposed slot name. "cn" stays "cn", while characters
    // not allowed in slot names are escaped. Two leaves for the same attribute name from different
    // classes give the same discovery name.
    return SlotPath.escape( getAttrName() );
  }

////////////////////////////////////////////////////////////////
// BINDiscoveryIcon Overrides
////////////////////////////////////////////////////////////////
  
  /**
   * No discovery icon is provided.
   */
  public BIcon getDiscoveryIcon()
  {
    // Null: no icon is supplied for these leaves.
    return null;
  }

  /**
   * No Op
   */
  public void updateTarget(BComponent target) {}
  
////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  public static final TypeInfo[] VALID_DB_TYPES = 
  { 
    BLdapAttribute.TYPE.getTypeInfo() 
  };
  
  public static final BIcon DISCOVERY_CAMERA_ICON = BIcon.make("module://videoDriver/icons/camera.png");
}
