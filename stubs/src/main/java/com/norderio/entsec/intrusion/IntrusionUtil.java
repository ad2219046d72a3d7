// Stand-in for the enterprise-security module's intrusion helpers: texts from its lexicon.
package com.norderio.entsec.intrusion;

import javax.baja.util.Lexicon;

public final class IntrusionUtil
{
  private IntrusionUtil() { }

  public static String text(String key, Object[] args) { return Lexicon.make(BIntrusionService.class).getText(key, args); }
}
