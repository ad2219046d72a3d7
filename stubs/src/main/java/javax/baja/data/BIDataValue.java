// Stand-in for the framework's interface of plain data values (every simple here).
package javax.baja.data;

import javax.baja.sys.BInterface;

public interface BIDataValue
  extends BInterface
{
}
