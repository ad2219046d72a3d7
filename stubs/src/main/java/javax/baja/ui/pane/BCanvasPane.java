// Stand-in for the framework's pane that places children at their own layout.
package javax.baja.ui.pane;

import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCanvasPane
  extends BPane
{
  public void setViewSize(BSize size) { this.size = size; }
  public BSize getViewSize() { return size; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCanvasPane.class);

  private BSize size = BSize.DEFAULT;
}
