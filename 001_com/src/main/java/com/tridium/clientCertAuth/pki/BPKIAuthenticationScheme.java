package com.tridium.clientCertAuth.pki;

import com.tridium.authn.BAuthenticationSchemeFolder;
import com.tridium.authn.NiagaraLoginConfiguration;
import com.tridium.crypto.core.io.CRLProvider;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.TrustAnchorProvider;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.cert.CRLException;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.baja.authn.BSSOAuthenticationScheme;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BAbstractAuthenticator;
import javax.baja.security.BBlankAuthenticator;
import javax.baja.security.BX509Certificate;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * PKI Authentication Scheme. Manages CA configuration data.
 */
@NiagaraType
@NiagaraProperty(
  name = "schemeId",
  type = "BUuid",
  defaultValue = "BUuid.make()",
  flags = 69
)
@NiagaraProperty(
  name = "caCertificates",
  type = "BCaConfigurationFolder",
  defaultValue = "new BCaConfigurationFolder()"
)
public final class BPKIAuthenticationScheme
  extends BSSOAuthenticationScheme
  implements TrustAnchorProvider, CRLProvider
{
  //region Properties
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "schemeId"

  /**
   * Uniquely identifies this scheme. 
   * <p>
   * Used for authentication schemes
   */
  @Generated
  public static final Property schemeId = newProperty(69, BUuid.make(), null);

  /**
   * Uniquely identifies this scheme. 
   * <p>
   * Used for authentication schemes
   */
  @Generated
  public BUuid getSchemeId() { return (BUuid)get(schemeId); }

  /**
   * Uniquely identifies this scheme. 
   * <p>
   * Used for authentication schemes
   */
  @Generated
  public void setSchemeId(BUuid v) { set(schemeId, v, null); }

  //endregion Property "schemeId"

  //region Property "caCertificates"

  /**
   * Slot for the {@code caCertificates} property.
   * Folder containing configurations for all the certificate authorities that can be used
   * with this PKI authentication scheme.
   * @see #getCaCertificates
   * @see #setCaCertificates
   */
  @Generated
  public static final Property caCertificates = newProperty(0, new BCaConfigurationFolder(), null);

  /**
   * Get the {@code caCertificates} property.
   * Folder containing configurations for all the certificate authorities that can be used
   * with this PKI authentication scheme.
   * @see #caCertificates
   */
  @Generated
  public BCaConfigurationFolder getCaCertificates() { return (BCaConfigurationFolder)get(caCertificates); }

  /**
   * Set the {@code caCertificates} property.
   * Folder containing configurations for all the certificate authorities that can be used
   * with this PKI authentication scheme.
   * @see #caCertificates
   */
  @Generated
  public void setCaCertificates(BCaConfigurationFolder v) { set(caCertificates, v, null); }

  //endregion Property "caCertificates"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPKIAuthenticationScheme.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  //endregion Properties

  //////////////////////////////////////////////////////////////////////
  // Constants
  //////////////////////////////////////////////////////////////////////

  public static final String SCHEME_NAME = "pkiAuth";
  public static final String REDIRECT_URL_BASE = "/clientCertAuth/clientCertAuth/pki?schemeId=";
  
  //////////////////////////////////////////////////////////////////////
  // Private/internal fields
  //////////////////////////////////////////////////////////////////////
  
  private Configuration configuration;
  private String trustAnchorProviderId;
  private String crlProviderId;
  
  //////////////////////////////////////////////////////////////////////
  // Constructors/initialization methods
  //////////////////////////////////////////////////////////////////////
  
  public BPKIAuthenticationScheme() {
    setSchemeId(BUuid.make());
  }
  
  //////////////////////////////////////////////////////////////////////
  // Component
  //////////////////////////////////////////////////////////////////////

  public boolean isParentLegal(BComponent parent) {
    return parent.getType().is(BAuthenticationSchemeFolder.TYPE);
  }
  
  //////////////////////////////////////////////////////////////////////
  // Lifecycle
  //////////////////////////////////////////////////////////////////////
  
  @Override
  public void started() throws Exception {
    super.started();
    
    if (isMounted()) {
      AccessController.doPrivileged(
        (PrivilegedAction<Void>)() -> {
          trustAnchorProviderId = CoreCryptoManager.get().registerTrustAnchorProvider(this);
          crlProviderId = CoreCryptoManager.get().registerCRLProvider(this);
          
          return null;
        }
      );
    }
  }

  @Override
  public void stopped() throws Exception {
    AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
      CoreCryptoManager.get().unregisterTrustAnchorProvider(trustAnchorProviderId);
      CoreCryptoManager.get().unregisterCRLProvider(crlProviderId);
      
      return null;
    });
    
    super.stopped();
  }
  
  //////////////////////////////////////////////////////////////////////
  // JAAS Logic
  //////////////////////////////////////////////////////////////////////

  @Override
  public String getSchemeName() {
    return SCHEME_NAME;
  }

  @Override
  public Configuration getLoginConfiguration() {
    if (configuration == null) {
      configuration = new NiagaraLoginConfiguration(
        PKILoginModule.class.getName(),
        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
        new HashMap<>());
    }
    return configuration;
  }

  @Override
  public BAbstractAuthenticator getDefaultAuthenticator() {
    return new BBlankAuthenticator();
  }

  @Override
  public String getLoginRedirectURL() {
    return REDIRECT_URL_BASE + getSchemeId();
  }

  @Override
  public boolean supportsRemoteUsers() {
    return false;
  }
  
  //////////////////////////////////////////////////////////////////////
  // TrustAnchorProvider
  //////////////////////////////////////////////////////////////////////
  
  @Override
  public Set<TrustAnchor> getTrustAnchors() {
    Set<TrustAnchor> trustAnchors = new HashSet<>();
    
    BCaConfiguration[] caConfigurations = getCaCertificates().getChildren(BCaConfiguration.class);
    
    for (BCaConfiguration caConfiguration : caConfigurations) {
      BX509Certificate caCertificate = caConfiguration.getCa();

      if (!caCertificate.isNull()) {
        trustAnchors.add(new TrustAnchor(caCertificate.getX509Certificate(), null));
      }
    }
    
    return trustAnchors;
  }
  
  @Override
  public void trustAnchorsUpdated() {
    AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
      CoreCryptoManager.get().trustAnchorsUpdated(trustAnchorProviderId);
      
      return null;
    });
  }
  
  //////////////////////////////////////////////////////////////////////
  // CRLProvider
  //////////////////////////////////////////////////////////////////////
  
  @Override
  public Set<X509CRL> getCRLs() throws CRLException {
    Set<X509CRL> crls = new HashSet<>();
    
    BCaConfiguration[] caConfigurations = getCaCertificates().getChildren(BCaConfiguration.class);
    for (BCaConfiguration caConfiguration : caConfigurations) {
      Optional<X509CRL> crl = caConfiguration.getCaCertAndCrl().getCrl();
      crl.ifPresent(crls::add);
    }
    
    return crls;
  }
  
  @Override
  public void crlsUpdated() {
    AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
      CoreCryptoManager.get().crlsUpdated(crlProviderId);
      
      return null;
    });
  }

  //////////////////////////////////////////////////////////////////////
  // Misc
  //////////////////////////////////////////////////////////////////////

  public BCaConfiguration[] getCaConfigurations() {
    return getCaCertificates().getChildren(BCaConfiguration.class);
  }
}
