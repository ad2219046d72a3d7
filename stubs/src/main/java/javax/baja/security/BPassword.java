// Stand-in for the framework's password value; its text is never shown (encoded as its hash-free
// form only in memory: "****" is what toString shows).
package javax.baja.security;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPassword
  extends BSimple
{
  public static final BPassword DEFAULT = new BPassword("");

  public static BPassword make(String value) { return new BPassword(value == null ? "" : value); }

  public static BPassword make(char[] value) { return make(new String(value)); }

  private BPassword(String value) { this.value = value; }

  public String getValue() { return value; }

  public boolean isDefault() { return value.isEmpty(); }

  /** The same text. */
  public boolean validate(String text) { return value.equals(text); }

  public String encodeToString() { return value; }

  public BObject decodeFromString(String s) { return make(s); }

  public String toString(Context cx) { return value.isEmpty() ? "" : "****"; }

  public String toString() { return toString(null); }

  public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).value.equals(value); }

  public int hashCode() { return value.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPassword.class);

  private final String value;
}
