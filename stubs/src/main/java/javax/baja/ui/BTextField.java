// Stand-in for the framework's one-line text field; "type N TEXT" sets its text and fires
// textModified and actionPerformed.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.text.BTextEditor;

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
