// Stand-in for the framework's default view of a component.
package javax.baja.workbench.view;

import com.tridium.ui.Screen;

import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;

/**
 * Its properties as "name = value" lines and its actions as buttons; an action that takes a
 * simple argument prompts for it as text, one that takes a struct opens the struct's sheet.
 *
 * A writable property has an [edit NAME] button: its field editor in a dialog (the slot's facets
 * as context), or the property sheet of a struct that has no field editor; OK sets the property.
 */
public class BPropertySheet
  extends BWbView
{
  protected void doLoadValue(BObject value, Context cx) { result = null; }

  public void paintText(Screen s)
  {
    BObject v = getCurrentValue();
    if (!(v instanceof BComplex)) { s.line(String.valueOf(v)); return; }
    BComplex c = (BComplex)v;
    s.line(c.getType() + " " + (c.getName() == null ? "" : c.getName()));
    for (Property p : c.getPropertiesArray())
    {
      if ((c.getFlags(p) & Flags.HIDDEN) != 0) continue;
      BValue pv = c.get(p);
      String line = "  " + p.getName() + " = " + (pv instanceof BComplex && !(pv instanceof javax.baja.status.BStatusValue) ? "{" + pv.getType() + "}" : pv);
      if ((c.getFlags(p) & Flags.READONLY) == 0 && !(pv instanceof javax.baja.sys.BComponent))
        line += "  " + s.button("edit " + p.getName(), () -> edit(c, p));
      s.line(line);
    }
    if (c instanceof javax.baja.sys.BComponent)
      for (Action a : c.getActionsArray())
        if ((c.getFlags(a) & Flags.HIDDEN) == 0) s.line("  " + s.button(a.getName(), () -> invoke((javax.baja.sys.BComponent)c, a)));
    if (result != null) s.line("  " + result);
  }

  void edit(BComplex c, Property p)
  {
    try
    {
      BValue v = c.get(p);
      javax.baja.workbench.BWbShell shell = getWbShell();
      Context cx = new javax.baja.sys.BasicContext(shell == null ? null : shell.getContext(), c.getSlotFacets(p));
      if (v instanceof BComplex && javax.baja.workbench.fieldeditor.BWbFieldEditor.editorType(v, cx, javax.baja.workbench.fieldeditor.BWbFieldEditor.TYPE) == null)
      {
        sheet(p.getName(), v, cx, BDialog.OK);
        return;
      }
      javax.baja.workbench.fieldeditor.BWbFieldEditor fe = javax.baja.workbench.fieldeditor.BWbFieldEditor.makeFor(v, cx);
      fe.loadValue(v, cx);
      if (BDialog.open(this, p.getName(), fe, BDialog.OK_CANCEL) != BDialog.OK) return;
      c.set(p, (BValue)fe.saveValue(cx), cx);
      result = p.getName() + ": saved";
    }
    catch (Exception e)
    {
      result = p.getName() + " not saved: " + (e.getMessage() == null ? e.toString() : e.getMessage());
    }
  }

  /** The struct's own sheet in a dialog (its edits set it); answers whether OK closed it. */
  boolean sheet(String title, BValue v, Context cx, int buttons)
  {
    BPropertySheet sheet = new BPropertySheet();
    sheet.loadValue(v, cx);
    return BDialog.open(this, title, sheet, buttons) == BDialog.OK;
  }

  void invoke(javax.baja.sys.BComponent c, Action a)
  {
    try
    {
      BValue arg = a.getParameterDefault();
      if (arg instanceof BSimple)
      {
        String text = BDialog.prompt(this, a.getName(), ((BSimple)arg).encodeToString(), 40);
        if (text == null) return;
        arg = (BValue)((BSimple)arg).decodeFromString(text);
      }
      else if (arg instanceof BComplex && !sheet(a.getName(), arg = arg.newCopy(), null, BDialog.OK_CANCEL)) return;
      BValue r = c.invoke(a, arg, null);
      result = a.getName() + ": " + (r == null ? "done" : r.toString());
    }
    catch (Exception e)
    {
      Throwable t = e.getCause() != null ? e.getCause() : e;
      result = a.getName() + " failed: " + t;
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPropertySheet.class);

  private String result;
}
