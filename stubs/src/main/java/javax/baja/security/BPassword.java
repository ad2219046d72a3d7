// Stand-in for the framework's password value: the text is kept as given (no encryption); it prints masked.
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

  public static BPassword make(String value) { return value == null || value.isEmpty() ? DEFAULT : new BPassword(value); }

  private BPassword(String value) { this.value = value; }

  public String getValue() { return value; }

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
