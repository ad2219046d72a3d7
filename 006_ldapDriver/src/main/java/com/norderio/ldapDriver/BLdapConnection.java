/*
 * Turns the component's properties into a JNDI environment table and opens an LDAP directory
 * context with it. getLDAPConnectionParams builds that table: connect uses it to open the context,
 * and each CallbackThread calls it again so a callback gets the same settings on its own thread.
 * Building the table checks the user, then the password, then the URL, and throws
 * IllegalArgumentException at the first one that is null. Turning pooling on also writes the pool
 * sizes and timeout as JVM system properties, so those values are shared by every LDAP context in
 * the process.
 */
package com.norderio.ldapDriver;

import com.tridium.ndriver.util.SfUtil;
import com.norderio.ldapDriver.callbacks.LdapConnectionCallback;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;

@NiagaraType
@NiagaraProperties({
  // Defaults declared here are repeated by the hand-written newProperty calls below, and the
  // getters read only those slots, so a changed default has to match in both places.
  @NiagaraProperty(name=  "connectionHost", type =  "String", defaultValue = "BLdapConnection.DEFAULT_HOST",
          facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT)"),  @Facet(name =  "BFacets.ALLOW_NULL" ,value = "false") }),
  @NiagaraProperty(name =  "connectionPort" , type =  "int",  defaultValue = "636", 
          facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT)"), @Facet(name =  "BFacets.ALLOW_NULL", value = "false") }),
  @NiagaraProperty(name =  "tls", type =  "boolean",  defaultValue = "true", facets=@Facet("SfUtil.incl(SfUtil.MGR_EDIT)")),
  @NiagaraProperty(name =  "authenticationMechanism", type = "BAuthenticationMechanism", defaultValue = "BAuthenticationMechanism.simple"),
  @NiagaraProperty(name =  "connectionUser", type = "String", defaultValue = "uid=admin,ou=system",
          facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT)"),  @Facet(name =  "BFacets.ALLOW_NULL", value = "false")}),
  @NiagaraProperty(name =  "connectionPassword", type =  "BPassword", defaultValue = "BPassword.DEFAULT",
          facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT)"),  @Facet(name =  "BFacets.ALLOW_NULL", value = "false") }),
  @NiagaraProperty(name =  "initialContextFactory", type =  "String", defaultValue = "BLdapConnection.DEFAULT_CONTEXT_FACTORY", 
          flags = 4  ),
  @NiagaraProperty(name =  "enableConnectionPooling",type =  "boolean", defaultValue = "true", facets=@Facet("SfUtil.incl(SfUtil.MGR_EDIT)")),  
  @NiagaraProperty(name =  "initialSize", type =  "int", defaultValue = "0", facets=@Facet("SfUtil.incl(SfUtil.MGR_EDIT)")),
  @NiagaraProperty(name =  "maxSize", type =  "int", defaultValue = "10", facets=@Facet("SfUtil.incl(SfUtil.MGR_EDIT)")),
  @NiagaraProperty(name =  "prefSize", type =  "int", defaultValue = "0", facets=@Facet("SfUtil.incl(SfUtil.MGR_EDIT)"))  , 
  @NiagaraProperty(name = "connectionPoolTimeout", type = "int", defaultValue =  "0", facets=@Facet("SfUtil.incl(SfUtil.MGR_EDIT)"))  
})
public class BLdapConnection extends BComponent {
  private static final String DEFAULT_HOST = "example.com";
  // JDK LDAP provider factory class name. It is stored under INITIAL_CONTEXT_FACTORY unless the
  // property is changed.
  private static final String DEFAULT_CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
  
  /* This class should have a getter and a setter for every property. */
  
  public String getConnectionHost() { return getString(connectionHost); }
  public void  setConnectionHost(String v) { setString(connectionHost, v, null); }
  public static final Property connectionHost = newProperty(0, DEFAULT_HOST, BFacets.make(SfUtil.incl("ed"), BFacets.make(BFacets.ALLOW_NULL, false)));

  
  public int getConnectionPort() { return getInt(connectionPort); }
  public void setConnectionPort(int v) { setInt(connectionPort, v, null); }
  // The default of 636 goes with tls defaulting to true. Turning tls off changes only the scheme,
  // so the port stays 636 unless it is edited too.
  public static final Property connectionPort = newProperty(0, 636, BFacets.make(SfUtil.incl("ed"), BFacets.make(BFacets.ALLOW_NULL, false)));

