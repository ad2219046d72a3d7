package com.norderio.ldapDriver;

import com.tridium.ndriver.BNDevice;
import com.tridium.ndriver.util.SfUtil;
import com.norderio.ldapDriver.attributes.BLdapAttributesDeviceExt;
import com.norderio.ldapDriver.callbacks.LdapChangeRegistrationCallback;
import com.norderio.ldapDriver.callbacks.LdapConnectionCallback;
import com.norderio.ldapDriver.callbacks.LdapUpdateVendorDetailsCallback;
import com.norderio.ldapDriver.groups.BLdapGroupsDeviceExt;
import com.norderio.ldapDriver.users.BCleanupUserDataJob;
import com.norderio.ldapDriver.users.BLdapUser;
import com.norderio.ldapDriver.users.BLdapUsersDeviceExt;
import com.norderio.ldapDriver.util.LdapDriverConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentList;
import javax.baja.control.trigger.BDailyTriggerMode;
import javax.baja.control.trigger.BTimeTrigger;
import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * Device for one LDAP server. It holds the connection settings, the users, groups and attributes
 * extensions, and the user search settings. It also runs a scheduled cleanup of user data.
 */
@NiagaraType
@NiagaraProperties ( 
{
  // Flags 1 make vendorName, vendorVersion and supportedLDAPVersion read-only in the property
  // sheet. Flags 5 also hide isGlobalCatalogReady.
  @NiagaraProperty(
    name = "ldapConnection",
    type = "BLdapConnection",
    defaultValue = "new BLdapConnection()",
    facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT)")}
  ),
  @NiagaraProperty(
    name = "vendorName",
    type = "String",
    defaultValue = "",
    flags = 1
  ),
  @NiagaraProperty(
    name = "vendorVersion",
    type = "String",
    defaultValue = "",
    flags = 1
  ),
  @NiagaraProperty(
    name = "supportedLDAPVersion",
    type = "int",
    defaultValue = "3",
    flags = 1
  ),      
  @NiagaraProperty(
    name = "isGlobalCatalogReady",
    type = "boolean",
    defaultValue = "false",
    flags = 5
  ),
  @NiagaraProperty(
    name = "users",
    type = "BLdapUsersDeviceExt",
    defaultValue = "new BLdapUsersDeviceExt()"
  ),
  @NiagaraProperty(
    name = "groups",
    type = "BLdapGroupsDeviceExt",
    defaultValue = "new BLdapGroupsDeviceExt()"
  ),
  @NiagaraProperty(
    name = "attributes",
    type = "BLdapAttributesDeviceExt",
    defaultValue = "new BLdapAttributesDeviceExt()"
  ),
  @NiagaraProperty(
    name = "userSearchBase",
    type = "String",
    defaultValue = "",
    facets = {@Facet(name="BFacets.FIELD_EDITOR",value = "\"ldapDriver:LdapSearchBaseFE\"")}
  ),
  @NiagaraProperty(
    name = "userSearchFilter",
    type = "String",
    defaultValue = "(objectclass=*)",
    facets = {@Facet(name="BFacets.FIELD_EDITOR",value = "\"ldapDriver:LdapSearchFilterFE\"")}
  ),
  @NiagaraProperty(
    name = "searchScope",
    type = "BLdapSearchControlScope",
    defaultValue = "BLdapSearchControlScope.objectScope",
    facets = {@Facet("SfUtil.incl(SfUtil.MGR_EDIT)")}
  ),
  @NiagaraProperty(
    name = "pollingInterval",
    type = "BRelTime",
    defaultValue = "BRelTime.make(5 * BRelTime.MILLIS_IN_MINUTE)",
    facets = {@Facet("BFacets.make(" +
                    "BFacets.make(new String[] {BFacets.MIN, LdapDriverConstants.SHOW_DAY, BFacets.SHOW_MILLISECONDS}," +
                                "new BIDataValue[] { BRelTime.make(5 * BRelTime.MILLIS_IN_MINUTE), BBoolean.TRUE, BBoolean.FALSE }), " +
                          "SfUtil.incl(SfUtil.MGR_EDIT))")}
  ),
  @NiagaraProperty(
    name = "cleanupLdapDeletedEntries",
    type = "BTimeTrigger",
    defaultValue = "new BTimeTrigger(BDailyTriggerMode.make())"
  ),
  @NiagaraProperty(
    name = "status",
    override = true,
    type = "BStatus",
    defaultValue = "BStatus.ok",
    flags = 75, 
    facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT_READONLY)")}
  )
 } 
)
@NiagaraActions({
  // register is handled by doRegister. cleanupUserData is handled by doCleanupUserData and is also
  // fired by the cleanupLdapDeletedEntries trigger.
  @NiagaraAction(name="register"),
  @NiagaraAction(name="cleanupUserData")
})

