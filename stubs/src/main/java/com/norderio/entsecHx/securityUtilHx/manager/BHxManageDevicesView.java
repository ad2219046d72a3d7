// Stand-in for the enterprise-security Hx module's manage-devices view: a tabbed view of a component with save, manage-devices and up-level buttons.
package com.norderio.entsecHx.securityUtilHx.manager;

import com.tridium.smartTableHx.SmartCommand;
import com.tridium.smartTableHx.tab.BHxTabbedView;
import com.tridium.smartTableHx.tab.Tab;

import javax.baja.hx.Command;
import javax.baja.hx.HxOp;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHxManageDevicesView
  extends BHxTabbedView
{
  protected BHxManageDevicesView()
  {
    registerEvent(save = new Button("save"));
    registerEvent(manageDevices = new Button("manageDevices"));
    registerEvent(upLevel = new Button("upLevel"));
  }

  /** The buttons: save, manage devices, up level. */
  public SmartCommand[] getButtonCommands(HxOp op) { return new SmartCommand[] { save, manageDevices, upLevel }; }

  /** The page's buttons are the button commands. */
  public Command[] getCommands(HxOp op) { return getButtonCommands(op); }

  /** The component whose devices the view manages: the target. */
  public BComponent getContainer(OrdTarget target) { return target.getComponent(); }

  /** Where a component added through the view goes: the container. */
  public BComponent getNewlyAddedParent(HxOp op) { return getContainer(op); }

  /** manageDevices shows the container, upLevel the target's parent; save has each tab keep what its fields posted. */
  private class Button
    extends SmartCommand
  {
    Button(String name) { super(BHxManageDevicesView.this); this.name = name; }

    public String getName(HxOp op) { return name; }

    public void handle(HxOp op) throws Exception
    {
      if (name.equals("manageDevices")) redirect(op, getContainer(op).getOrdInSession());
      else if (name.equals("upLevel")) redirect(op, op.getComponent().getParentComponent().getOrdInSession());
      else if (name.equals("save")) for (Tab t : getTabs(op)) t.view.save(t.op);
    }

    private final String name;
  }

  protected SmartCommand save;
  protected SmartCommand manageDevices;
  protected SmartCommand upLevel;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxManageDevicesView.class);
}
