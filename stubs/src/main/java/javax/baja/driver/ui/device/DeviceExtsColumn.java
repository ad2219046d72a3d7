// Stand-in for the framework's column of a device manager that names each row's device extensions.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.workbench.mgr.MgrColumn;

public class DeviceExtsColumn
  extends MgrColumn
{
  /** The prototype is a device of the rows' type. */
  public DeviceExtsColumn(BComponent prototype) { super("Exts", 0); }

  public Object get(Object row)
  {
    StringBuilder sb = new StringBuilder();
    for (BDeviceExt e : ((BComponent)row).getChildren(BDeviceExt.class)) sb.append(sb.length() > 0 ? " " : "").append(e.getName());
    return BString.make(sb.toString());
  }
}
