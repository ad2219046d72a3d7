/*
 * Serves the NAC driver's Hx views from one station booted for all tests, over TLS to a client
 * holding alice's certificate and her logged-in session, and checks each view's buttons, fields
 * and form posts. Pages are compared as text. The command buttons are reduced to their values in
 * order, and every post must answer with a redirect whose path names the next page. Posts save
 * fields and link door modes to schedules in the shared station, so tests read the current value
 * instead of assuming the one from boot.
 */
package com.norderio.nacDriver.hx;

import static com.tridium.web.WebTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.norderio.nacDriver.doors.BNACAccessDoor;
import com.norderio.nacDriver.doors.BNACDoorModeSchedule;
import com.tridium.web.WebTestSupport.Response;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.hx.HxOp;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;
import javax.baja.sys.ServiceNotFoundException;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The NAC Hx views served by the station's web server (/ord?ORD), to alice logged in with her certificate. */
class NACViewsTest
{
  /**
   * %7C is the URL encoding of the '|' between the ord's schemes, and each view path is this
   * prefix plus a slot path.
   */
  static final String NET = "/ord?station:%7Cslot:/Services/NACNetwork", DOOR = NET + "/Controller1/FrontDoor";
  /**
   * Slot paths of the two schedules, used as the chooser's option values and in form posts.
   */
  static final String SCHEDULE = "slot:/Services/NACNetwork/nacDoorModeSchedules/OfficeHours", WEEKEND = SCHEDULE.replace("OfficeHours", "Weekend");
  static BStation station;
  static SSLContext alice;
  static String session;

  @BeforeAll
  static void start() throws Exception
  {
    // TLS context that presents alice's client certificate.
    alice = tls(true);
    // Client certificate logins, plus a NAC network with two door mode schedules, a comm config, a
    // controller with two doors and a reader, and an Azure controller.
    station = boot(clientCertLogins("") + "<component name=\"NACNetwork\" type=\"nacDriver:NACNetwork\">"
      + "<component name=\"nacDoorModeSchedules\"><component name=\"OfficeHours\" type=\"nacDriver:NACDoorModeSchedule\"/>"
      + "<component name=\"Weekend\" type=\"nacDriver:NACDoorModeSchedule\"/></component>"
      + "<component name=\"HttpCommConfig\" type=\"nacDriver:NACHttpCommConfig\"/>"
      + "<component name=\"Controller1\" type=\"nacDriver:NACController\"><component name=\"FrontDoor\" type=\"nacDriver:NACAccessDoor\"/>"
      + "<component name=\"BackDoor\" type=\"nacDriver:NACAccessDoor\"/>"
      + "<component name=\"FrontReader\" type=\"nacDriver:NACReader\"/></component>"
      + "<component name=\"Azure1\" type=\"nacDriver:AzureController\"/></component>");
    // The session cookie is sent with every later request the helpers make.
    session = login(alice, "/clientCertAuth/clientCertAuth").cookie("JSESSIONID");
  }

  @AfterAll
  static void end() { station.stop(); }

  static String get(String path) throws Exception { return com.tridium.web.WebTestSupport.get(true, alice, path, session).body; }

  /** Posts the form; answers where the browser goes next. */
  static String post(String path, String form) throws Exception
  {
    Response r = request(true, alice, "POST", path, form, session);
    assertEquals(302, r.status, r.body);
    // Drops the scheme and host, so the redirect can be compared with the NET-relative paths.
    return r.location.replaceFirst("^https://[^/]+", "");
  }

  /**
   * Button command values in page order, joined by single spaces, such as "save upLevel".
   */
  static String buttons(String page)
  {
    Matcher m = Pattern.compile("<button name=\"command\" value=\"(\\w+)\">").matcher(page);
    StringBuilder sb = new StringBuilder();
    while (m.find()) sb.append(sb.length() == 0 ? "" : " ").append(m.group(1));
    return sb.toString();
  }

  static BComponent component(String slot) { return (BComponent)BOrd.make("station:|" + slot).get(); }