  public boolean getTls() { return getBoolean(tls); }
  public void  setTls(boolean v) { setBoolean(tls, v, null); }
  public static final Property tls = newProperty(0, true, SfUtil.incl("ed"));
  

  public BAuthenticationMechanism getAuthenticationMechanism() { return (BAuthenticationMechanism)get(authenticationMechanism); }
  public void setAuthenticationMechanism(BAuthenticationMechanism v) { set(authenticationMechanism, v, null); }
  // The default tag "simple" passes through the mechanism map unchanged into
  // SECURITY_AUTHENTICATION.
  public static final Property authenticationMechanism = newProperty(0,   BAuthenticationMechanism.simple, null);
  

  public String getConnectionUser() { return getString(connectionUser); }
  public void   setConnectionUser(String v) { setString(connectionUser, v, null); }
  public static final Property connectionUser = newProperty(0, "uid=admin,ou=system", BFacets.make(SfUtil.incl("ed"), BFacets.make(BFacets.ALLOW_NULL, false))); 


  public BPassword getConnectionPassword() { return (BPassword)get(connectionPassword); }
  public void setConnectionPassword(BPassword v) { set(connectionPassword, v, null); }
  public static final Property connectionPassword = newProperty(0, BPassword.DEFAULT, BFacets.make(SfUtil.incl("ed"), BFacets.make(BFacets.ALLOW_NULL, false)));

  
  public String getInitialContextFactory() { return getString(initialContextFactory); }
  public void   setInitialContextFactory(String v) { setString(initialContextFactory, v, null); }
  public static final Property initialContextFactory = newProperty(4, DEFAULT_CONTEXT_FACTORY, null); 


  public boolean getEnableConnectionPooling() { return getBoolean(enableConnectionPooling); }
  public void    setEnableConnectionPooling(boolean v) { setBoolean(enableConnectionPooling, v, null); }
  public static final Property enableConnectionPooling = newProperty(0, true, SfUtil.incl("ed"));


  public int getInitialSize(){ return getInt(initialSize);}
  public void setInitialSize(int v){ setInt(initialSize, v, null); }   
  public static final Property initialSize = newProperty(0, 0, SfUtil.incl("ed"));


  public int getMaxSize(){ return getInt(maxSize); }
  public void setMaxSize(int v){setInt(maxSize, v, null); } 
  public static final Property maxSize = newProperty(0, 10, SfUtil.incl("ed"));


  public int getPrefSize(){ return getInt(prefSize); }
  public void setPrefSize(int v){setInt(prefSize, v, null); } 
  public static final Property prefSize = newProperty(0, 0, SfUtil.incl("ed"));


  public int getConnectionPoolTimeout() { return getInt(connectionPoolTimeout); }
  public void setConnectionPoolTimeout(int v) { setInt(connectionPoolTimeout, v, null); }
  public static final Property connectionPoolTimeout = newProperty(0, 0, SfUtil.incl("ed"));
  
  
  // Maps each BAuthenticationMechanism tag to the value JNDI expects for SECURITY_AUTHENTICATION.
  // The static block fills it once, and getLDAPConnectionParams reads it.
  private static final Map<String, String> AUTHENTICATION_MECHANISMS = new HashMap<String, String>();

