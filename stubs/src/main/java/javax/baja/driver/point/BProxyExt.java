// Stand-in for the framework's proxy extension: the point extension that writes its value to a device.
package javax.baja.driver.point;

import javax.baja.control.BPointExtension;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BProxyExt
  extends BPointExtension
{
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  public String getFaultCause() { return getString(faultCause); }

  /** The host hands the proxy its point's value to write; true when the write goes on later. */
  public boolean write(BStatusValue out) throws Exception { return false; }

  /** The write to the device failed. */
  public void writeFail(String cause) { setString(faultCause, cause, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyExt.class);
}
