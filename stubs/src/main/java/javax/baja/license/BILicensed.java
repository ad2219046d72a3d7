// Stand-in for the framework's interface of components that need a licence feature.
package javax.baja.license;

import javax.baja.sys.BInterface;

public interface BILicensed
  extends BInterface
{
  Feature getLicenseFeature();
}
