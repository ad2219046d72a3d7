// Stand-in for the workbench's editor of slot flags: one check box per flag.
package com.tridium.workbench.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BWidget;

public class BFlagConfig
  extends BWidget
{
  private static final String[] NAMES = { "readonly", "transient", "hidden", "summary", "async", "noRun",
    "defaultOnClone", "confirmRequired", "operator", "executeOnChange", "fanIn", "noAudit", "composite",
    "removeOnClone", "metadata", "linkTarget", "nonCritical", "userDefined1" };

  public BFlagConfig() { this(null, null); }

  /** Flags of the slot (or, with no slot, loaded later). */
  public BFlagConfig(BComplex target, Slot slot)
  {
    for (String n : NAMES) add(n, new BCheckBox(n));
    if (target != null && slot != null) load(target.getFlags(slot));
  }

  public void load(int flags)
  {
    BCheckBox[] boxes = getChildren(BCheckBox.class);
    for (int i = 0; i < boxes.length; i++) boxes[i].setSelected((flags & (1 << i)) != 0);
  }

  public int save()
  {
    int flags = 0;
    BCheckBox[] boxes = getChildren(BCheckBox.class);
    for (int i = 0; i < boxes.length; i++) if (boxes[i].isSelected()) flags |= 1 << i;
    return flags;
  }

  /** The check boxes on one line. */
  public void paintText(com.tridium.ui.Screen s)
  {
    StringBuilder sb = new StringBuilder();
    for (BCheckBox b : getChildren(BCheckBox.class))
    {
      com.tridium.ui.Screen cell = s.sub();
      b.paintText(cell);
      sb.append(sb.length() > 0 ? "  " : "").append(cell.lines().get(0));
    }
    s.line(sb.toString());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlagConfig.class);
}