  private static final String LDAPS = "ldaps://";
  private static final String LDAP = "ldap://";
  // The bare name goes into the environment table to turn pooling on for a context. The suffixed
  // names below are set as system properties instead.
  private static final String JNDI_LDAP_CONNECTION_POOL = "com.sun.jndi.ldap.connect.pool";
  public static final String JNDI_LDAP_CONNECT_POOL_INITSIZE = JNDI_LDAP_CONNECTION_POOL + ".initsize";
  public static final String JNDI_LDAP_CONNECT_POOL_MAXSIZE = JNDI_LDAP_CONNECTION_POOL + ".maxsize";
  public static final String JNDI_LDAP_CONNECT_POOL_PREFSIZE = JNDI_LDAP_CONNECTION_POOL + ".prefsize";
  public static final String JNDI_LDAP_CONNECT_POOL_TIMEOUT = JNDI_LDAP_CONNECTION_POOL + ".timeout";
  public static final String LDAP_FACTORY_SOCKET = "java.naming.ldap.factory.socket";
  public static final String BAJA_SECURITY_CRYPTO_SE_BAJA_SSLSOCKET_FACTORY = "javax.baja.security.crypto.se.BajaSSLSocketFactory";
  public static final String SECURITY_PROTOCOL_STRING = "ssl";
  private static final Logger LOG = Logger.getLogger("ldapDriver");
  private static Lexicon lex = Lexicon.make(BLdapConnection.class);
  
 
    static {
        // Keys must match the enum tags exactly, because the lookup uses getTag(). The two SASL
        // tags map to their standard upper-case mechanism names, while simple and none pass
        // through as they are.
        AUTHENTICATION_MECHANISMS.put("digestMd5", "DIGEST-MD5");
        AUTHENTICATION_MECHANISMS.put("cramMd5", "CRAM-MD5");
        AUTHENTICATION_MECHANISMS.put("simple", "simple");
        AUTHENTICATION_MECHANISMS.put("none", "none");
    }
    
    private String getProtocol() {
        return getTls() ? LDAPS : LDAP;
    }
  

    protected String getConnectionUrl() {
        String connectionUrl = null;
        if (getConnectionHost() != null) {
            connectionUrl = new StringBuilder(getProtocol())
                    .append(getConnectionHost())
                    .append(":")
                    .append(getConnectionPort()).toString();
        }
        return connectionUrl;
    }
   


  // Returns lexicon text as the label for tls and connectionPoolTimeout. Every other slot keeps
  // the superclass's display name.
  public String getDisplayName(Slot slot, Context cx)
  {
    if (slot == tls)
    {
      return lex.getText("BLdapConnection.tls");
    }
    if (slot == connectionPoolTimeout)
    {
        return lex.getText("BLdapConnection.connectionPoolTimeout");
    }
    return super.getDisplayName(slot, cx);
  }

  /* Opens a directory context using the configured connection parameters.
   */
    public DirContext connect() throws NamingException {
        DirContext ctx = null;
        // The environment is built before anything else, so a null user, password or host throws
        // IllegalArgumentException before any network contact.
        Hashtable<String, String> ldapConnectionParams = getLDAPConnectionParams();
        if (ldapConnectionParams != null) {
            // The context is opened with no request controls. It binds using the principal,
            // credentials and mechanism in the table, and a failed bind reaches the caller as
            // NamingException.
            ctx = new InitialLdapContext(ldapConnectionParams, new Control[0]);
        }
        return ctx;
    }
    
    /* Opens a directory context and then runs each callback on its own thread.
     */
      public DirContext connect(LdapConnectionCallback connCallbacks[]) throws NamingException {
          // Callbacks start only after the context has opened. They receive connection settings,
          // not this context, which goes back to the caller.
          DirContext ctx = connect();
          if(ctx != null) {
              executeCallbacks(connCallbacks, ctx);
          }
          return ctx;
      }
      
      // Starts one thread per callback and returns without waiting for them. If a thread fails to
      // start, the error is logged with the callback's name and the loop moves on to the next
      // callback.
      void executeCallbacks(final LdapConnectionCallback[] connCallbacks, final DirContext ctx) {
          for (int index=0; index < connCallbacks.length; index++) {
              // Constructing CallbackThread takes a snapshot of the connection parameters on the
              // calling thread, before the new thread starts.
              final CallbackThread callbackThread = new CallbackThread(connCallbacks[index]);  
              try {
                  new Thread(callbackThread).start();
              } catch (Exception e) {
                    LOG.log(Level.SEVERE, "Failed to execute the callback '"+connCallbacks[index].getName()+"' : " + e.getLocalizedMessage());
                }
          }
      }
      
     /**
      * Runs a connection callback with the current connection parameters.
      */
     class CallbackThread implements Runnable {
         private LdapConnectionCallback  callback;
         /**
          * This initializer calls getLDAPConnectionParams each time a CallbackThread is built, so
          * each callback gets its own table with the property values of that moment.
          */
         final Map<String, String> params = getLDAPConnectionParams();
         
         public CallbackThread(LdapConnectionCallback  callback) {
             this.callback = callback;
         }
         
