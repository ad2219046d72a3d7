/*
 * Provides an Hx singleton view registered as an agent on nacDriver:NACHttpCommConfig for users
 * with read permission. It reuses the manage-devices view unchanged except for its button bar.
 * getButtonCommands takes the inherited commands and drops manageDevices, and the remaining
 * commands keep their inherited order.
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
    agent = @AgentOn(types = {"nacDriver:NACHttpCommConfig"}, requiredPermissions = "r")
)

@NiagaraSingleton
public class BHxHttpCommConfig extends BHxManageDevicesView 
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////
    public static final BHxHttpCommConfig INSTANCE = new BHxHttpCommConfig();
    
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxHttpCommConfig.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    @Override
    public SmartCommand[] getButtonCommands(HxOp op)
    {
        // Wraps the commands returned by the base view in an Array so that one of them can be
        // removed.
        Array<SmartCommand> commands = new Array<SmartCommand>(super.getButtonCommands(op));
        // Removes the inherited manageDevices command, which is a field of the base view.
        commands.remove(manageDevices);
        // trim yields an array sized to the remaining commands.
        return commands.trim();
    }
}
