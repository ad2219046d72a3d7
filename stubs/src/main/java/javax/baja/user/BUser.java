// Stand-in for the framework's station user.
package javax.baja.user;

import com.tridium.authn.BAuthenticationService;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.security.AuthenticationException;
import javax.baja.security.BAbstractAuthenticator;
import javax.baja.security.BIProtected;
import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.security.PermissionException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Its name, whether it may log in, its authentication scheme (by name) and authenticator, its
 * permissions per category, language and roles.
 */
public class BUser
  extends BComponent
  implements java.security.Principal
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property authenticationSchemeName = newProperty(0, "", null);
  public static final Property authenticator = newProperty(0, new javax.baja.security.BPasswordAuthenticator(), null);
  public static final Property permissions = newProperty(0, BPermissionsMap.DEFAULT, null);
  public static final Property language = newProperty(0, "", null);
  public static final Property facets = newProperty(0, javax.baja.sys.BFacets.NULL, javax.baja.sys.BFacets.make("fieldEditor", "wbutil:UserFacetsFE"));
  public static final Property roles = newProperty(0, "", null);
  public static final Property autoLogoffSettings = newProperty(0, new BAutoLogoffSettings(), null);

  public String getUsername() { String n = getName(); return n == null ? "" : n; }

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public String getAuthenticationSchemeName() { return getString(authenticationSchemeName); }
  public void setAuthenticationSchemeName(String v) { setString(authenticationSchemeName, v, null); }

  public BAbstractAuthenticator getAuthenticator() { return (BAbstractAuthenticator)get(authenticator); }
  public void setAuthenticator(BAbstractAuthenticator v) { set(authenticator, v, null); }

  /** The scheme of the authentication service named by authenticationSchemeName; null when the service holds none of that name. */
  public BAuthenticationScheme getAuthenticationScheme()
  {
    String name = getAuthenticationSchemeName();
    BAuthenticationService service = (BAuthenticationService)Sys.findService(BAuthenticationService.TYPE)
      .orElseThrow(() -> new AuthenticationException("no authentication service"));
    BValue scheme = service.getAuthenticationSchemes().get(name);
    return scheme instanceof BAuthenticationScheme ? (BAuthenticationScheme)scheme : null;
  }

  public BPermissionsMap getPermissions() { return (BPermissionsMap)get(permissions); }
  public void setPermissions(BPermissionsMap v) { set(permissions, v, null); }
  public String getLanguage() { return getString(language); }
  /** The names of the user's roles, comma separated. */
  public String getRoles() { return getString(roles); }

  public java.util.Set<String> getRoleIds()
  {
    java.util.Set<String> out = new java.util.LinkedHashSet<>();
    for (String r : getRoles().split(",")) if (!r.trim().isEmpty()) out.add(r.trim());
    return out;
  }

  /** The user's permissions on the object: those of the categories of its applied mask. */
  public BPermissions getPermissionsFor(BIProtected target)
  {
    BPermissionsMap map = getPermissions();
    if (map.isSuperUser()) return BPermissions.all;
    if (!(target instanceof javax.baja.category.BICategorizable)) return BPermissions.none;
    javax.baja.category.BCategoryMask mask = ((javax.baja.category.BICategorizable)target).getAppliedCategoryMask();
    BPermissions p = BPermissions.none;
    for (int i : mask.getIndexes()) p = p.or(map.getPermissions(i));
    return p;
  }

  /** Throws when the user lacks one of the permissions on the object. */
  public void check(BIProtected target, BPermissions required)
  {
    if (!getPermissionsFor(target).has(required))
      throw new PermissionException(getUsername() + " lacks " + required + " on " + target);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUser.class);
}