  @Test
  void controllerViewLinksToItsPointManager() throws Exception
  {
    String page = get(NET + "/Controller1");
    assertEquals("save pointManager upLevel", buttons(page));
    assertTrue(page.contains(">hxNACControllerView.pointManager</button>"), page);
    assertEquals(buttons(page), buttons(get(NET + "/Azure1")));
    assertEquals(NET + "/Controller1/points", post(NET + "/Controller1", "command=pointManager"));
    HxOp op = new HxOp(BOrd.make("station:|slot:/Services/NACNetwork/Controller1").resolve());
    // Commands come in page order, so index 1 is pointManager, and its icon is the arrow.
    assertEquals("hxNACControllerView.arrowRight", BHxNACControllerView.INSTANCE.getButtonCommands(op)[1].getIcon(op).getOrd().toString());
  }

  @Test
  void readerAndCommConfigViewsDropManageDevices() throws Exception
  {
    assertEquals("save upLevel", buttons(get(NET + "/HttpCommConfig")));
    assertEquals("save upLevel", buttons(get(NET + "/Controller1/FrontReader")));
    assertEquals(NET + "/Controller1", post(NET + "/Controller1/FrontReader", "command=upLevel"));
  }

  @Test
  void accessDoorViewSavesItsFieldsAndItsChooserLinksTheSchedule() throws Exception
  {
    String page = get(DOOR);
    assertEquals("save upLevel", buttons(page));
    assertTrue(page.contains("<h2>NACAccessDoor.displayName</h2>"), page);
    // split gives one more piece than there are "<p>" tags, so the view shows 17 fields, with
    // strike not among them.
    assertEquals(17, page.split("<p>").length - 1);
    assertFalse(page.contains("strike ="));
    assertTrue(page.contains("<p>doorMode = false {ok}<select name=\"doorMode\"><option value=\"\"></option>"
      + "<option value=\"" + SCHEDULE + "\">OfficeHours</option><option value=\"" + WEEKEND + "\">Weekend</option></select></p>"), page);

    // strikeTime is posted in milliseconds, so 8000 becomes 8 seconds. doorNumber keeps 1 although
    // 9 is posted, and doorMode links the door to OfficeHours.
    assertEquals(DOOR, post(DOOR, "command=save&strikeTime=8000&lockOnClose=true&doorNumber=9&doorMode=" + SCHEDULE));
    BNACAccessDoor door = (BNACAccessDoor)component("slot:/Services/NACNetwork/Controller1/FrontDoor");
    assertEquals(BRelTime.makeSeconds(8), door.get(BNACAccessDoor.strikeTime));
    assertTrue(get(DOOR).contains("<p>lockOnClose = <input name=\"lockOnClose\" value=\"true\"></p>"));
    assertEquals(1, door.getInt(BNACAccessDoor.doorNumber));
    BNACDoorModeSchedule schedule = (BNACDoorModeSchedule)component(SCHEDULE);
    // Flipping the schedule's current output shows the link works, because the door's mode then
    // follows a value it did not hold before.
    boolean mode = !schedule.getOut().getValue();
    schedule.getDefaultOutput().setValue(mode);
    assertEquals(mode, door.getDoorMode().getValue());
  }

  @Test
  void doorModeChooserReplacesItsLinkAndTheDoorTakesTheChosenSchedulesOutAtOnce() throws Exception
  {
    String door = NET + "/Controller1/BackDoor";
    post(NET + "/nacDoorModeSchedules/Weekend", "command=save&defaultOutput=true");
    // Choosing OfficeHours, then Weekend twice, leaves a single link, to Weekend, whose true
    // output reaches the door's mode at once.
    for (String s : new String[] {SCHEDULE, WEEKEND, WEEKEND}) post(door, "command=save&doorMode=" + s);
    BNACAccessDoor d = (BNACAccessDoor)component("slot:/Services/NACNetwork/Controller1/BackDoor");
    assertEquals(1, d.getChildren(BLink.class).length);
    assertTrue(d.getDoorMode().getValue());
    assertTrue(get(door).contains("<option value=\"" + WEEKEND + "\" selected>Weekend</option>"));
  }

