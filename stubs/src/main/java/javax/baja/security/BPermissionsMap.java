// Stand-in for the framework's permissions of a user per category index.
package javax.baja.security;

import java.util.Map;
import java.util.TreeMap;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's permissions of a user per category index, or super user (every
 * permission everywhere). Encoded "super" or "index=perms" entries joined by ",", e.g.
 * "1=rwi,2=r".
 */
public final class BPermissionsMap
  extends BSimple
{
  public static final BPermissionsMap DEFAULT = new BPermissionsMap(false, new TreeMap<>());
  public static final BPermissionsMap NULL = DEFAULT;
  public static final BPermissionsMap SUPER_USER = new BPermissionsMap(true, new TreeMap<>());

  /** perms[i] are the permissions on category index i (index 0 unused). */
  public static BPermissionsMap make(BPermissions[] perms)
  {
    TreeMap<Integer, BPermissions> m = new TreeMap<>();
    for (int i = 1; i < perms.length; i++) if (perms[i] != null && perms[i].getMask() != 0) m.put(i, perms[i]);
    return m.isEmpty() ? DEFAULT : new BPermissionsMap(false, m);
  }

  private BPermissionsMap(boolean superUser, TreeMap<Integer, BPermissions> map) { this.superUser = superUser; this.map = map; }

  public boolean isSuperUser() { return superUser; }

  public BPermissions getPermissions(int index) { return superUser ? BPermissions.all : map.getOrDefault(index, BPermissions.none); }

  /** One more than the highest category index with permissions. */
  public int size() { return map.isEmpty() ? 0 : map.lastKey() + 1; }

  public String encodeToString()
  {
    if (superUser) return "super";
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<Integer, BPermissions> e : map.entrySet()) sb.append(sb.length() > 0 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
    return sb.toString();
  }

  public String toString(Context cx) { return toString(); }

  public BObject decodeFromString(String s)
  {
    s = s.trim();
    if (s.equals("super")) return SUPER_USER;
    BPermissions[] p = new BPermissions[0];
    TreeMap<Integer, BPermissions> m = new TreeMap<>();
    if (!s.isEmpty())
      for (String e : s.split(","))
      {
        int eq = e.indexOf('=');
        m.put(Integer.parseInt(e.substring(0, eq).trim()), BPermissions.make(e.substring(eq + 1)));
      }
    return m.isEmpty() ? DEFAULT : new BPermissionsMap(false, m);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPermissionsMap.class);

  private final boolean superUser;
  private final TreeMap<Integer, BPermissions> map;
}
