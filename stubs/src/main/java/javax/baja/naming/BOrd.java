// Stand-in for the framework's object resolution descriptor (scheme:body queries joined by '|').
package javax.baja.naming;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrd
  extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  public static BOrd make(String s) { return s == null || s.isEmpty() || s.equals("null") ? NULL : new BOrd(s.trim()); }

  public static BOrd make(BOrd base, String child) { return base == null || base.isNull() ? make(child) : make(base.s + "|" + child); }

  public static BOrd make(BOrd base, BOrd child) { return make(base, child.s); }

  private BOrd(String s) { this.s = s; }

  public boolean isNull() { return this == NULL; }

  public String encodeToString() { return s; }

  public BObject decodeFromString(String s) { return make(s); }

  public String toString() { return s; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String s;
}
