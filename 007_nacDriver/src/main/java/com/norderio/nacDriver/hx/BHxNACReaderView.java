/*
 * Provides an Hx singleton agent view for nacDriver:NACReader for users with read permission. It
 * reuses the manage-devices view and changes only its button bar. getButtonCommands keeps the
 * inherited commands in order and drops manageDevices.
 */
package com.norderio.nacDriver.hx;

import com.tridium.smartTableHx.SmartCommand;
import com.norderio.entsecHx.securityUtilHx.manager.BHxManageDevicesView;

import javax.baja.hx.HxOp;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(
    agent = @AgentOn(types = {"nacDriver:NACReader"}, requiredPermissions = "r")
)

@NiagaraSingleton
public class BHxNACReaderView extends BHxManageDevicesView 
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////
    public static final BHxNACReaderView INSTANCE = new BHxNACReaderView();
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxNACReaderView.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public SmartCommand[] getButtonCommands(HxOp op)
    {
        // Wraps the commands returned by the base view in an Array so that manageDevices can be
        // removed.
        Array<SmartCommand> commands = new Array<SmartCommand>(super.getButtonCommands(op));
        commands.remove(manageDevices);

        // Returns an array sized to the commands that remain after the removal.
        return commands.trim();
    }

}
