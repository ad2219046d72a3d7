// Stand-in for the framework's painter of a password field: one '*' a character.
package javax.baja.ui.text;

public class PasswordRenderer
  extends TextRenderer
{
  public String paintedText(String text) { return "*".repeat(text.length()); }
}
