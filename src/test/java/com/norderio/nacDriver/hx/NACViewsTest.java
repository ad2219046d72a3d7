package com.norderio.nacDriver.hx;

import static org.junit.jupiter.api.Assertions.*;

import com.norderio.nacDriver.device.BNACDevice;
import com.norderio.nacDriver.doors.BNACAccessDoor;
import com.norderio.nacDriver.doors.BNACDoorModeSchedule;
import com.tridium.schedule.hx.BHxWeeklyScheduler;
import com.tridium.smartTableHx.SmartCommand;
import com.tridium.smartTableHx.tab.Tab;
import com.tridium.sys.station.StationFile;

import java.io.File;
import java.util.Arrays;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.naming.BOrd;
import javax.baja.registry.AgentInfo;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The NAC Hx views as the web host serves them: the view agent of the target, asked with a request. */
class NACViewsTest
{
  static final String NET = "station:|slot:/Drivers/NACNetwork";

  @BeforeEach
  void boot() { StationFile.boot(new File("station/config.xml")); }

  static HxOp op(String ord) { return new HxOp(BOrd.make(ord).resolve()); }

  /** The first Hx view agent on the target's type. */
  static BHxView view(HxOp op)
  {
    for (AgentInfo a : Sys.getRegistry().getAgents(new TypeInfo(op.get().getType())))
      if (a.getAgentType().getInstance() instanceof BHxView) return (BHxView)a.getAgentType().getInstance();
    return null;
  }

  static String[] names(SmartCommand[] cmds, HxOp op) { return Arrays.stream(cmds).map(c -> c.getName(op)).toArray(String[]::new); }

  @Test
  void controllerViewLinksToItsPointManager() throws Exception
  {
    HxOp op = op(NET + "/Controller1");
    BHxNACControllerView v = (BHxNACControllerView)view(op);
    assertSame(v, view(op(NET + "/Azure1")));
    BNACDevice ctrl = (BNACDevice)op.get();
    assertSame(ctrl.getPoints(), v.getContainer(op));
    SmartCommand[] cmds = v.getButtonCommands(op);
    assertArrayEquals(new String[] { "save", "pointManager", "upLevel" }, names(cmds, op));
    assertEquals("hxNACControllerView.pointManager", cmds[1].getDisplayName(op));
    assertEquals("hxNACControllerView.arrowRight", cmds[1].getIcon(op).getOrd().toString());
    cmds[1].handle(op);
    assertEquals("slot:/Drivers/NACNetwork/Controller1/points", op.getRedirect().toString());
  }

  @Test
  void readerAndCommConfigViewsDropManageDevices() throws Exception
  {
    for (String ord : new String[] { NET + "/Controller1/FrontReader", NET + "/HttpCommConfig" })
    {
      HxOp op = op(ord);
      BHxView v = view(op);
      SmartCommand[] cmds = v instanceof BHxNACReaderView ? ((BHxNACReaderView)v).getButtonCommands(op) : ((BHxHttpCommConfig)v).getButtonCommands(op);
      assertArrayEquals(new String[] { "save", "upLevel" }, names(cmds, op), ord);
    }
  }

  @Test
  void accessDoorViewFieldsEditorsAndNewParent() throws Exception
  {
    HxOp op = op(NET + "/Controller1/FrontDoor");
    BHxNACAccessDoorView v = (BHxNACAccessDoorView)view(op);
    assertArrayEquals(new String[] { "save", "upLevel" }, names(v.getButtonCommands(op), op));
    Tab[] tabs = v.getTabs(op);
    assertEquals("NACAccessDoor.displayName", tabs[0].title);
    for (Tab t : tabs) assertTrue(t.op.getFacets().getb("noMissingLog", false));
    String[] fields = tabs[0].op.getFacets().gets("fields", "").split(",");
    String[] editors = tabs[0].op.getFacets().gets("fieldEditors", "").split(",", -1);
    assertEquals(17, fields.length);
    assertEquals(17, editors.length);
    assertFalse(Arrays.asList(fields).contains("strike"));
    assertEquals(BNACAccessDoor.doorMode.getName(), fields[7]);
    assertEquals("nacDriver:HxNACDoorModeScheduleLinkChooser", editors[7]);
    assertSame(BOrd.make(NET + "/nacDoorModeSchedules").get(), v.getNewlyAddedParent(op));

    // without the NAC network service the door view answers no parent; the schedule view throws
    HxOp sched = op(NET + "/nacDoorModeSchedules/OfficeHours");
    ((BComponent)BOrd.make("station:|slot:/Drivers").get()).remove("NACNetwork");
    assertNull(v.getNewlyAddedParent(op));
    assertThrows(ServiceNotFoundException.class, () -> BHxNACDoorModeScheduleView.INSTANCE.getNewlyAddedParent(sched));
  }

  @Test
  void doorModeScheduleViewTabsAndTheLinkChooserDrivesTheDoor() throws Exception
  {
    HxOp op = op(NET + "/nacDoorModeSchedules/OfficeHours");
    BNACDoorModeSchedule schedule = (BNACDoorModeSchedule)op.get();
    BHxNACDoorModeScheduleView v = (BHxNACDoorModeScheduleView)view(op);
    assertArrayEquals(new String[] { "save", "table" }, names(v.getButtonCommands(op), op));
    Tab[] tabs = v.getTabs(op);
    assertSame(BHxWeeklyScheduler.INSTANCE, tabs[0].view);
    assertSame(schedule, tabs[0].op.get());
    assertEquals("hxNACDoorModeScheduleView.scheduleSetup", tabs[1].title);
    String[] fields = tabs[1].op.getFacets().gets("fields", "").split(",");
    for (String f : fields) assertNotNull(schedule.getProperty(f), f);
    assertEquals(",,,smartTableHx:HxSmartDefaultFE,,,smartTableHx:HxSmartDefaultFE,", tabs[1].op.getFacets().gets("fieldEditors", ""));

    // the door's schedule field: the chooser offers the schedules and links the chosen one's out
    HxOp door = op(NET + "/Controller1/FrontDoor");
    BNACAccessDoor d = (BNACAccessDoor)door.get();
    BHxNACDoorModeScheduleLinkChooser fe = BHxNACDoorModeScheduleLinkChooser.INSTANCE;
    HxOp field = door.make("doorMode", d, null);
    assertArrayEquals(new BComponent[] { schedule }, fe.getRows(field));
    fe.choose(field, schedule);
    schedule.getDefaultOutput().setValue(true);
    assertTrue(schedule.getOut().getValue());
    assertTrue(d.getDoorMode().getValue());
    assertEquals(2, BHxNACControllerChooser.INSTANCE.getRows(field).length);
  }
}
