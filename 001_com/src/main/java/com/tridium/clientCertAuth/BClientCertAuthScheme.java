package com.tridium.clientCertAuth;

import com.tridium.authn.BAuthenticationSchemeFolder;
import com.tridium.authn.NiagaraLoginConfiguration;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.TrustAnchorProvider;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;

import javax.baja.authn.BSSOAuthenticationScheme;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.AuthenticationException;
import javax.baja.security.BAbstractAuthenticator;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * The client certificate authentication scheme provides authentication by Fox
 * x.509 client certificate.
 *
 */
@NiagaraType(agent = @AgentOn(types = "baja:AuthenticationScheme"))
public final class BClientCertAuthScheme extends BSSOAuthenticationScheme
        implements TrustAnchorProvider
{
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.clientCertAuth.BClientCertAuthScheme(3758893099)1.0$ @*/

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BClientCertAuthScheme.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  public static final int GET_CLIENT_CERTIFICATE = 0;
  public static final String SCHEME_NAME = "clientcert";

  ////////////////////////////////////////////////////////////////
  // Public getters / setters
  ////////////////////////////////////////////////////////////////

  /**
   * @return The unique name of the scheme to identify it.
   */
  @Override
  public String getSchemeName()
  {
    return SCHEME_NAME;
  }

  /**
   * @return The authentication configuration, contains login module.
   */
  @Override
  public synchronized Configuration getLoginConfiguration()
  {
    if (configuration == null)
    {
      // create the NiagaraLoginConfiguration with the appropriate LoginModule
      configuration = new NiagaraLoginConfiguration(
              ClientCertLoginModule.class.getName(),
              AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
              new HashMap<String, Object>());
    }
    return configuration;
  }

  /**
   * @return A new BClientCertAuthenticator instance.
   */
  @Override
  public BAbstractAuthenticator getDefaultAuthenticator()
  {
    return new BClientCertAuthenticator();

  }

  @Override
  public String getLoginRedirectURL()
  {
    return "/clientCertAuth/clientCertAuth";
  }

  @Override
  public boolean supportsRemoteUsers()
  {
    return false;
  }

  /**
   * @return The trust anchors built from the certificates of all users
   * that use this scheme.
   */
  @Override
  public Set<TrustAnchor> getTrustAnchors()
  {
    Set<TrustAnchor> trustAnchors = new HashSet<>();

    Optional<BIService> service = Sys.findService(BUserService.TYPE);
    service.ifPresent( userService -> {
      for (BUser user : ((BUserService)userService).getUsers())
      {
        try
        {
          if (equals(user.getAuthenticationScheme()))
          {
            X509Certificate certificate = ((BClientCertAuthenticator)user.getAuthenticator()).getCertificate().getX509Certificate();
            if (certificate != null)
            {
              trustAnchors.add(new TrustAnchor(certificate, null));
            }
          }
        }
        catch (AuthenticationException e)
        {
          if (ClientCertAuthUtils.log.isLoggable(Level.FINE))
          {
            ClientCertAuthUtils.log(Level.FINE,"Could not find authentication scheme for user "
                    +user.getUsername()+". No trust anchor will be added");
          }
        }
      }
    });

    return trustAnchors;
  };

  @Override
  public void trustAnchorsUpdated()
  {
    AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
      CoreCryptoManager.get().trustAnchorsUpdated(trustAnchorProviderId);
      return null;
    });
  }

  @Override
  public boolean isParentLegal(BComponent parent)
  {
    return parent.getType().is(BAuthenticationSchemeFolder.TYPE);
  }

  ////////////////////////////////////////////////////////////////
  // BComponent
  ////////////////////////////////////////////////////////////////

  @Override
  public void started() throws Exception
  {
    super.started();
    AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
      trustAnchorProviderId = CoreCryptoManager.get().registerTrustAnchorProvider(this);
      return null;
    });
  }

  @Override
  public void stopped() throws Exception
  {
    AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
      CoreCryptoManager.get().unregisterTrustAnchorProvider(trustAnchorProviderId);
      return null;
    });
    super.stopped();

  }

  ////////////////////////////////////////////////////////////////
  // Private Fields
  ////////////////////////////////////////////////////////////////

  private Configuration configuration = null;
  private String trustAnchorProviderId = null;
}
