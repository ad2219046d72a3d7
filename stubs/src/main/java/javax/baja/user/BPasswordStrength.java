// Stand-in for the framework's password strength rule.
package javax.baja.user;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's password strength rule: a minimum length and counts of lower case,
 * upper case and digit characters. Encoded "length,lower,upper,digits".
 */
public final class BPasswordStrength
  extends BSimple
{
  public static final BPasswordStrength DEFAULT = make(10, 1, 1, 1);
  public static final BPasswordStrength STRONG = make(10, 1, 1, 1);

  public static BPasswordStrength make(int length, int lower, int upper, int digits) { return new BPasswordStrength(new int[] { length, lower, upper, digits }); }

  private BPasswordStrength(int[] min) { this.min = min; }

  /** Throws when the password breaks the rule. */
  public void checkPassword(String password) throws LocalizableException
  {
    if (!valid(password)) throw new LocalizableException("baja", "user.strongPassword.invalid");
  }

  /** True when the password keeps the rule; else it throws (callers use it as a check). */
  public boolean isPasswordValid(String password)
  {
    if (!valid(password)) throw new javax.baja.sys.LocalizableRuntimeException("baja", "user.strongPassword.invalid");
    return true;
  }

  private boolean valid(String password)
  {
    if (password == null || password.length() < min[0]) return false;
    long lower = password.chars().filter(Character::isLowerCase).count();
    long upper = password.chars().filter(Character::isUpperCase).count();
    long digits = password.chars().filter(Character::isDigit).count();
    return lower >= min[1] && upper >= min[2] && digits >= min[3];
  }

  public boolean isPasswordValid(char[] password) { return isPasswordValid(new String(password)); }

  public String encodeToString() { return min[0] + "," + min[1] + "," + min[2] + "," + min[3]; }

  public BObject decodeFromString(String s)
  {
    String[] p = s.split(",");
    return make(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordStrength.class);

  private final int[] min;
}
