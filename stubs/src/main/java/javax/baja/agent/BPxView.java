// Stand-in for the framework's Px view of a component (a child that names a Px file).
package javax.baja.agent;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPxView
  extends BComponent
  implements BIAgent
{
  public static final Property pxFile = newProperty(0, BOrd.NULL, null);
  public static final Property icon = newProperty(0, BIcon.std("views/view.png"), null);

  public BOrd getPxFile() { return (BOrd)get(pxFile); }
  public void setPxFile(BOrd v) { set(pxFile, v, null); }
  public BIcon getIcon() { return (BIcon)get(icon); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxView.class);
}