@NiagaraTopic(name="ldapEntryChanged")

public class BLdapServer 
  extends BNDevice 
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "ldapConnection"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code ldapConnection} property.
   * @see #getLdapConnection
   * @see #setLdapConnection
   */
  public static final Property ldapConnection = newProperty(0, new BLdapConnection(), SfUtil.incl("ed"));
  
  /**
   * Get the {@code ldapConnection} property.
   * @see #ldapConnection
   */
  public BLdapConnection getLdapConnection() { return (BLdapConnection)get(ldapConnection); }
  
  /**
   * Set the {@code ldapConnection} property.
   * @see #ldapConnection
   */
  public void setLdapConnection(BLdapConnection v) { set(ldapConnection, v, null); }

////////////////////////////////////////////////////////////////
// Property "vendorName"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code vendorName} property.
   * @see #getVendorName
   * @see #setVendorName
   */
  public static final Property vendorName = newProperty(1, "", null);
  
  /**
   * Get the {@code vendorName} property.
   * @see #vendorName
   */
  public String getVendorName() { return getString(vendorName); }
  
  /**
   * Set the {@code vendorName} property.
   * @see #vendorName
   */
  public void setVendorName(String v) { setString(vendorName, v, null); }

////////////////////////////////////////////////////////////////
// Property "vendorVersion"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code vendorVersion} property.
   * @see #getVendorVersion
   * @see #setVendorVersion
   */
  public static final Property vendorVersion = newProperty(1, "", null);
  
  /**
   * Get the {@code vendorVersion} property.
   * @see #vendorVersion
   */
  public String getVendorVersion() { return getString(vendorVersion); }
  
  /**
   * Set the {@code vendorVersion} property.
   * @see #vendorVersion
   */
  public void setVendorVersion(String v) { setString(vendorVersion, v, null); }

////////////////////////////////////////////////////////////////
// Property "supportedLDAPVersion"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code supportedLDAPVersion} property.
   * @see #getSupportedLDAPVersion
   * @see #setSupportedLDAPVersion
   */
  public static final Property supportedLDAPVersion = newProperty(1, 3, null);
  
  /**
   * Get the {@code supportedLDAPVersion} property.
   * @see #supportedLDAPVersion
   */
  public int getSupportedLDAPVersion() { return getInt(supportedLDAPVersion); }
  
  /**
   * Set the {@code supportedLDAPVersion} property.
   * @see #supportedLDAPVersion
   */
  public void setSupportedLDAPVersion(int v) { setInt(supportedLDAPVersion, v, null); }

////////////////////////////////////////////////////////////////
// Property "isGlobalCatalogReady"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code isGlobalCatalogReady} property.
   * @see #getIsGlobalCatalogReady
   * @see #setIsGlobalCatalogReady
   */
  public static final Property isGlobalCatalogReady = newProperty(5, false, null);
  
  /**
   * Get the {@code isGlobalCatalogReady} property.
   * @see #isGlobalCatalogReady
   */
  public boolean getIsGlobalCatalogReady() { return getBoolean(isGlobalCatalogReady); }
  
  /**
   * Set the {@code isGlobalCatalogReady} property.
   * @see #isGlobalCatalogReady
   */
  public void setIsGlobalCatalogReady(boolean v) { setBoolean(isGlobalCatalogReady, v, null); }

////////////////////////////////////////////////////////////////
// Property "users"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code users} property.
   * @see #getUsers
   * @see #setUsers
   */
  public static final Property users = newProperty(0, new BLdapUsersDeviceExt(), null);
  
  /**
   * Get the {@code users} property.
   * @see #users
   */
  public BLdapUsersDeviceExt getUsers() { return (BLdapUsersDeviceExt)get(users); }
  
  /**
   * Set the {@code users} property.
   * @see #users
   */
  public void setUsers(BLdapUsersDeviceExt v) { set(users, v, null); }

