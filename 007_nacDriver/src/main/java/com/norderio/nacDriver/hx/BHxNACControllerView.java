/*
 * Provides an Hx singleton agent view for nacDriver:NACController and nacDriver:AzureController,
 * built on the manage-devices view. The constructor registers a point-manager hyperlink command.
 * getButtonCommands hands that same instance to the inherited button list at index 1. When used,
 * the command redirects to the ord of the controller's points component. getContainer likewise
 * turns the target into the device's points component, so the view's container is that points
 * component rather than the device itself.
 */
package com.norderio.nacDriver.hx;

import com.tridium.smartTableHx.BCommandEnablePolicy;
import com.tridium.smartTableHx.SmartCommand;
import com.norderio.entsecHx.factory.SmartCommandArray;
import com.norderio.entsecHx.securityUtilHx.manager.BHxManageDevicesView;
import com.norderio.nacDriver.device.BNACDevice;

import javax.baja.gx.BImage;
import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconModule;

@NiagaraType(
    agent = @AgentOn(types = {"nacDriver:NACController", "nacDriver:AzureController"}, requiredPermissions = "r")
)

@NiagaraSingleton
public class BHxNACControllerView extends BHxManageDevicesView 
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////
    public static final BHxNACControllerView INSTANCE = new BHxNACControllerView();
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxNACControllerView.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private SmartCommand pointManagerHyperlinkCmd;

    /**
     * Defines a link to the points manager in this controller
     */
    private class PointManagerHyperlinkCommand extends SmartCommand
    {
        public PointManagerHyperlinkCommand(BHxView view)
        {
            super(view);
            // Builds the lexicon module from this command's class, and it supplies the display
            // name and icon text below.
            lexModule = LexiconModule.make(getClass());
        }

        @Override
        public String getName(HxOp op) {
            return "pointManager";
        }

        @Override
        public String getDisplayName(HxOp op) {
            return lexModule.getText("hxNACControllerView.pointManager", op);
        }

        @Override
        public BImage getIcon(HxOp op) {
            // Reads an icon ord string from the lexicon key hxNACControllerView.arrowRight, then
            // wraps it as a BIcon and then a BImage.
            return BImage.make(BIcon.make(lexModule.getText("hxNACControllerView.arrowRight", op)));
        }

        @Override
        public BCommandEnablePolicy getEnablePolicy() {
            // Enables the command under every condition, and readonlyEnablePolicy below returns
            // true as well, so the link stays usable in read-only mode.
            return BCommandEnablePolicy.always;
        }

        @Override
        public boolean readonlyEnablePolicy(HxOp op) {
            return true;
        }

        @Override
        public void handle(HxOp op) throws Exception {
            // Runs the inherited handling first. The op target is then cast to BNACDevice, so a
            // target of any other type throws ClassCastException.
            super.handle(op);
            BNACDevice module = (BNACDevice) op.get();
            // Takes the session-relative ord of the device's points component as the redirect
            // target.
            BOrd target = module.getPoints().getOrdInSession();
            redirect(op, target);
        }
    }

    protected BHxNACControllerView()
    {
        // Registers the command in the constructor, before any getButtonCommands call needs it.
        registerEvent(pointManagerHyperlinkCmd = new PointManagerHyperlinkCommand(this));
    }

    @Override
    public SmartCommand[] getButtonCommands(HxOp op)
    {
        SmartCommandArray array = SmartCommandArray.make(super.getButtonCommands(op));
        // Passes the hyperlink command and index 1 to replaceCommand on the inherited commands.
        array.replaceCommand(pointManagerHyperlinkCmd, 1);
        return array.getCommands();
    }

    @Override
    public BComponent getContainer(OrdTarget target)
    {
        // Casts the inherited container to BNACDevice, which throws ClassCastException for any
        // other type. It then returns that device's points component.
        BNACDevice device = (BNACDevice) super.getContainer(target);
        return device.getPoints();
    }

}
