// Stand-in for the framework's base of station services.
package javax.baja.sys;

import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;

/**
 * The host checks the licence feature a service hands it before it starts the service: a refused
 * feature leaves the service in fault (faultCause), not started and not registered.
 */
public abstract class BAbstractService
  extends BComponent
  implements BIService
{
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  public String getFaultCause() { return getString(faultCause); }

  public Type[] getServiceTypes() { return new Type[] { getType() }; }

  public boolean isServiceEnabled() { return isRunning(); }

  /** The licence feature the service needs, or null. */
  public Feature getLicenseFeature() { return null; }

  /** Whether the licence lets the service start (else its fault cause says why). */
  protected boolean licensed()
  {
    Feature f = getLicenseFeature();
    try
    {
      if (f != null) f.check();
      setString(faultCause, "", null);
      return true;
    }
    catch (FeatureNotLicensedException e)
    {
      setString(faultCause, "Not licensed: " + e.getMessage(), null);
      return false;
    }
  }
}
