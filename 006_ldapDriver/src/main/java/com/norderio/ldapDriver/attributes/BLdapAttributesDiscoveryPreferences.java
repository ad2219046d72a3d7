package com.norderio.ldapDriver.attributes;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.norderio.ldapDriver.util.BObjectClassList;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Discovery preferences selecting the object classes whose attributes are discovered
 * 
 */

@NiagaraType
@NiagaraProperties({
    // doNotAskAgain is overridden as read-only and hidden with default false, so it stays false
    // and the user cannot set it. objectClassList starts as BObjectClassList.NULL and is edited
    // through the ldapDriver:ObjectClassListFE field editor. Its names are the classes whose
    // attributes discovery fetches.
    @NiagaraProperty(
            name = "doNotAskAgain",
            type = "boolean",
            defaultValue = "false",
            flags = Flags.READONLY | Flags.HIDDEN,
            override = true
    ),
    @NiagaraProperty(
            name = "objectClassList",
            type = "BObjectClassList",
            defaultValue = "BObjectClassList.NULL",
            facets = @Facet(name = "BFacets.FIELD_EDITOR",
                    value = "\"ldapDriver:ObjectClassListFE\"")
    )
})
public class BLdapAttributesDiscoveryPreferences
        extends BNDiscoveryPreferences
{
    //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

////////////////////////////////////////////////////////////////
// Property "objectClassList"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>objectClassList</code> property.
     * List of object classes to be discovered.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryPreferences#getObjectClassList
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryPreferences#setObjectClassList
     */
    public static final Property objectClassList = newProperty(0, BObjectClassList.NULL, BFacets.make("fieldEditor", "ldapDriver:ObjectClassListFE"));

    /**
     * Set the <code>objectClassList</code> property.
     * List of object classes to be discovered.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryPreferences#objectClassList
     */
    public void setObjectClassList(BObjectClassList v) { set(objectClassList, v, null); }

    /**
     * Get the <code>objectClassList</code> property.
     * List of object classes to be discovered.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryPreferences#objectClassList
     */
    public BObjectClassList getObjectClassList() { return (BObjectClassList)get(objectClassList); }
////////////////////////////////////////////////////////////////
// Property "doNotAskAgain"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>doNotAskAgain</code> property.
     * Do not display the dialog
     */
    public static final Property doNotAskAgain = newProperty(Flags.READONLY|Flags.HIDDEN, false, null);

  //@formatter:on
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    //endregion

    //////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BLdapAttributesDiscoveryPreferences.class);

    /**
     * Return the type of leaf found by the discovery.
     *
     * @return {@link com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf}
     * @see BNDiscoveryPreferences#getDiscoveryLeafType()
     */
    @Override
    public Type getDiscoveryLeafType()
    {
        // Must match the leaf class that BLdapAttributesDeviceExt.getDiscoveryObjects builds.
        return BLdapAttributesDiscoveryLeaf.TYPE;
    }
}
