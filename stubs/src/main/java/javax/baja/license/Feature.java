// Stand-in for the framework's licensed feature. The stand-in licence manager grants none.
package javax.baja.license;

public interface Feature
{
  String getVendorName();

  String getFeatureName();

  boolean isExpired();

  int geti(String attribute, int def);

  void check() throws FeatureNotLicensedException;
}
