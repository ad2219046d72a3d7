// Stand-in for the framework's interface of files that can be deployed (templates).
package javax.baja.file;

import javax.baja.sys.BInterface;

public interface BIDeployable
  extends BInterface
{
  String getFileName();
  javax.baja.naming.FilePath getFilePath();
}
