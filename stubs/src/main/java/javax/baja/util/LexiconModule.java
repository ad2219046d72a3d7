// Stand-in for the framework's per-module lexicon handle; lookups answer their key.
package javax.baja.util;

import java.util.Arrays;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;

public final class LexiconModule
{
  public static LexiconModule make(Class<?> c) { return new LexiconModule(Sys.loadType(c).getModuleName()); }

  public static LexiconModule make(String module) { return new LexiconModule(module); }

  private LexiconModule(String module) { this.module = module; }

  public String getModuleName() { return module; }

  public String get(String key) { return key; }

  /**
   * The context is ignored here, while the framework uses it to pick the text's language.
   */
  public String get(String key, Context cx) { return key; }

  public String get(String key, Object... args) { return args.length == 0 ? key : key + " " + Arrays.toString(args); }

  public String getText(String key) { return key; }

  public String getText(String key, Context cx) { return key; }

  public String getText(String key, Object... args) { return get(key, args); }

  public String getText(String key, Context cx, Object[] args) { return get(key, args); }

  private final String module;
}
