// Stand-in for the framework's pane that scrolls its one child (all of it is shown).
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

public class BScrollPane
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);

  public BScrollPane() { }
  public BScrollPane(BWidget content) { setContent(content); }

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }
  /**
   * The viewport background and the scroll bar and border policies are ignored in this stub; the
   * framework's scroll pane uses them when it paints.
   */
  public void setViewportBackground(BBrush b) { }
  public void setHpolicy(BScrollBarPolicy p) { }
  public void setVpolicy(BScrollBarPolicy p) { }
  public void setBorderPolicy(BScrollBarPolicy p) { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollPane.class);
}
