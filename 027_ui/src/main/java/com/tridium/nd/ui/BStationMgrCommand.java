package com.tridium.nd.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.workbench.mgr.MgrController;

/**
 * BStationMgrCommand is a plug-in command of the station manager: each concrete type of the
 * registry adds its command to the manager's command bar while it is active for the manager.
 */
@NiagaraType
public abstract class BStationMgrCommand
  extends BObject
{
  public abstract boolean isCommandActive(BStationManager manager);

  public abstract MgrController.IMgrCommand makeCommand(BStationManager manager);

  /**
   * The command a plug-in makes; it updates itself whenever the manager updates its commands.
   */
  public abstract static class Cmd
    extends Command
    implements MgrController.IMgrCommand
  {
    public Cmd(BWidget owner, String label) { super(owner, label); }

    public Command getCommand() { return this; }

    public void updateCommand() { }
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationMgrCommand.class);
}
