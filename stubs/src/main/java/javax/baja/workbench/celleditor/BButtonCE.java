// Stand-in for the framework's cell editor.
package javax.baja.workbench.celleditor;

import com.tridium.ui.Screen;

import javax.baja.gx.Graphics;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Stand-in for the framework's cell editor shown as a button: its label is what paint draws (the
 * value's text by default); pressing it opens dialog(), whose non-null result becomes the value.
 */
public class BButtonCE
  extends BWbCellEditor
{
  protected BObject doSaveValue(BObject old, Context cx) throws Exception { return value; }

  public void paint(Graphics g)
  {
    paintBackground(g);
    paintButton(g);
    drawString(g, value == null ? "" : value.toString(getCurrentContext()));
  }

  public void paintButton(Graphics g) { }

  public void drawString(Graphics g, String text) { g.drawString(text, 4, getHeight() / 2); }

  /** The edited value, or null to keep the value: by default a field editor in a dialog. */
  protected BObject dialog() throws Exception
  {
    BWbFieldEditor fe = BWbFieldEditor.makeFor(value, getCurrentContext());
    fe.loadValue(value, getCurrentContext());
    fe.setReadonly(isReadonly());
    if (BDialog.open(this, getPropertyName(), fe, BDialog.OK_CANCEL) != BDialog.OK) return null;
    return fe.saveValue();
  }

  /** A press: the dialog's result, if any, becomes the value. */
  public void edit()
  {
    try
    {
      BObject v = dialog();
      if (v != null) { value = v; setModified(); }
    }
    catch (Exception e) { BDialog.error(this, String.valueOf(e.getMessage()), e); }
  }

  public void paintText(Screen s)
  {
    Graphics g = new Graphics();
    paint(g);
    String label = g.text().isEmpty() ? String.valueOf(value) : g.text();
    s.line(isReadonly() || !isEnabled() ? "(" + label + ")" : s.button(label, this::edit));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButtonCE.class);
}
