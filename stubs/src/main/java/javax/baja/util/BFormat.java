// Stand-in for the framework's text pattern: "%name%" parts are replaced by the named slot's value.
package javax.baja.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFormat
  extends BSimple
{
  public static final BFormat DEFAULT = new BFormat("");

  public static BFormat make(String pattern) { return new BFormat(pattern); }

  private BFormat(String pattern) { this.pattern = pattern; }

  public String format(Object target, Context cx)
  {
    Matcher m = Pattern.compile("%([^%]+)%").matcher(pattern);
    StringBuffer sb = new StringBuffer();
    while (m.find())
    {
      // Only a slot named directly on the target is read here, while the framework's patterns also
      // follow dotted slot paths.
      Object v = target instanceof BComplex ? ((BComplex)target).get(m.group(1)) : null;
      m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v.toString()));
    }
    return m.appendTail(sb).toString();
  }

  public String encodeToString() { return pattern; }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormat.class);

  private final String pattern;
}
