/*
 * Binds a proxy point to one LDAP attribute definition, which is kept as a nested BLdapAttribute
 * in the attribute property. Through getDeviceExtType, it also binds the point to the device ext
 * that discovers attributes from the server schema. The name, parent class and mandatory flag of
 * that nested attribute are the same fields BLdapAttribute.equivalent compares. The read and write
 * entry points below do not contact the server.
 */
package com.norderio.ldapDriver.attributes;

import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Point proxy ext for attribute discovery.
 * 
 */
@NiagaraType

@NiagaraProperty(
        name = "attribute",
        type = "BLdapAttribute",
        defaultValue = "new BLdapAttribute()"
)
public class BLdapAttributesProxyExt
  extends BProxyExt
{

////////////////////////////////////////////////////////////////
// Property: attribute
////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>attribute</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttributesProxyExt#getAttribute
    * @see com.norderio.ldapDriver.attributes.BLdapAttributesProxyExt#setAttribute
    */
   public static final Property attribute = newProperty(0, new BLdapAttribute(), null);

   /**
    * Get the <code>attribute</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttributesProxyExt#attribute
    */
   public BLdapAttribute getAttribute() { return (BLdapAttribute)get(attribute); }
   
   /**
    * Set the <code>attribute</code> property.
    * @see com.norderio.ldapDriver.attributes.BLdapAttributesProxyExt#attribute
    */
   public void setAttribute(BLdapAttribute v) { set(attribute, v, null); }
   
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapAttributesProxyExt.class);

//////////////////////////////////////////////////////////////
// BProxyExt
//////////////////////////////////////////////////////////////

  /**
   * Return the BLdapAttributesDeviceExt type
   */
  public Type getDeviceExtType()
  {
    // Pairs this proxy with BLdapAttributesDeviceExt, the extension that reads SUP, MUST and MAY
    // from the schema and whose device type is BLdapAttribute. A proxy placed under another kind
    // of device ext does not match this type.
    return BLdapAttributesDeviceExt.TYPE;
  }

  /**
   * Always read/write
   */
  public BReadWriteMode getMode()
  {
    return BReadWriteMode.readWrite;
  }

  /**
   * @throws UnsupportedOperationException, not supported
   */
  public void readSubscribed(Context cx) throws Exception
  {
    // A subscribe request that reaches this method fails with the exception below instead of
    // fetching an attribute value.
    throw new UnsupportedOperationException();

  }

  /**
   * @throws UnsupportedOperationException, not supported
   */
  public void readUnsubscribed(Context cx)
    throws Exception
  {
    throw new UnsupportedOperationException();
  }

  /**
   * @throws UnsupportedOperationException, not supported
   */
  public boolean write(Context cx) throws Exception
  {
    // No value is sent to the LDAP server from here, even though getMode reports read/write.
    throw new UnsupportedOperationException();
  }
}
