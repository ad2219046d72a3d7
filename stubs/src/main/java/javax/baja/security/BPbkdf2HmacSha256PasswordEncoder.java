// Stand-in for the framework's PBKDF2-HMAC-SHA256 password hash.
package javax.baja.security;

import java.security.SecureRandom;
import java.util.HexFormat;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Stand-in for the framework's PBKDF2-HMAC-SHA256 password hash (the JDK's): a password is kept as
 * "pbkdf2hmacsha256$<salt hex>$<hash hex>".
 */
public final class BPbkdf2HmacSha256PasswordEncoder
{
  public static final String ENCODING_TYPE = "pbkdf2hmacsha256";
  static final int ITERATIONS = 10000;

  private BPbkdf2HmacSha256PasswordEncoder() { }

  static String encode(String password)
  {
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    return ENCODING_TYPE + "$" + HexFormat.of().formatHex(salt) + "$" + HexFormat.of().formatHex(hash(password, salt));
  }

  static boolean matches(String encoded, String password)
  {
    String[] p = encoded.split("\\$");
    return p.length == 3 && HexFormat.of().formatHex(hash(password, HexFormat.of().parseHex(p[1]))).equals(p[2]);
  }

  private static byte[] hash(String password, byte[] salt)
  {
    try
    {
      return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
    }
    catch (Exception e) { throw new IllegalStateException(e); }
  }
}
