/*
 * Provides an Hx singleton agent view for nacDriver:NACDoorModeSchedule in the entsec app, which
 * requires the rR permissions. The constructor registers a TableCommand, and the button bar holds
 * only save and that command. New schedules go under the network's door mode schedules node. The
 * property tab is retitled and limited to the props array. getTabs puts a weekly scheduler tab
 * ahead of the inherited tabs.
 */
package com.norderio.nacDriver.hx;

import com.tridium.schedule.hx.BHxWeeklyScheduler;
import com.tridium.smartTableHx.BHxFieldSheet;
import com.tridium.smartTableHx.SmartCommand;
import com.tridium.smartTableHx.tab.BHxTabbedView;
import com.tridium.smartTableHx.tab.Tab;
import com.norderio.entsecHx.securityUtilHx.manager.BHxManageDevicesView;
import com.norderio.entsecHx.securityUtilHx.query.TableCommand;
import com.norderio.nacDriver.BNACNetwork;
import com.norderio.nacDriver.doors.BNACDoorModeSchedule;

import javax.baja.hx.HxOp;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType(
    agent = @AgentOn(types = {"nacDriver:NACDoorModeSchedule"}, app="entsec", requiredPermissions = "rR")
)

@NiagaraSingleton
public class BHxNACDoorModeScheduleView extends BHxManageDevicesView 
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////
    public static final BHxNACDoorModeScheduleView INSTANCE = new BHxNACDoorModeScheduleView();
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxNACDoorModeScheduleView.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private SmartCommand tableCommand;

    protected BHxNACDoorModeScheduleView()
    {
        // Registers the table command in the constructor, so it is in place before
        // getButtonCommands returns it.
        registerEvent(tableCommand = new TableCommand(this));
    }

    @Override
    public SmartCommand[] getButtonCommands(HxOp op)
    {
        // Return save and table buttons only
        return new SmartCommand[] {save, tableCommand};
    }

    @Override
    public BComponent getNewlyAddedParent(HxOp op)
    {
        // New schedules are always added under the network's door mode schedules node
        BNACNetwork network = (BNACNetwork) Sys.getService(BNACNetwork.TYPE);
        // There is no catch here, unlike the door view: if no BNACNetwork service exists,
        // ServiceNotFoundException propagates to the caller.
        return network.getNacDoorModeSchedules();
    }

    @Override
    public BHxTabbedView.PropertyTab getPropertyTab(HxOp op) throws Exception {
        BHxTabbedView.PropertyTab tab = super.getPropertyTab(op);
        tab.title = lex.getText("hxNACDoorModeScheduleView.scheduleSetup");
        HxOp tabOp = tab.op;
        // Limits the fields to the eight names in props. The facets built from fieldEditors are
        // then combined with these facets.
        BFacets facets = BHxFieldSheet.getFieldsProvidedFacets(props);
        facets = facets.make(facets, BHxFieldSheet.getFieldEditorsProvidedFacets(fieldEditors));
        tab.op = tabOp.mergeFacets(facets);
        return tab;
    }

    @Override
    public Tab[] getTabs(HxOp op) throws Exception {
        Array<Tab> tabs = new Array<Tab>(super.getTabs(op));
        BNACDoorModeSchedule schedule = (BNACDoorModeSchedule)op.get();
        // Creates a child op named weeklyScheduler that targets the same schedule, and the
        // scheduler tab uses it.
        HxOp weeklySchedulerOp = op.make("weeklyScheduler", schedule, null);
        // Inserts the scheduler tab at index 0, so it comes before every inherited tab. Its title
        // comes from the lexicon key hxNACDoorModeScheduleView.scheduler.
        tabs.add(0, new Tab(BHxWeeklyScheduler.INSTANCE, lex.getText("hxNACDoorModeScheduleView.scheduler"), weeklySchedulerOp));
        return tabs.trim();
    }

    public static final Lexicon lex = Lexicon.make(BHxNACDoorModeScheduleView.class);

    protected String[] props = {"defaultOutput", "cleanupExpiredEvents", "scanLimit", "lastModified", "outSource", "out", "nextTime", "nextValue"};
    // Has eight entries, like props. The fourth and seventh, at the same positions as lastModified
    // and nextTime in props, name smartTableHx:HxSmartDefaultFE; the rest are null.
    protected String[] fieldEditors = {
            null,
            null,
            null,
            "smartTableHx:HxSmartDefaultFE",
            null,
            null,
            "smartTableHx:HxSmartDefaultFE",
            null
    };
}
