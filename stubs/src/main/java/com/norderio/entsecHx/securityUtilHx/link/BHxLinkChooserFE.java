// Stand-in for the enterprise-security Hx module's link chooser field editor: it lists the station's components of the row type (a drop-down of their ords) and links the chosen one's source slot to the edited property.
package com.norderio.entsecHx.securityUtilHx.link;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.baja.hx.BHxView;
import javax.baja.hx.Command;
import javax.baja.hx.HxOp;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;
import javax.baja.xml.XWriter;

public abstract class BHxLinkChooserFE
  extends BHxView
{
  /** Shown alone, the chooser's "choose" button keeps the choice. */
  protected BHxLinkChooserFE()
  {
    registerEvent(new Command(this)
    {
      public String getName(HxOp op) { return "choose"; }

      public void handle(HxOp op) throws Exception { save(op); }
    });
  }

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

  /**
   * The chosen row's source slot is linked to the edited property (the op's name) of its component,
   * replacing the chooser's earlier link to it (the hidden property NAMELink).
   */
  public void choose(HxOp op, BComponent row)
  {
    BComponent target = op.getComponent();
    if (target.get(op.getName() + "Link") instanceof BLink) target.remove(op.getName() + "Link");
    target.linkTo(op.getName() + "Link", row, getSourceSlot(op), target.getSlot(op.getName()));
  }

  /** A drop-down named after the edited property: no choice, then each row's ord; the linked row is selected. */
  public void write(HxOp op, PrintWriter out)
  {
    BValue link = op.getComponent().get(op.getName() + "Link");
    out.print("<select name=\"" + op.getName() + "\"><option value=\"\"></option>");
    for (BComponent r : getRows(op))
      out.print("<option value=\"" + XWriter.safe(r.getOrdInSession().toString()) + "\"" + (link instanceof BLink && ((BLink)link).getSourceComponent() == r ? " selected" : "")
        + ">" + XWriter.safe(r.getName()) + "</option>");
    out.print("</select>");
  }

  /** The row whose ord the form posted for the edited property is chosen. */
  public void save(HxOp op)
  {
    for (BComponent r : getRows(op))
      if (r.getOrdInSession().toString().equals(op.getFormValue(op.getName()))) choose(op, r);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxLinkChooserFE.class);
}
