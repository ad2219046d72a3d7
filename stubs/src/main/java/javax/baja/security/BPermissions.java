// Stand-in for the framework's set of permissions.
package javax.baja.security;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's set of permissions: operator and admin read, write and invoke.
 * Encoded with one letter each: "r w i" for operator, "R W I" for admin.
 */
public final class BPermissions
  extends BSimple
{
  public static final int OPERATOR_READ = 0x01;
  public static final int OPERATOR_WRITE = 0x02;
  public static final int OPERATOR_INVOKE = 0x04;
  public static final int ADMIN_READ = 0x08;
  public static final int ADMIN_WRITE = 0x10;
  public static final int ADMIN_INVOKE = 0x20;

  public static final BPermissions none = new BPermissions(0);
  public static final BPermissions DEFAULT = none;
  public static final BPermissions operatorRead = new BPermissions(OPERATOR_READ);
  public static final BPermissions operatorWrite = new BPermissions(OPERATOR_WRITE);
  public static final BPermissions operatorInvoke = new BPermissions(OPERATOR_INVOKE);
  public static final BPermissions adminRead = new BPermissions(ADMIN_READ);
  public static final BPermissions adminWrite = new BPermissions(ADMIN_WRITE);
  public static final BPermissions adminInvoke = new BPermissions(ADMIN_INVOKE);
  public static final BPermissions all = new BPermissions(0x3f);

  private static final String LETTERS = "rwiRWI";

  public static BPermissions make(int mask) { return mask == 0 ? none : mask == 0x3f ? all : new BPermissions(mask); }

  public static BPermissions make(String s)
  {
    int m = 0;
    for (char c : s.toCharArray()) if (LETTERS.indexOf(c) >= 0) m |= 1 << LETTERS.indexOf(c);
    return make(m);
  }

  private BPermissions(int mask) { this.mask = mask; }

  public int getMask() { return mask; }

  /** True when every permission of p is in this set. */
  public boolean has(BPermissions p) { return (mask & p.mask) == p.mask; }
  public boolean has(int m) { return (mask & m) == m; }

  public BPermissions or(BPermissions p) { return make(mask | p.mask); }
  public BPermissions and(BPermissions p) { return make(mask & p.mask); }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < LETTERS.length(); i++) if ((mask & 1 << i) != 0) sb.append(LETTERS.charAt(i));
    return sb.toString();
  }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPermissions.class);

  private final int mask;
}
