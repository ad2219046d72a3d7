// Stand-in for the framework's pane with one child inside a border.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BBorderPane
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);

  public BBorderPane() { }
  public BBorderPane(BWidget content) { setContent(content); }
  public BBorderPane(BWidget content, int top, int right, int bottom, int left) { setContent(content); }
  public BBorderPane(BWidget content, int insets) { setContent(content); }

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);
}
