// Stand-in for the framework's interface of templates: who made it, its version and description.
package javax.baja.file;

import javax.baja.sys.BInterface;

public interface BITemplate
  extends BInterface
{
  String getVendor();
  String getVersion();
  String getDescription();
}
