// Stand-in for the framework's driver network: a station service with enabled, status and config fault.
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDeviceNetwork
  extends BAbstractService
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getFaultCause() { return getString(faultCause); }

  public void serviceStarted() throws Exception { }
  public void serviceStopped() throws Exception { }

  /** A network starts whatever its licence: the driver network checks it and goes into fault. */
  protected boolean licensed() { return true; }

  public void started() throws Exception { updateStatus(); serviceStarted(); }
  public void stopped() throws Exception { serviceStopped(); }

  public void changed(Property p, Context cx) { if (p == enabled) updateStatus(); }

  public void configOk() { configFault = null; updateStatus(); }

  public void configFail(String cause) { configFault = cause; updateStatus(); }

  public boolean isDisabled() { return !getEnabled(); }
  public boolean isDown() { return getStatus().isDown(); }
  /** The host records no fatal fault here (no driver licence is handed to it). */
  public boolean isFatalFault() { return false; }

  private void updateStatus()
  {
    int bits = (getEnabled() ? 0 : BStatus.DISABLED) | (configFault == null ? 0 : BStatus.FAULT);
    set(status, BStatus.make(bits | (getStatus().getBits() & BStatus.DOWN)), null);
    setString(faultCause, configFault == null ? "" : configFault, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);

  private volatile String configFault;
}