  @Test
  void doorModeScheduleViewHasTheSchedulerTabAndItsOutFollowsTheDefaultOutput() throws Exception
  {
    String page = get(NET + "/nacDoorModeSchedules/OfficeHours");
    assertEquals("save table", buttons(page));
    assertTrue(page.contains("<h2>hxNACDoorModeScheduleView.scheduler</h2>\n<p>schedule:HxWeeklyScheduler</p>\n"
      + "<h2>hxNACDoorModeScheduleView.scheduleSetup</h2>\n<p>defaultOutput = <input name=\"defaultOutput\""), page);
    // One "<p>" belongs to the scheduler, so subtracting 2 counts the 8 setup fields.
    assertEquals(8, page.split("<p>").length - 2);
    assertTrue(page.contains("<p>nextTime = null (smartTableHx:HxSmartDefaultFE)</p>"), page);
    // Negated, so the saved default output differs from the out shown before.
    boolean out = !((BNACDoorModeSchedule)component(SCHEDULE)).getOut().getValue();
    post(NET + "/nacDoorModeSchedules/OfficeHours", "command=save&defaultOutput=" + out);
    assertTrue(get(NET + "/nacDoorModeSchedules/OfficeHours").contains("<p>out = " + out + " {ok}</p>"));
  }

  @Test
  void controllerChooserOffersTheDevicesAndLinksTheChosenOnesZoneLink() throws Exception
  {
    // The chooser view opened on the door's doorMode slot.
    String chooser = DOOR + "/doorMode%7Cview:nacDriver:HxNACControllerChooser";
    String page = get(chooser);
    assertTrue(page.contains("<option value=\"slot:/Services/NACNetwork/Controller1\">Controller1</option>"
      + "<option value=\"slot:/Services/NACNetwork/Azure1\">Azure1</option></select>"), page);
    assertEquals(chooser, post(chooser, "command=choose&doorMode=slot:/Services/NACNetwork/Azure1"));
    // Choosing Azure1 links its zoneLink slot into the door.
    assertTrue(Arrays.stream(component("slot:/Services/NACNetwork/Controller1/FrontDoor").getChildren(BLink.class))
      .anyMatch(l -> l.getSourceComponent().getName().equals("Azure1") && l.getSourceSlot().getName().equals("zoneLink")));
  }

  @Test
  void servingNeedsALoginAViewAndOneOfTheViewsCommands() throws Exception
  {
    // Without the session cookie, the view redirects to the login page.
    assertTrue(com.tridium.web.WebTestSupport.get(true, alice, DOOR).location.endsWith("/login"));
    assertEquals(404, com.tridium.web.WebTestSupport.get(true, alice, NET, session).status);
    // manageDevices is not among the reader view's commands, so the post answers 400.
    assertEquals(400, request(true, alice, "POST", NET + "/Controller1/FrontReader", "command=manageDevices", session).status);
    BComponent door = component("slot:/Services/NACNetwork/Controller1/FrontDoor");
    // A strikeTime that does not decode fails the whole save with 500, so enabled=false from the
    // same form is not saved either.
    assertEquals(500, request(true, alice, "POST", DOOR, "command=save&enabled=false&strikeTime=abc", session).status);
    assertTrue(door.getBoolean(BNACAccessDoor.enabled), "a form with a value that does not decode saves no field");
  }

  @Test
  void withoutTheNacNetworkTheDoorViewAnswersNoParentAndTheScheduleViewThrows() throws Exception
  {
    HxOp door = new HxOp(BOrd.make("station:|slot:/Services/NACNetwork/Controller1/FrontDoor").resolve());
    HxOp schedule = new HxOp(BOrd.make("station:|" + SCHEDULE).resolve());
    // While the network exists, the door view answers the schedule folder as the parent for newly
    // added components.
    assertSame(component("slot:/Services/NACNetwork/nacDoorModeSchedules"), BHxNACAccessDoorView.INSTANCE.getNewlyAddedParent(door));
    BComponent network = component("slot:/Services/NACNetwork");
    // The network is added back in finally, because the station is shared with the other tests.
    component("slot:/Services").remove("NACNetwork");
    try
    {
      assertNull(BHxNACAccessDoorView.INSTANCE.getNewlyAddedParent(door));
      assertThrows(ServiceNotFoundException.class, () -> BHxNACDoorModeScheduleView.INSTANCE.getNewlyAddedParent(schedule));
    }
    finally { component("slot:/Services").add("NACNetwork", network); }
  }
}
