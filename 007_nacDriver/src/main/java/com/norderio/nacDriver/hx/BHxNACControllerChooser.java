/*
 * Provides an Hx singleton link-chooser field editor registered on
 * nacDriver:NACControllerChooserFE for users with read permission. It supplies the inherited
 * chooser with two settings. The row type is BNACDevice, and the source slot is
 * BNACDevice.zoneLink.
 */
package com.norderio.nacDriver.hx;

import com.norderio.entsecHx.securityUtilHx.link.BHxLinkChooserFE;
import com.norderio.nacDriver.device.BNACDevice;

import javax.baja.hx.HxOp;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

@NiagaraType(
    agent = @AgentOn(types = {"nacDriver:NACControllerChooserFE"}, requiredPermissions = "r")
)

@NiagaraSingleton
public class BHxNACControllerChooser extends BHxLinkChooserFE 
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////
    public static final BHxNACControllerChooser INSTANCE = new BHxNACControllerChooser();
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxNACControllerChooser.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public BTypeSpec getRowType(HxOp op)
    {
        // Returns the BNACDevice type spec as the row type the chooser works with.
        return BNACDevice.TYPE.getTypeSpec();
    }

    @Override
    public Slot getSourceSlot(HxOp op) {
        // Returns the slot on BNACDevice that serves as the link source for this chooser.
        return BNACDevice.zoneLink;
    }
}