////////////////////////////////////////////////////////////////
// Property "groups"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code groups} property.
   * @see #getGroups
   * @see #setGroups
   */
  public static final Property groups = newProperty(0, new BLdapGroupsDeviceExt(), null);
  
  /**
   * Get the {@code groups} property.
   * @see #groups
   */
  public BLdapGroupsDeviceExt getGroups() { return (BLdapGroupsDeviceExt)get(groups); }
  
  /**
   * Set the {@code groups} property.
   * @see #groups
   */
  public void setGroups(BLdapGroupsDeviceExt v) { set(groups, v, null); }

////////////////////////////////////////////////////////////////
// Property "attributes"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code attributes} property.
   * @see #getAttributes
   * @see #setAttributes
   */
  public static final Property attributes = newProperty(0, new BLdapAttributesDeviceExt(), null);
  
  /**
   * Get the {@code attributes} property.
   * @see #attributes
   */
  public BLdapAttributesDeviceExt getAttributes() { return (BLdapAttributesDeviceExt)get(attributes); }
  
  /**
   * Set the {@code attributes} property.
   * @see #attributes
   */
  public void setAttributes(BLdapAttributesDeviceExt v) { set(attributes, v, null); }

////////////////////////////////////////////////////////////////
// Property "userSearchBase"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code userSearchBase} property.
   * @see #getUserSearchBase
   * @see #setUserSearchBase
   */
  public static final Property userSearchBase = newProperty(0, "", BFacets.make("fieldEditor", "ldapDriver:LdapSearchBaseFE"));
  
  /**
   * Get the {@code userSearchBase} property.
   * @see #userSearchBase
   */
  public String getUserSearchBase() { return getString(userSearchBase); }
  
  /**
   * Set the {@code userSearchBase} property.
   * @see #userSearchBase
   */
  public void setUserSearchBase(String v) { setString(userSearchBase, v, null); }

////////////////////////////////////////////////////////////////
// Property "userSearchFilter"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code userSearchFilter} property.
   * @see #getUserSearchFilter
   * @see #setUserSearchFilter
   */
  public static final Property userSearchFilter = newProperty(0, "(objectclass=*)", BFacets.make("fieldEditor", "ldapDriver:LdapSearchFilterFE"));
  
  /**
   * Get the {@code userSearchFilter} property.
   * @see #userSearchFilter
   */
  public String getUserSearchFilter() { return getString(userSearchFilter); }
  
  /**
   * Set the {@code userSearchFilter} property.
   * @see #userSearchFilter
   */
  public void setUserSearchFilter(String v) { setString(userSearchFilter, v, null); }

////////////////////////////////////////////////////////////////
// Property "searchScope"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code searchScope} property.
   * <p>
   * The LDAP search scope.
   * @see #getSearchScope
   * @see #setSearchScope
   */
  public static final Property searchScope = newProperty(0, BLdapSearchControlScope.objectScope, SfUtil.incl("ed"));
  
  /**
   * Get the {@code searchScope} property.
   * <p>
   * The LDAP search scope.
   * @see #searchScope
   */
  public BLdapSearchControlScope getSearchScope() { return (BLdapSearchControlScope)get(searchScope); }
  
  /**
   * Set the {@code searchScope} property.
   * <p>
   * The LDAP search scope.
   * @see #searchScope
   */
  public void setSearchScope(BLdapSearchControlScope v) { set(searchScope, v, null); }

////////////////////////////////////////////////////////////////
// Property "pollingInterval"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code pollingInterval} property.
   * <p>
   * Polling interval. Default is 5 minutes.
   * @see #getPollingInterval
   * @see #setPollingInterval
   */
  public static final Property pollingInterval = newProperty(0, BRelTime.make(5 * BRelTime.MILLIS_IN_MINUTE), BFacets.make(BFacets.make(new String[] {BFacets.MIN, LdapDriverConstants.SHOW_DAY, BFacets.SHOW_MILLISECONDS},new BIDataValue[] { BRelTime.make(5 * BRelTime.MILLIS_IN_MINUTE), BBoolean.TRUE, BBoolean.FALSE }), SfUtil.incl(SfUtil.MGR_EDIT)));
  
  /**
   * Get the {@code pollingInterval} property.
   * <p>
   * Polling interval. Default is 5 minutes.
   * @see #pollingInterval
   */
  public BRelTime getPollingInterval() { return (BRelTime)get(pollingInterval); }
  
  /**
   * Set the {@code pollingInterval} property.
   * <p>
   * Polling interval. Default is 5 minutes.
   * @see #pollingInterval
   */
  public void setPollingInterval(BRelTime v) { set(pollingInterval, v, null); }

