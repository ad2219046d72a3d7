// Stand-in for the framework's one-line text field.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.text.BTextEditor;

/**
 * "type N TEXT" sets its text and fires textModified and actionPerformed.
 */
public class BTextField
  extends BTextEditor
{
  public BTextField() { }
  public BTextField(String text) { setText(text); }
  public BTextField(String text, int visibleColumns) { setText(text); }
  public BTextField(String text, int visibleColumns, boolean editable) { setText(text); setEditable(editable); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextField.class);
}
