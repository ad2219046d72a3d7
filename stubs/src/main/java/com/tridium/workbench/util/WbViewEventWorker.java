// Stand-in for the workbench's worker that reloads views after events; a reload runs at once here.
package com.tridium.workbench.util;

import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbEditor;

public final class WbViewEventWorker
{
  private static final WbViewEventWorker INSTANCE = new WbViewEventWorker();

  public static WbViewEventWorker getInstance() { return INSTANCE; }

  /** Loads the widget's value again (or the value of the nearest editor above it). */
  public void reloadLater(BWidget w)
  {
    for (javax.baja.sys.BComplex c = w; c != null; c = c.getParent())
      if (c instanceof BWbEditor && ((BWbEditor)c).getCurrentValue() != null)
      {
        BWbEditor e = (BWbEditor)c;
        e.loadValue(e.getCurrentValue(), e.getCurrentContext());
        return;
      }
    w.relayout();
  }
}
