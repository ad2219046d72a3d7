// Stand-in for the framework's password value.
package javax.baja.security;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's password value; its text is never shown (encoded as its hash-free
 * form only in memory: "****" is what toString shows).
 */
public final class BPassword
  extends BSimple
{
  public static final BPassword DEFAULT = new BPassword("");

  public static BPassword make(String value) { return new BPassword(value == null ? "" : value); }

  public static BPassword make(char[] value) { return make(new String(value)); }

  /** The password kept in an encoding: its PBKDF2 hash for BPbkdf2HmacSha256PasswordEncoder's type. */
  public static BPassword make(String value, String encoding)
  {
    if (!BPbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE.equals(encoding)) throw new IllegalArgumentException("unknown encoding " + encoding);
    return new BPassword(BPbkdf2HmacSha256PasswordEncoder.encode(value));
  }

  private BPassword(String value) { this.value = value; }

  public String getValue() { return value; }

  public boolean isDefault() { return value.isEmpty(); }

  /** True when the text is this password (checked against the hash of an encoded one). */
  public boolean validate(String text)
  {
    if (value.startsWith(BPbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE + "$")) return BPbkdf2HmacSha256PasswordEncoder.matches(value, text);
    return value.equals(text);
  }

  /** True when the other password is the same text. */
  public boolean validate(BPassword other) { return other != null && validate(other.getValue()); }

  public String getEncodingType() { return value.startsWith(BPbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE + "$") ? BPbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE : "none"; }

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