        /**
         * Hands the snapshot to the callback and then invokes it. Only NamingException is caught
         * and logged; any other exception ends the thread.
         */
        public void run() {
            callback.setConnectionParams(params);
            try {
                callback.invoke();
                } catch (NamingException e) {
                    LOG.severe("Failed to execute the callback '"+callback.getName()+"' : " + e.getLocalizedMessage());
                }    
        }    
     }
     
     
    // Builds a fresh table on each call. It is a Hashtable because the InitialLdapContext
    // constructor takes a Hashtable environment.
    private Hashtable<String, String> getLDAPConnectionParams() {
        
        Hashtable<String, String> ldapConnectionParams = new Hashtable<String, String>();
  
        if (getConnectionUser() != null) {
              ldapConnectionParams.put(javax.naming.Context.SECURITY_PRINCIPAL, getConnectionUser());
            
            // Only null is rejected, so BPassword.DEFAULT passes this check.
            if (getConnectionPassword() != null) {
                // The clear password is read inside AccessController.doPrivileged, so getValue
                // runs with this code's own permissions rather than those of the caller's stack.
                ldapConnectionParams.put(javax.naming.Context.SECURITY_CREDENTIALS, AccessController
                        .doPrivileged((PrivilegedAction<String>) getConnectionPassword()::getValue));
                ldapConnectionParams.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, getInitialContextFactory());
                if (getConnectionUrl() != null) {
                    ldapConnectionParams.put(javax.naming.Context.PROVIDER_URL, getConnectionUrl());
                    // With pooling off, neither the flag nor any system property is written, so
                    // pool properties set by an earlier call stay in the JVM.
                    if(getEnableConnectionPooling()){
                        LOG.fine("Connection pool enabled");
                        // The value written is always "true", because this branch runs only when
                        // pooling is enabled.
                        ldapConnectionParams.put(JNDI_LDAP_CONNECTION_POOL, String.valueOf(getEnableConnectionPooling()));
                        // Sizes and timeout are set even when zero, the property default. The
                        // provider reads them only as system properties, once, when its pool
                        // first starts.
                        System.setProperty(JNDI_LDAP_CONNECT_POOL_INITSIZE, String.valueOf(getInitialSize()));
                        System.setProperty(JNDI_LDAP_CONNECT_POOL_MAXSIZE, String.valueOf(getMaxSize()));
                        System.setProperty(JNDI_LDAP_CONNECT_POOL_PREFSIZE, String.valueOf(getPrefSize()));
                        System.setProperty(JNDI_LDAP_CONNECT_POOL_TIMEOUT, String.valueOf(getConnectionPoolTimeout()));                    }
                    if (getTls()) {
                        LOG.fine("SSL enabled");
                        ldapConnectionParams.put(javax.naming.Context.SECURITY_PROTOCOL, SECURITY_PROTOCOL_STRING);
                    }
                    // Each of the enum's four tags has an entry in the map, so this put never
                    // receives a null value, which Hashtable would reject with
                    // NullPointerException.
                    ldapConnectionParams.put(javax.naming.Context.SECURITY_AUTHENTICATION, AUTHENTICATION_MECHANISMS.get(getAuthenticationMechanism().getTag()));
                    // Only DIGEST-MD5 gets extra SASL settings: a fixed realm, a receive buffer
                    // capped at 16384 bytes, and quality of protection "auth-int", which asks for
                    // integrity protection on top of authentication. CRAM-MD5 gets none of these.
                    if("digestMd5".equals(getAuthenticationMechanism().getTag())){
                        ldapConnectionParams.put("java.naming.security.sasl.realm", "examplerealm");
                        ldapConnectionParams.put("javax.security.sasl.maxbuf", "16384");
                        ldapConnectionParams.put("javax.security.sasl.qop", "auth-int");
                    }
               } else {
                   // This is reached only when the host is null, because getConnectionUrl returns
                   // null only in that case.
                   throw new IllegalArgumentException("Connection URL info is not set");
               }
            } else {
                throw new IllegalArgumentException("Connection User password info is not set");
            }
        } else {
            throw new IllegalArgumentException("Connection User info is not set");
        }
        // Any path that reaches this return has set the principal, credentials, factory, URL and
        // authentication mechanism.
        return ldapConnectionParams;
    }
//////////////////////////////////////////////////////////////////
// Component
//////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapConnection.class);

}
