// Stand-in for the framework's pane that bounds the size of its one child.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BConstrainedPane
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);

  public BConstrainedPane() { }
  public BConstrainedPane(BWidget content) { setContent(content); }

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }
  /**
   * The size setters have empty bodies in this stub, so no bound is kept or applied, unlike the
   * framework's pane, which limits its child's size by them.
   */
  public void setMinWidth(double w) { }
  public void setMinHeight(double h) { }
  public void setMaxWidth(double w) { }
  public void setMaxHeight(double h) { }
  public void setFixedSize(double w, double h) { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConstrainedPane.class);
}
