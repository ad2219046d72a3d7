/*
 * Provides an Hx singleton agent view for nacDriver:NACAccessDoor, built on the manage-devices
 * view. It cuts the button bar down to save and up-level. It places newly created doors under the
 * network's door mode schedules node, which it reaches through the BNACNetwork service. It also
 * retitles the property tab from the lexicon and merges field and field-editor facets into that
 * tab's op. Every tab returned by getTabs also gets the noMissingLog facet merged into its op.
 */
package com.norderio.nacDriver.hx;

import com.tridium.smartTableHx.BHxFieldSheet;
import com.tridium.smartTableHx.SmartCommand;
import com.tridium.smartTableHx.tab.BHxTabbedView;
import com.tridium.smartTableHx.tab.Tab;
import com.norderio.entsecHx.securityUtilHx.manager.BHxManageDevicesView;
import com.norderio.nacDriver.BNACNetwork;
import com.norderio.nacDriver.doors.BNACAccessDoor;

import java.util.ArrayList;
import java.util.List;

import javax.baja.hx.HxOp;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType(
    agent = @AgentOn(types = {"nacDriver:NACAccessDoor"}, requiredPermissions = "r")
)

@NiagaraSingleton
public class BHxNACAccessDoorView extends BHxManageDevicesView 
{

// Constants and Internal Variables
////////////////////////////////////////////////////////////////
    public static final BHxNACAccessDoorView INSTANCE = new BHxNACAccessDoorView();
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxNACAccessDoorView.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    protected BHxNACAccessDoorView()
    {
    }

    @Override
    public SmartCommand[] getButtonCommands(HxOp op)
    {
        // Return save and up level buttons only
        return new SmartCommand[] {save, upLevel};
    }

    @Override
    public BComponent getNewlyAddedParent(HxOp op)
    {
        // When creating a new door, it always links to the associated schedules node
        try {
            // Sys.getService throws ServiceNotFoundException when no BNACNetwork service exists.
            // The catch below then returns a null parent instead of failing the call.
            BNACNetwork network = (BNACNetwork) Sys.getService(BNACNetwork.TYPE);
            return network.getNacDoorModeSchedules();
        }
        catch(ServiceNotFoundException e) {
            return null;
        }
    }

    @Override
    public BHxTabbedView.PropertyTab getPropertyTab(HxOp op) throws Exception {
        // Starts from the inherited tab, then replaces its title and merges new facets into its
        // op.
        BHxTabbedView.PropertyTab tab = super.getPropertyTab(op);
        tab.title = lex.get("NACAccessDoor.displayName");
        HxOp tabOp = tab.op;
        // Builds the fields facets from getPropertyList, so the property tab is limited to the
        // door properties that method keeps.
        BFacets facets = BHxFieldSheet.getFieldsProvidedFacets(getPropertyList());
        // Combines the fields facets with the facets built from fieldEditors into one BFacets
        // before merging.
        facets = facets.make(facets, BHxFieldSheet.getFieldEditorsProvidedFacets(fieldEditors));
        tab.op = tabOp.mergeFacets(facets);
        return tab;
    }
    public Tab[] getTabs(HxOp op) throws Exception {
        Tab[] tabs = super.getTabs(op);
        for (Tab tab : tabs) {
            // Applies to every inherited tab, including the property tab built above.
            tab.op = tab.op.mergeFacets(BHxFieldSheet.noMissingLog);
        }
        return tabs;
    }

    // Creates a throwaway BNACAccessDoor only to read its property names in the order
    // getProperties returns them. It skips sensor, exitRequest, strike, doorForced and
    // doorHeldOpen.
    private String[] getPropertyList()  {
        BNACAccessDoor door = new BNACAccessDoor();
        List<String> propertyList = new ArrayList<>();
        for (Property prop : door.getProperties()) {
            if(!prop.getName().equals("sensor") &&
                    !prop.getName().equals("exitRequest") &&
                    !prop.getName().equals("strike") &&
                    !prop.getName().equals("doorForced") &&
                    !prop.getName().equals("doorHeldOpen")) {
                propertyList.add(prop.getName());
            }
        }
        // The zero-length array only fixes the element type; toArray sizes the result to the list.
        return propertyList.toArray(new String[0]);
    }

    // Supplies the tab title under the key NACAccessDoor.displayName.
    static Lexicon lex = Lexicon.make(BHxNACAccessDoorView.class);
    // Holds seventeen entries, of which only the eighth names an editor,
    // nacDriver:HxNACDoorModeScheduleLinkChooser; the rest are null. The array is turned into
    // facets next to the property list in getPropertyTab.
    protected String[] fieldEditors = {
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            "nacDriver:HxNACDoorModeScheduleLinkChooser",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
    };

}
