// Stand-in for the framework's cell editor.
package javax.baja.workbench.celleditor;

import javax.baja.gx.Graphics;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Stand-in for the framework's cell editor: the editor of one value in a table cell. makeFor picks
 * the first cell editor registered as agent on the value's type.
 */
public class BWbCellEditor
  extends BWbEditor
{
  public static BWbCellEditor makeFor(BObject value) { return makeFor(value, null); }

  public static BWbCellEditor makeFor(BObject value, Context cx)
  {
    Type t = BWbFieldEditor.editorType(value, null, TYPE);
    if (t == null) throw new IllegalStateException("no cell editor for " + value.getType());
    return (BWbCellEditor)t.getInstance();
  }

  protected void doLoadValue(BObject v, Context cx) throws Exception { value = v; }

  /** The name of the property the cell shows (a dialog title). */
  public String getPropertyName() { return propertyName == null ? (getName() == null ? "" : getName()) : propertyName; }
  public void setPropertyName(String n) { propertyName = n; }

  /** The cell was selected (by a press in it). */
  public void cellSelected() { }

  /** The popup of the cell (none here). */
  public void cellPopup(BMouseEvent e) { }

  public void paintBackground(Graphics g) { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbCellEditor.class);

  /** The value loaded. */
  protected BObject value;
  private String propertyName;
}
