// Stand-in for the framework's input handling of a password field.
package javax.baja.ui.text;

public class PasswordTextController
  extends TextController
{
}
