package com.norderio.ldapDriver.attributes;

import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.norderio.ldapDriver.BLdapEntryDeviceExt;
import com.norderio.ldapDriver.BLdapServer;
import com.norderio.ldapDriver.util.BObjectClassList;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.BIDeviceFolder;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 *
 * Device ext for discovering the attributes of LDAP object classes
 * from the server schema.
 * 
 */
@NiagaraType
@NiagaraProperties({
    // mandatoryAttributes is hidden and rewritten by every discovery run. groupAttribute starts
    // empty.
    @NiagaraProperty(
            name = "discoveryPreferences",
            type = "BNDiscoveryPreferences",
            defaultValue = "new BLdapAttributesDiscoveryPreferences()"
    ),
    @NiagaraProperty(
            name = "objectClassList",
            type = "BDiscoverableClassDefContainer",
            defaultValue = "new BDiscoverableClassDefContainer()"
    ),
    @NiagaraProperty(
            name = "groupAttribute",
            type = "String",
            defaultValue = ""
    ),
    @NiagaraProperty(
            name = "mandatoryAttributes",
            type = "String",
            defaultValue = "",
            flags= Flags.HIDDEN
    )
})
public class BLdapAttributesDeviceExt
        extends BLdapEntryDeviceExt
        implements BINDiscoveryHost, BIDeviceFolder
{

//////////////////////////////////////////////////////////////////
//Discovery Preferences
//////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>discoveryPreferences</code> property.
     *
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#getDiscoveryPreferences
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#setDiscoveryPreferences
     */
    public static final Property discoveryPreferences = newProperty(0, new BLdapAttributesDiscoveryPreferences(), null);

    /**
     * Get the <code>discoveryPreferences</code> property.
     *
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#discoveryPreferences
     */
    public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences) get(discoveryPreferences); }

    /**
     * Set the <code>discoveryPreferences</code> property.
     *
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#discoveryPreferences
     */
    @Override
    public void setDiscoveryPreferences(BNDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "objectClassList"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>objectClassList</code> property.
     * Valid object class list for a given LDAP server
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#getObjectClassList
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#setObjectClassList
     */
    public static final Property objectClassList = newProperty(0, new BDiscoverableClassDefContainer(), null);

    /**
     * Get the {@code objectClassList} property.
     * Valid object class list for a given LDAP server
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#objectClassList
     */
    public BDiscoverableClassDefContainer getObjectClassList() { return (BDiscoverableClassDefContainer)get(objectClassList); }

    /**
     * Set the {@code objectClassList} property.
     * Valid object class list for a given LDAP server
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#objectClassList
     */
    public void setObjectClassList(BDiscoverableClassDefContainer v) { set(objectClassList, v, null); }

    ////////////////////////////////////////////////////////////
    // Group Attribute
    ////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>groupAttribute</code> property.
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#getGroupAttribute
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#setGroupAttribute
     */
    public static final Property groupAttribute = newProperty(0, "", null);

    /**
     * Get the <code>groupAttribute</code> property.
     * @see #groupAttribute
     */
    public String getGroupAttribute() { return getString(groupAttribute); }

    /**
     * Set the <code>groupAttribute</code> property.
     * @see #groupAttribute
     */
    public void setGroupAttribute(String v) { setString(groupAttribute, v, null); }

    /**
     * Slot for the <code>mandatoryAttributes</code> property.
     * Semi Colon separated list of mandatory attributes to be fetched in each query
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#getMandatoryAttributes
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#setMandatoryAttributes
     */
    public static final Property mandatoryAttributes = newProperty(Flags.HIDDEN, "", null);

    /**
     * Get the {@code mandatoryAttributes} property.
     * Semi Colon separated list of mandatory attributes to be fetched in each query
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#mandatoryAttributes
     */
    public String getMandatoryAttributes() { return getString(mandatoryAttributes); }

    /**
     * Set the {@code mandatoryAttributes} property.
     * Semi Colon separated list of mandatory attributes to be fetched in each query
     * @see com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt#mandatoryAttributes
     */
    public void setMandatoryAttributes(String v) { setString(mandatoryAttributes, v, null); }

//////////////////////////////////////////////////////////////////
//Type
//////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }

    /**
     * The type of this device ext from the
     * {@link javax.baja.sys.Sys#loadType(Class) loaded}
     * <code>Class</code>.
     */
    public static final Type TYPE = Sys.loadType(BLdapAttributesDeviceExt.class);

    ////////////////////////////////////////////////////////////
    // ClassDefinition Search Context
    ////////////////////////////////////////////////////////////

    /**
     * Context name used to search class attributes
     */
    private static final String CLASS_DEFINITION_CONTEXT = "ClassDefinition/";

    /**
     * Context name used to search specific attribute definitions
     */
    private static final String ATTRIBUTE_DEFINITION_CONTEXT = "AttributeDefinition/";

    // Builds one leaf per attribute, in the order the schema walk returned them. For each
    // requested class this is its MUST attributes, then its MAY attributes, then those of its
    // superclass chain. An attribute listed by several classes yields one leaf per class.
    public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception
    {
        // prefs must be a BLdapAttributesDiscoveryPreferences; any other type throws
        // ClassCastException here.
        BLdapAttributesDiscoveryPreferences dp = (BLdapAttributesDiscoveryPreferences)prefs;
        BLdapAttribute[] attributes = getAttributeList(dp);

        /*
         * One discovery leaf per discovered LDAP attribute.
         */
        BLdapAttributesDiscoveryLeaf[] leafs = new BLdapAttributesDiscoveryLeaf[attributes.length];
        ArrayList<String> attrList = new ArrayList<String>();

        /*
         * Create the discoverable objects.
         */
        for(int i=0; i < attributes.length; i++)
        {
            BLdapAttributesDiscoveryLeaf discoveredObject = new BLdapAttributesDiscoveryLeaf();
            discoveredObject.setAttrName(attributes[i].getAttrName());
            discoveredObject.setIsMandatory(attributes[i].getIsMandatory());
            discoveredObject.setParentClass(attributes[i].getParentClass());
            discoveredObject.setDataType(attributes[i].getDataType());
            discoveredObject.setDescription(attributes[i].getDescription());
            leafs[i] = discoveredObject;

            /*
             * Keep a list of mandatory attributes
             */
            if(attributes[i].getIsMandatory()){
                attrList.add(attributes[i].getAttrName());
            }
        }

        // Replaces the stored list on each run. For example, mandatory cn and sn give "cn;sn", and
        // a run that finds no mandatory attribute stores an empty string.
        setMandatoryAttributes(getMandatoryAttributesList(attrList));

        return leafs;
    }

    /**
     * Fetch the attributes of the object classes listed in the preferences.
     */
    public BLdapAttribute[] getAttributeList(BLdapAttributesDiscoveryPreferences prefs) throws NamingException
    {
        return getAttributeList(prefs.getObjectClassList());
    }

    /**
     * Fetch the attributes of the listed object classes.
     */
    public BLdapAttribute[] getAttributeList(BObjectClassList objectClassList) throws NamingException
    {
        // This ext must sit directly under a BLdapServer; any other parent makes the cast throw.
        BLdapServer ldapServer = (BLdapServer)getParent();
        List<BLdapAttribute> attributeList = new ArrayList<BLdapAttribute>();

        DirContext ctx = null;
        try
        {
            // A null context is not an error: the method then returns an empty array.
            ctx = ldapServer.connect();
            if(ctx != null)
            {
                // Schema root of the server. Class and attribute definitions are looked up by
                // relative name under it.
                DirContext schemaCtx = ctx.getSchema("");
                // Shared across all requested classes, so a superclass common to two of them is
                // walked once and its attributes appear only under the first.
                List<String> evaluatedClasses = new ArrayList<String>();
                String[] objList = objectClassList.getNames();
                int objCount = objList.length;
                for(int i=0; i < objCount; i++)
                {
                    String objClassName = objList[i];
                    // Null or empty names in the list are skipped.
                    if(objClassName != null && objClassName.length() > 0)
                    {
                        try
                        {
                            getAttributeList(schemaCtx, objClassName, attributeList, evaluatedClasses);
                        } catch (NamingException e) {
                            // A class that fails is logged and skipped, so the other classes still
                            // run. Attributes it added before the failure stay in the result.
                            Logger.getLogger("ldapDriver.AttributeDiscovery").log(
                                    Level.WARNING,
                                    "Error retrieving attributes for Object Class : " + objClassName,
                                    e);
                        }
                    }
                }
            }
        } finally {
            // The context is closed even when a lookup throws. A NamingException from connect or
            // getSchema still reaches the caller.
            if(ctx != null){
                ctx.close();
            }
        }

        return attributeList.toArray(new BLdapAttribute[attributeList.size()]);
    }

    /**
     * Recursive approach to fetch the attributes of all the upper lying class
     */
    private void getAttributeList(DirContext schemaCtx, String objClassName, List<BLdapAttribute> ldapAttrList, List<String> evaluatedClasses) throws NamingException
    {
        /*
         * Detect the previously explored object class by other classes
         */
        if(evaluatedClasses.contains(objClassName))
        {
            return;
        }
        // Marked before the recursion, so a superclass chain that loops back ends instead of
        // recursing forever.
        evaluatedClasses.add(objClassName);

        /*
         * Fetch the the object class attribute list
         */
        DirContext objClassSchemaCtx = (DirContext)schemaCtx.lookup(CLASS_DEFINITION_CONTEXT + objClassName);
        // Only the superclass, mandatory and optional lists are requested, and each of them may be
        // absent.
        Attributes attrList = objClassSchemaCtx.getAttributes("", new String[]{"SUP", "MUST", "MAY"});

        Attribute attr_SUP = attrList.get("SUP");
        Attribute attr_MUST = attrList.get("MUST");
        Attribute attr_MAY = attrList.get("MAY");


        /*
         * Get the mandatory attributes
         */
        if (attr_MUST != null)
        {
            NamingEnumeration<?> ne = attr_MUST.getAll();
            while (ne.hasMore())
            {
                // Each call consumes exactly one value from ne, which keeps this hasMore loop in
                // step.
                ldapAttrList.add(makeLdapAttribute(schemaCtx, ne, objClassName, true));
            }
        }

        /*
         * Get the optional attributes
         */
        if(attr_MAY != null)
        {
            NamingEnumeration<?> ne = attr_MAY.getAll();
            while (ne.hasMore())
            {
                ldapAttrList.add(makeLdapAttribute(schemaCtx, ne, objClassName, false));
            }
        }

        /*
         * Find upper lying class and fetch recursively their attributes
         */
        if(hasSuperClass(attr_SUP))
        {
            // Only the first SUP value is followed; further superclasses of a class with several
            // are not walked.
            String superClass = (String)attr_SUP.get();
            getAttributeList(schemaCtx, superClass, ldapAttrList, evaluatedClasses);
        }
    }

    /**
     * Return true when the SUP attribute names a super class other than top
     */
    private boolean hasSuperClass(Attribute attr_SUP) throws NamingException
    {
        // The walk stops at top, compared without case, so the attributes of top itself are never
        // fetched.
        return attr_SUP != null && !"".equals(attr_SUP) && !"top".equalsIgnoreCase((String)attr_SUP.get());
    }

    /**
     * Fetch the attribute specification in the ldap schema
     */
    private BLdapAttribute makeLdapAttribute(DirContext schemaCtx, NamingEnumeration<?> ne, String parentTag, boolean isMandatory) throws NamingException
    {
        // Advances ne by one value. The id only locates the attribute definition; attrName comes
        // from that definition's NAME.
        String attrId = (String) ne.next();

        /*
         * Find the attribute specification in the ldap schema
         */
        DirContext attrClassSchemaCtx = (DirContext)schemaCtx.lookup(ATTRIBUTE_DEFINITION_CONTEXT + attrId);
        Attributes attr = attrClassSchemaCtx.getAttributes("", new String[]{"NAME", "DESC"});

        /*
         * Create the new BLdapAttribute
         */
        BLdapAttribute ldap_attr = new BLdapAttribute();

        // A definition without NAME throws NullPointerException here, and when NAME has several
        // values only the first is used. A missing DESC leaves the description empty.
        ldap_attr.setAttrName((String)attr.get("NAME").get());
        if (attr.get("DESC") != null){
            ldap_attr.setDescription((String)attr.get("DESC").get());
        }
        ldap_attr.setIsMandatory(isMandatory);
        // dataType is not read from the schema, so every discovered attribute keeps the string
        // default.
        ldap_attr.setParentClass(parentTag);

        return ldap_attr;
    }

    /**
     * Serialize a list of mandatory attributes
     */
    private String getMandatoryAttributesList(ArrayList<String> attrList){

        // Joins with ';' between names only. For example, ["cn","sn","mail"] gives "cn;sn;mail"
        // and an empty list gives "". Duplicates are kept.
        StringBuilder builder = new StringBuilder();

        for(int i=0; i< attrList.size(); i++){
            if(builder.length()>0){
                builder.append(";");
            }
            builder.append(attrList.get(i));
        }

        return builder.toString();
    }

//////////////////////////////////////////////////////////////
// BIDeviceFolder
//////////////////////////////////////////////////////////////

    @Override
    public Type getDeviceType()
    {
        // Devices created from discovery under this ext are BLdapAttribute, and their folders are
        // BLdapAttributesFolder.
        return BLdapAttribute.TYPE;
    }

    @Override
    public Type getDeviceFolderType()
    {
        return BLdapAttributesFolder.TYPE;
    }
}
