// Stand-in for the framework's gateway component under which virtual components appear.
package javax.baja.virtual;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVirtualGateway
  extends BComponent
{
  /** The space of the gateway's virtual components (rooted at the gateway here). */
  public BComponentSpace getVirtualSpace() { return new BComponentSpace("virtual", this, this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVirtualGateway.class);
}
