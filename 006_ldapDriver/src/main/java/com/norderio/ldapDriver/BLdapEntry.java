/*
 * Base type for directory entries modelled as driver devices, each identified by its distinguished
 * name. Attributes are stored as BLdapAttributeValuePair child slots. Two entries are equivalent
 * when their names match ignoring case, and getLdapDevice walks up to the enclosing BLdapServer.
 */
package com.norderio.ldapDriver;

import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.BNDevice;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty (name = "distinguishedName", type = "String", defaultValue = "", facets = @Facet("SfUtil.incl()"))
public abstract class BLdapEntry extends BNDevice 
{


  public String getDistinguishedName() { return getString(distinguishedName); }
  public void   setDistinguishedName(String v) { setString(distinguishedName, v, null); }
  /** Slot for the distinguishedName property. */
  public static final Property distinguishedName = newProperty(0, "", SfUtil.incl());
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapEntry.class);
  
  @Override
  public Type getNetworkType() { return BLdapNetwork.TYPE; }

  // The key is used directly as the slot name, and an existing slot with that name is removed
  // first. Adding "mail" twice therefore leaves one pair holding the second value.
  public void addAttributeValue(String key, String value) {
    BLdapAttributeValuePair pair = new BLdapAttributeValuePair();
    pair.setAttrName(key);
    pair.setAttrValue(value);
    if(get(key) != null){    
      remove(key);
    }
    
    add(key, pair);
    
  }
  
  @Override
  public synchronized boolean equivalent(Object other) {

    // A null argument or a non-BLdapEntry leaves target null, so the check below returns false.
    BLdapEntry target = (other instanceof BLdapEntry) ? (BLdapEntry) other : null;

    if (target == null)
        return false;

    // Only the distinguished name decides, so "CN=Bob,DC=x" and "cn=bob,dc=x" are equivalent.
    return getDistinguishedName().equalsIgnoreCase(target.getDistinguishedName());

  }

  public BLdapServer getLdapDevice() {
    
    return (BLdapServer)DrUtil.getParent(this, BLdapServer.TYPE);
    
  }
  
  @Override
  public void doPing() {

    try {
    	pingOk();
    } catch (Exception e) {
    	pingFail(e.getLocalizedMessage());
    }
  }

   @Override
  public void stopped() throws Exception {
    try {
      super.stopped();
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }
}
