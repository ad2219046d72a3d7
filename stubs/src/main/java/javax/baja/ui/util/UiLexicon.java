// Stand-in for the framework's lexicon of a UI module (texts as the module's Lexicon answers them).
package javax.baja.ui.util;

import javax.baja.sys.Sys;
import javax.baja.ui.BMenu;
import javax.baja.util.Lexicon;

public class UiLexicon
  extends Lexicon
{
  public static final UiLexicon bajaui = new UiLexicon("bajaui");

  public static UiLexicon bajaui() { return bajaui; }

  public static UiLexicon makeUiLexicon(Class<?> c) { return new UiLexicon(c); }

  public UiLexicon(Class<?> c) { this(Sys.getModuleForClass(c).getModuleName()); }

  private UiLexicon(String module) { super(module); }

  /** An empty menu titled by the key's text. */
  public BMenu buildMenu(String key) { return new BMenu(getText(key)); }
}
