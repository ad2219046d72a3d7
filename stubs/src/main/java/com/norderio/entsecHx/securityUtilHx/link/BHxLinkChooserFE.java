// Stand-in for the enterprise-security Hx module's link chooser field editor: it lists the station's components of the row type and links the chosen one's source slot to the edited property.
package com.norderio.entsecHx.securityUtilHx.link;

import java.util.ArrayList;
import java.util.List;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public abstract class BHxLinkChooserFE
  extends BHxView
{
  public abstract BTypeSpec getRowType(HxOp op);

  public abstract Slot getSourceSlot(HxOp op);

  /** The rows offered: the station's components of the row type, depth first. */
  public BComponent[] getRows(HxOp op)
  {
    List<BComponent> out = new ArrayList<>();
    collect(Sys.getStation(), getRowType(op).getResolvedType(), out);
    return out.toArray(new BComponent[0]);
  }

  private static void collect(BComponent c, Type t, List<BComponent> out)
  {
    if (c == null) return;
    if (c.getType().is(t)) out.add(c);
    for (BComponent k : c.getChildComponents()) collect(k, t, out);
  }

  /** The chosen row's source slot is linked to the edited property (the op's name) of its component. */
  public void choose(HxOp op, BComponent row)
  {
    BComponent target = op.getComponent();
    target.linkTo(row, getSourceSlot(op), target.getSlot(op.getName()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxLinkChooserFE.class);
}
