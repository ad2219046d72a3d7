// Stand-in for the framework's localized text lookup.
package javax.baja.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import javax.baja.sys.BModule;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A module's texts come from its lexicon file, "lexicon.properties" among its files, when it ships
 * one; a key it lacks answers itself (arguments appended), or the default it is given.
 */
public class Lexicon
{
  public static Lexicon make(String module) { return new Lexicon(module); }

  public static Lexicon make(String module, Context cx) { return new Lexicon(module); }

  public static Lexicon make(Class<?> c) { return new Lexicon(Sys.loadType(c).getModuleName()); }

  public static Lexicon make(Type t) { return new Lexicon(t.getModuleName()); }

  protected Lexicon(String module)
  {
    this.moduleName = module;
    this.module = BModule.make(module);
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + "/lexicon.properties"))
    {
      if (in != null) texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (IOException e) { throw new UncheckedIOException(e); }
  }

  public String getModuleName() { return moduleName; }

  public String get(String key) { return texts.getProperty(key, key); }

  public String get(String key, String def) { return texts.getProperty(key, def); }

  public String getText(String key) { return get(key); }

  public String getText(String key, Object... args) { return args.length == 0 ? get(key) : get(key) + " " + Arrays.toString(args); }

  public String getHtmlSafe(String key) { return getText(key); }

  /** The module whose texts these are. */
  public final BModule module;
  private final String moduleName;
  private final Properties texts = new Properties();
}