////////////////////////////////////////////////////////////////
// Property "cleanupLdapDeletedEntries"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code cleanupLdapDeletedEntries} property.
   * <p>
   * Trigger that invokes the cleanupUserData action.
   * @see #getCleanupLdapDeletedEntries
   * @see #setCleanupLdapDeletedEntries
   */
  public static final Property cleanupLdapDeletedEntries = newProperty(0, new BTimeTrigger(BDailyTriggerMode.make()), null);
  
  /**
   * Get the {@code cleanupLdapDeletedEntries} property.
   * <p>
   * Trigger that invokes the cleanupUserData action.
   * @see #cleanupLdapDeletedEntries
   */
  public BTimeTrigger getCleanupLdapDeletedEntries() { return (BTimeTrigger)get(cleanupLdapDeletedEntries); }
  
  /**
   * Set the {@code cleanupLdapDeletedEntries} property.
   * <p>
   * Trigger that invokes the cleanupUserData action.
   * @see #cleanupLdapDeletedEntries
   */
  public void setCleanupLdapDeletedEntries(BTimeTrigger v) { set(cleanupLdapDeletedEntries, v, null); }

////////////////////////////////////////////////////////////////
// Property "status"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code status} property.
   * <p>
   * Override of the NDevice status property.
   */
  public static final Property status = newProperty(75, BStatus.ok, SfUtil.incl("ed.ro"));

////////////////////////////////////////////////////////////////
// Action "register"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code register} action.
   * @see #register()
   */
  public static final Action register = newAction(0, null);
  
  /**
   * Invoke the {@code register} action.
   * @see #register
   */
  public void register() { invoke(register, null, null); }

////////////////////////////////////////////////////////////////
// Action "cleanupUserData"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code cleanupUserData} action.
   * @see #cleanupUserData()
   */
  public static final Action cleanupUserData = newAction(0, null);
  
  /**
   * Invoke the {@code cleanupUserData} action.
   * @see #cleanupUserData
   */
  public void cleanupUserData() { invoke(cleanupUserData, null, null); }

