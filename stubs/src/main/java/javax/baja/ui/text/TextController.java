// Stand-in for the framework's input handling of a text editor: it may refuse a typed text.
package javax.baja.ui.text;

public class TextController
{
  /** True when the text may replace the editor's text. */
  public boolean accept(String text) { return true; }
}
