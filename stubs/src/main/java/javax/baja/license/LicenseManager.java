// Stand-in for the framework's licence manager.
package javax.baja.license;

/**
 * It holds no licence: every feature is refused, always.
 */
public class LicenseManager
{
  public static final LicenseManager INSTANCE = new LicenseManager();

  protected LicenseManager() { }

  /** No feature is licensed here: the feature answered has expired and its check refuses. */
  public Feature getFeature(String vendor, String feature)
  {
    return new Feature()
    {
      public String getVendorName() { return vendor; }
      public String getFeatureName() { return feature; }
      public boolean isExpired() { return true; }
      public int geti(String attribute, int def) { return def; }
      public void check() throws FeatureNotLicensedException { checkFeature(vendor, feature); }
    };
  }

  public void checkFeature(String vendor, String feature) throws FeatureNotLicensedException
  {
    throw new FeatureNotLicensedException(vendor + ":" + feature);
  }
}
