// Stand-in for the framework's localized text lookup.
package javax.baja.util;

import java.util.Arrays;

import javax.baja.sys.BModule;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * No lexicon files are shipped: a lookup answers its key (arguments appended), or the default it
 * is given.
 */
public class Lexicon
{
  public static Lexicon make(String module) { return new Lexicon(module); }

  public static Lexicon make(String module, Context cx) { return new Lexicon(module); }

  public static Lexicon make(Class<?> c) { return new Lexicon(Sys.loadType(c).getModuleName()); }

  public static Lexicon make(Type t) { return new Lexicon(t.getModuleName()); }

  protected Lexicon(String module) { this.moduleName = module; this.module = BModule.make(module); }

  public String getModuleName() { return moduleName; }

  public String get(String key) { return key; }

  public String get(String key, String def) { return def; }

  public String getText(String key) { return key; }

  public String getText(String key, Object... args) { return args.length == 0 ? key : key + " " + Arrays.toString(args); }

  public String getHtmlSafe(String key) { return getText(key); }

  /** The module whose texts these are. */
  public final BModule module;
  private final String moduleName;
}
