// Stand-in for the framework's driver device: enabled, status, fault cause and the ping health check; a licence it hands the host is enforced at start.
package javax.baja.driver;

import javax.baja.license.BILicensed;
import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDevice
  extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  /** The result of the last ping: "ok", or "fail" and its cause. */
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Action ping = newAction(0, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public String getFaultCause() { return getString(faultCause); }

  /** The ping action: the device checks its health and answers with pingOk or pingFail. */
  public void doPing() throws Exception { pingOk(); }

  public void pingOk() { pingFault = null; setString(health, "ok", null); updateStatus(); }

  /** The device is down; the cause shows as the fault cause unless a config fault stands. */
  public void pingFail(String cause) { pingFault = cause == null ? "" : cause; setString(health, "fail " + pingFault, null); updateStatus(); }

  public void configOk() { configFault = null; updateStatus(); }

  public void configFail(String cause) { configFault = cause; updateStatus(); }

  /** The host asks a licensed device for its feature; a refused feature leaves it in fault, not started. */
  public void started() throws Exception
  {
    updateStatus();
    Feature f = this instanceof BILicensed ? ((BILicensed)this).getLicenseFeature() : null;
    if (f != null)
    {
      try { f.check(); }
      catch (FeatureNotLicensedException e) { configFail("Not licensed: " + e.getMessage()); return; }
    }
    deviceStarted();
  }

  /** The device starts behind its licence. */
  protected void deviceStarted() throws Exception { }

  public void changed(Property p, Context cx) { if (p == enabled) updateStatus(); }

  private void updateStatus()
  {
    int bits = (getEnabled() ? 0 : BStatus.DISABLED) | (configFault == null ? 0 : BStatus.FAULT) | (pingFault == null ? 0 : BStatus.DOWN);
    set(status, BStatus.make(bits), null);
    setString(faultCause, configFault != null ? configFault : pingFault != null ? pingFault : "", null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevice.class);

  private volatile String configFault;
  private volatile String pingFault;
}
