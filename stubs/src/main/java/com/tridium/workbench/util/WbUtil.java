// Stand-in for the workbench's helpers to find what a widget edits.
package com.tridium.workbench.util;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.BWbShell;

public final class WbUtil
{
  private WbUtil() { }

  /** The service of the type in the station of the shell's active ord, or null. */
  public static BObject findService(BWidget w, Type type)
  {
    BWbShell shell = BWbShell.getWbShell(w);
    if (shell == null || shell.getActiveOrd() == null || shell.getActiveOrd().isNull()) return null;
    try { return BOrd.make(shell.getActiveOrd(), "service:" + type).get(); }
    catch (Exception e) { return null; }
  }

  /**
   * The nearest object of the type that the widget's editors edit: up the widget tree (through the
   * owners of dialogs), each editor's value and that value's parents; null when there is none.
   */
  public static BObject findAncenstorViaWidgetTree(BWidget w, Type type)
  {
    for (BComplex c = w; c != null; )
    {
      if (c instanceof BWbEditor && ((BWbEditor)c).getCurrentValue() instanceof BComplex)
        for (BComplex v = (BComplex)((BWbEditor)c).getCurrentValue(); v != null; v = v.getParent())
          if (v.getType().is(type)) return v;
      if (c instanceof BDialog && ((BDialog)c).getOwner() != null) c = ((BDialog)c).getOwner();
      else c = c.getParent();
    }
    return null;
  }
}
