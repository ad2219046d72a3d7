// Stand-in for the ndriver device model.
package com.tridium.ndriver.ui.device;

import com.tridium.ndriver.ui.NColumns;

import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * The rows are the devices and device folders of the manager's folder; the columns are the name
 * and the properties the device type includes.
 */
public class NDeviceModel
  extends MgrModel
{
  public NDeviceModel(BNDeviceManager manager) { super(manager); }

  private BIDeviceFolder folder() { return (BIDeviceFolder)getManager().getCurrentValue(); }

  public Type[] getIncludeTypes() { return new Type[] { folder().getDeviceType(), folder().getDeviceFolderType() }; }

  protected MgrColumn[] makeColumns() { return NColumns.of(folder().getDeviceType()); }

  public MgrTypeInfo[] getNewTypes()
  {
    return new MgrTypeInfo[]
    {
      MgrTypeInfo.make((BComponent)folder().getDeviceType().getInstance()),
      MgrTypeInfo.make((BComponent)folder().getDeviceFolderType().getInstance())
    };
  }
}
