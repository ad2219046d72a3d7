/*
 * Provides an Hx singleton link-chooser field editor registered on
 * nacDriver:NACDoorModeScheduleLinkFE. Unlike the other agents here, it declares no
 * requiredPermissions. It tells the inherited chooser to use BNACDoorModeSchedule as the row type
 * and the schedule's out slot as the link source. It is the editor that BHxNACAccessDoorView names
 * as nacDriver:HxNACDoorModeScheduleLinkChooser.
 */
package com.norderio.nacDriver.hx;

import com.norderio.entsecHx.securityUtilHx.link.BHxLinkChooserFE;
import com.norderio.nacDriver.doors.BNACDoorModeSchedule;

import javax.baja.hx.HxOp;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

@NiagaraType(
    agent = @AgentOn(types = {"nacDriver:NACDoorModeScheduleLinkFE"})
)

@NiagaraSingleton
public class BHxNACDoorModeScheduleLinkChooser extends BHxLinkChooserFE 
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////
    public static final BHxNACDoorModeScheduleLinkChooser INSTANCE = new BHxNACDoorModeScheduleLinkChooser();
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxNACDoorModeScheduleLinkChooser.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public Slot getSourceSlot(HxOp op) {
        // Returns the out slot of BNACDoorModeSchedule as the link source.
        return BNACDoorModeSchedule.out;
    }

    @Override
    public BTypeSpec getRowType(HxOp op) {
        // Returns the BNACDoorModeSchedule type spec as the chooser's row type.
        return BNACDoorModeSchedule.TYPE.getTypeSpec();
    }
}