////////////////////////////////////////////////////////////////
// Topic "ldapEntryChanged"
////////////////////////////////////////////////////////////////
   
  /**
   * Slot for the {@code ldapEntryChanged} topic.
   * @see #fireLdapEntryChanged
   */
  public static final Topic ldapEntryChanged = newTopic(0, null);
  
  /**
   * Fire an event for the {@code ldapEntryChanged} topic.
   * @see #ldapEntryChanged
   */
  public void fireLdapEntryChanged(BValue event) { fire(ldapEntryChanged, event, null); }

  ////////////////////////////////////////////////////////////////
  // Type 
  ////////////////////////////////////////////////////////////////

  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapServer.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public Type getNetworkType() { return BLdapNetwork.TYPE; }

  // super.started() runs first so the device is fully started before any registration connection
  // is made.
  @Override 
  public void started() throws Exception
  {
    super.started();

    // If the device is in fault, doRegister throws. started then exits here, and the trigger link
    // below is not made on this start.
    doRegister();
    // Links the trigger's fireTrigger topic to the cleanupUserData action, so the daily schedule
    // submits the cleanup job. A link kept from an earlier start is not made again.
    if (get("cleanupLink") == null)
      this.linkTo("cleanupLink", this.getCleanupLdapDeletedEntries(), BTimeTrigger.fireTrigger, cleanupUserData);
  }

  // The callbacks are cleaned up before the superclass stops the device.
  @Override 
  public void stopped() throws Exception
  {
    // This stays null when doRegister never got past the fault check.
    if (vendorDetailsCallback != null)
    {
      vendorDetailsCallback.cleanUp();
    }

    // This stays null unless the users extension had been updated at least once when doRegister
    // ran.
    if (registrationCallback != null)
    {
      registrationCallback.cleanUp();
    }

    super.stopped();
  }

  @Override
  public String getDisplayName(Slot slot, Context cx) 
  {
    // Only this slot takes its display name from the lexicon; every other slot uses the inherited
    // name.
    if (slot == cleanupLdapDeletedEntries)
    {
      return getLexicon().getText("ldapServer.cleanupLdapDeletedEntries.displayName");
    }

    return super.getDisplayName(slot, cx);
  }

  /**
   * Checks that a connection to the LDAP server can be opened.
   */
  public void doPing()
  {
    if (log.isLoggable(Level.FINE)) log.fine("Invoking the Ping action on LDAP Server");
    // The cause is cleared first so that any cause shown afterwards comes from this attempt.
    setFaultCause("");

    try {
      DirContext ctx = connect();
      // A null context is treated as a failed ping, the same as a NamingException.
      if (ctx != null) {
        pingOk();
        log.fine("Ping Invocation successful");
        ctx.close();
      } else 
      {
        pingFail("Ping Invocation failed : null");
      }
    } catch (NamingException e) 
    {
      // The localized message becomes the fault cause; the log gets the plain message.
      pingFail(e.getLocalizedMessage());
      log.fine("Ping Invocation failed with reason : " + e.getMessage());
    }
  }

  /**
   * Invoked to register the tree change event handler to Ldap Server
   */
  public void doRegister() throws NamingException
  {
    // A faulted device refuses to register and throws its fault cause, so the caller of the action
    // sees the reason.
    if (isFault())
      throw new BajaRuntimeException(getFaultCause());

    List<LdapConnectionCallback> callbacks = new ArrayList<>();
    // The vendor details callback is always part of the connection. The change registration
    // callback is added only when the server is eligible.
    vendorDetailsCallback = new LdapUpdateVendorDetailsCallback(this);
    callbacks.add(vendorDetailsCallback);

    // The server is eligible only after the users extension has a last update time, that is, after
    // users were fetched at least once.
    if (isSubscriptionEligible()) 
    {
      // The field holds the most recent registration callback so that stopped() can clean it up.
      registrationCallback = new LdapChangeRegistrationCallback(this);
      callbacks.add(registrationCallback);
    }

    DirContext dirContext = null;
    try {
      // The callbacks run as part of this connect. A NamingException is logged only at FINE, so a
      // failed registration does not surface to the caller.
      dirContext = connect(callbacks.toArray(new LdapConnectionCallback[0]));
    } catch (NamingException e) 
    {
      log.fine("Failed to register change handler for LDAP server : " + e.getMessage());
    } finally 
    {
      // The context is closed as soon as the callbacks have run. A NamingException thrown by
      // close() leaves doRegister through its throws clause.
      if (dirContext != null) 
      {
        dirContext.close();
      }
    }
    return;
  }

  private boolean isSubscriptionEligible() 
  {
    BLdapUsersDeviceExt userExt = this.getUsers();
    // BAbsTime.NULL marks a users extension that has never been updated.
    return !BAbsTime.NULL.equals(userExt.getLastUpdateTime());
  }

  // The type used for user entries on this server.
  public Type getLdapUsersType() 
  {
    return BLdapUser.TYPE;
  }

  public final BLdapNetwork getLdapNetwork() 
  {
    // The cast relies on the device sitting under an LdapNetwork, the network type this class
    // declares.
    return (BLdapNetwork) this.getNetwork();
  }

  public BLdapUsersDeviceExt getLdapUsersExt() 
  {
    return getUsers();
  }

  public String getConnectionUrl() 
  {
    return getLdapConnection().getConnectionUrl();
  }

  public BLdapGroupsDeviceExt getLdapGroupsExt() 
  {
    return getGroups();
  }

  // Opens a context through the ldapConnection property with no callbacks. The caller must close
  // it.
  public DirContext connect() throws NamingException {
    return getLdapConnection().connect();
  }

  public void setRegistrationCallback(LdapChangeRegistrationCallback registrationCallback) {
    this.registrationCallback = registrationCallback;
  }

  public LdapChangeRegistrationCallback getRegistrationCallback() {
    return registrationCallback;
  }

  // Same as connect(), but the given callbacks are run during the connection.
  public DirContext connect(LdapConnectionCallback[] callbacks)
      throws NamingException {
    return getLdapConnection().connect(callbacks);
  }

  // The logger is taken once, when the instance is created.
  private final Logger log = getLogger();

  private LdapUpdateVendorDetailsCallback vendorDetailsCallback;
  private LdapChangeRegistrationCallback registrationCallback;

  /**
   * Submits the BCleanupUserDataJob agent of this server.
   */
  public void doCleanupUserData() {
    // Only the first BCleanupUserDataJob agent registered on this type is used; the code expects
    // at least one to exist.
    AgentList agents = getAgents().filter(AgentFilter.is(BCleanupUserDataJob.TYPE));
    BCleanupUserDataJob cleanupUserDataJob = (BCleanupUserDataJob) agents.get(0).getInstance();
    // The server is set before submit so that the job works on this server's data.
    cleanupUserDataJob.setServer(this);
    cleanupUserDataJob.submit(null);
  }
}
