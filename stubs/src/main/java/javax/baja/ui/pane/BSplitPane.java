// Stand-in for the framework's pane of two widgets side by side (painted one after the other).
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BSplitPane
  extends BPane
{
  public static final Property widget1 = newProperty(0, new BNullWidget(), null);
  public static final Property widget2 = newProperty(0, new BNullWidget(), null);

  public void setWidget1(BWidget w) { set(widget1, w, null); }
  public void setWidget2(BWidget w) { set(widget2, w, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSplitPane.class);
}
