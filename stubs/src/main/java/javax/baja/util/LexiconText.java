// Stand-in for the framework's deferred lexicon text (module and key); like every lookup here it answers its key.
package javax.baja.util;

import javax.baja.sys.Context;

public final class LexiconText
{
  public static LexiconText make(String module, String key) { return new LexiconText(module, key); }

  private LexiconText(String module, String key) { this.module = module; this.key = key; }

  public String getText(Context cx) { return Lexicon.make(module, cx).getText(key); }

  private final String module;
  private final String key;
}
