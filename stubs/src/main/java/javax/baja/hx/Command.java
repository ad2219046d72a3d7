// Stand-in for the framework's Hx command: a named event of a view that the browser posts; it may redirect the browser.
package javax.baja.hx;

import javax.baja.naming.BOrd;

public abstract class Command
{
  public Command(BHxView view) { this.view = view; }

  public abstract String getName(HxOp op);

  /** The button's label: the name. */
  public String getDisplayName(HxOp op) { return getName(op); }

  public void handle(HxOp op) throws Exception { }

  /** The response sends the browser to the ord. */
  public void redirect(HxOp op, BOrd ord) { op.redirect(ord); }

  private final BHxView view;
}
