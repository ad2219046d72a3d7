// Stand-in for the framework's lexicon of the UI module.
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

public class UiLexicon
  extends Lexicon
{
  public static final UiLexicon bajaui = new UiLexicon();

  public static UiLexicon bajaui() { return bajaui; }

  private UiLexicon() { super("bajaui"); }
}
