package com.norderio.ldapDriver.attributes;

import com.norderio.ldapDriver.util.LdapDriverConstants;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Container used to persist the list of discoverable object class. By default, the container
 * has a defined list of discoverable object class defined in {@link LdapDriverConstants#LDAP_DEFAULT_USER_OBJECT_CLASS}.
 * New discoverable object classes can be added manually through the container action.
 * 
 */
@NiagaraType
@NiagaraAction(name = "addLDAPObjectType",
        parameterType = "BDiscoverableClassDef",
        defaultValue = "new BDiscoverableClassDef()")

public class BDiscoverableClassDefContainer extends BComponent 
{
  //region Actions

  ////////////////////////////////////////////////////////////////
  // addLDAPObjectType
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>addLDAPObjectType</code> action.
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDefContainer#addLDAPObjectType
   */
  public static final Action addLDAPObjectType = newAction(0, new BDiscoverableClassDef(), null);
  
  /**
   * Invoke the <code>addLDAPObjectType</code> action.
   * @see com.norderio.ldapDriver.attributes.BDiscoverableClassDefContainer#addLDAPObjectType
   */
  public void addLDAPObjectType(BDiscoverableClassDef parameter) { invoke(addLDAPObjectType, parameter, null); }
//endregion

//region Type
  @Override
  public Type getType(){ return TYPE; }
  public static final Type TYPE = Sys.loadType(BDiscoverableClassDefContainer.class);
//endregion

//region Lifecycle
  @Override
  public void started() throws Exception
  {
    /* Add default discoverable object class */
    String[] defObjClasses = LdapDriverConstants.LDAP_DEFAULT_USER_OBJECT_CLASS;
    // Runs on every start of the persisted container, so removed defaults are put back and ones
    // already present are left alone.
    for(String oc : defObjClasses)
    {
      // A default is added only when no slot with that name exists yet.
      if(get(oc) == null)
      {
        add(SlotPath.escape(oc), BDiscoverableClassDef.make(oc));
      }
    }
    // Defaults are added before super.started() runs, so the base start already sees the full
    // list.
    super.started();
  }
//endregion
  
//region Misc
  public void doAddLDAPObjectType(BDiscoverableClassDef classDef)
  {
    // The slot name is the escaped object class, so each object class can appear at most once in
    // the container.
    add( SlotPath.escape( classDef.getObjectClass() ), classDef);
  }  
//endregion
}
