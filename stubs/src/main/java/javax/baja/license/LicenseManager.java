// Stand-in for the framework's licence manager. It holds no licence: every feature is refused,
// always.
package javax.baja.license;

public class LicenseManager
{
  public static final LicenseManager INSTANCE = new LicenseManager();

  protected LicenseManager() { }

  /** No feature is licensed here. */
  public Feature getFeature(String vendor, String feature) { return null; }

  public void checkFeature(String vendor, String feature) throws FeatureNotLicensedException
  {
    throw new FeatureNotLicensedException(vendor + ":" + feature);
  }
}
