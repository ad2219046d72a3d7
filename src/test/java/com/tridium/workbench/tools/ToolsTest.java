package com.tridium.workbench.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.file.types.bog.BBogFile;
import com.tridium.sys.station.StationFile;
import com.tridium.workbench.WbTestSupport;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.file.BLocalFile;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.ui.options.BOptions;

import org.junit.jupiter.api.Test;

class ToolsTest
{
  @Test
  void todoListAddsCompletesReordersFiltersRemovesAndKeepsItsItems() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    // Adds two tasks (Check valves in group Plant, Call vendor in group Office). It marks row 1
    // (Call vendor) completed and moves it to the top. It then types "Off" into field 2, which
    // filters by group so only the Office task stays listed.
    String out = WbTestSupport.run(frame, "press Tools", "press Todo List Tool",
      "press todoList.add", "type 1 Check valves", "type 2 Plant", "press OK",
      "press todoList.add", "type 1 Call vendor", "type 2 Office", "press OK",
      "select 1 1", "press todoList.completed", "select 1 1", "press todoList.moveToTop", "type 2 Off");
    assertEquals("tool:wbutil:TodoListTool|slot:/", frame.getActiveOrd().toString());
    // after() keeps only the output printed after the given command, so these assertions see the
    // filtered screen and not the earlier ones.
    String last = WbTestSupport.after(out, "> type 2 Off");
    assertTrue(last.contains("0: Call vendor | Office | 1 |"), last);
    assertFalse(last.contains("Check valves"), "filtered by group");
    BComponent saved = new BOptions();
    try (FileInputStream in = new FileInputStream(new File(Sys.getUserHome(), "options/wbutil-TodoList.xml"))) { StationFile.read(saved, in); }
    BComponent[] tasks = saved.getChildComponents();
    assertEquals("Call vendor", tasks[0].get("summary").toString());
    assertEquals("true", tasks[0].get("completed").toString());
    // Typing an empty filter lists both tasks again. Removing row 0 (Call vendor) and confirming
    // with Yes leaves Check valves as row 0.
    out = WbTestSupport.run(frame, "type 2 ", "select 1 0", "press todoList.remove", "press Yes");
    assertTrue(WbTestSupport.after(out, "> press Yes").contains("  0: Check valves | Plant"));
    frame.close();
  }

  @Test
  void todoListSideBarShowsBesideTheViewAndLinksToTheTool() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    // The side bar is opened from the Side Bars menu and a task is added in it. Opening a station
    // view afterwards must leave the side bar shown beside that view, with its task, its
    // arrowRight button and connected = false.
    String out = WbTestSupport.run(frame, "press Side Bars", "press Todo List Side Bar",
      "press todoList.add", "type 1 Check valves", "press OK", "open station:|slot:/Cloud");
    String last = WbTestSupport.after(out, "> open");
    assertTrue(last.contains("Todo List Side Bar [arrowRight]") && last.contains("0: Check valves") && last.contains("connected = false"), last);
    out = WbTestSupport.run(frame, "press arrowRight", "press Side Bars", "press Todo List Side Bar");
    assertEquals("tool:wbutil:TodoListTool|slot:/", frame.getActiveOrd().toString());
    assertFalse(WbTestSupport.after(out, "> press Todo List Side Bar").contains("[arrowRight]"), "pressed again, it hides");
    frame.close();
  }

  @Test
  void resourceEstimatorTotalsTheCountsWithTheMultiplier() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    // Types counts into numbered fields and picks the large size (50%). The assertions check three
    // line amounts and the grand total, each printed with thousands separators and the RU unit.
    String out = WbTestSupport.run(frame, "press Tools", "press Resource Estimator Tool",
      "type 1 2", "type 3 100", "pick 1 resourceEstimator.large (50%)", "type 5 2", "type 6 1000", "type 15 7");
    out = WbTestSupport.after(out, "> type 15 7");
    assertTrue(out.contains("300,000 RU") && out.contains("37,500 RU") && out.contains("700 RU"), out);
    assertTrue(out.contains("resourceEstimator.total  338,207 RU"));
    frame.close();
  }

  @Test
  void timeZoneViewerShowsDaylightRulesAndSignedEraOffsets() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    // Opens the daylight tab for Europe/Paris in 2025. Summer time there starts on the last Sunday
    // of March, which in 2025 is March 30, at 01:00 UTC.
    String out = WbTestSupport.run(frame, "press Tools", "press Time Zone Viewer Tool", "press timeZoneViewer.dst.title", "pick 1 Europe/Paris", "type 1 2025");
    assertTrue(out.contains("timeZoneViewer.dst.startDate  sunday march 30 at 01:00:00.000 Universal Coordinated Time"), out);
    // Africa/Monrovia's era from March 1919 to January 1972 is historical. Its offset of 44
    // minutes west of UTC must print as -0:44 and not lose its minus sign because the hour part is
    // zero.
    out = WbTestSupport.run(frame, "press timeZoneViewer.database.title", "pick 1 Africa/Monrovia", "press march, 1919-january, 1972");
    assertTrue(out.contains("timeZoneViewer.database.historicalTimeZone  timeZoneViewer.database.yes"));
    assertTrue(out.contains("timeZoneViewer.database.standardUTCOffset  -0:44 Hours"), "an offset under an hour west keeps its sign");
    frame.close();
  }

  /** A station template in the user home's stationTemplates folder. */
  static void template() throws Exception
  {
    File dir = new File(Sys.getUserHome(), "stationTemplates");
    dir.mkdirs();
    // Writes Basic.ntpl as a zip holding file.xml and manifest.xml. try-with-resources closes the
    // stream, which finishes the archive before the wizard reads it. file.xml is a station with
    // Services/UserService/admin and a TemplateConfig carrying a siteName property.
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(dir, "Basic.ntpl"))))
    {
      z.putNextEntry(new ZipEntry("file.xml"));
      z.write(("<station><component name=\"Services\" type=\"baja:ServiceContainer\"><component name=\"UserService\" type=\"baja:UserService\">"
        + "<component name=\"admin\" type=\"baja:User\"><property name=\"roles\" value=\"admin\"/></component></component></component>"
        + "<component name=\"TemplateConfig\" type=\"template:TemplateConfig\"><property name=\"siteName\" type=\"baja:String\" value=\"Site\"/></component>"
        + "</station>").getBytes(StandardCharsets.UTF_8));
      // The manifest's vendor, version and description are what the wizard's template table lists,
      // as the first assertion of the next test checks.
      z.putNextEntry(new ZipEntry("manifest.xml"));
      z.write("<manifest vendor=\"Acme\" version=\"1.0\" description=\"basic\"/>".getBytes(StandardCharsets.UTF_8));
    }
  }

  @Test
  void newStationWizardBuildsTheStationFromATemplate() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    template();
    // The first Finish comes before any admin password is set, so the wizard answers with
    // adminPasswordMustReset. The script then sets the password, types the site name into field 1,
    // checks box 4 and finishes.
    String out = WbTestSupport.run(frame, "press Tools", "press New Station Tool", "type 1 Plant1", "press Next", "press Finish",
      "press newStation.adminPasswordSetPassword", "type 1 Secret12345", "type 2 Secret12345", "press OK", "type 1 Main site", "check 4", "press Finish", "press OK");
    assertTrue(out.contains("* 0: Basic | Acme | 1.0 | basic"));
    assertTrue(out.contains("newStation.adminPasswordMustReset"), "finish needs the admin password");
    assertTrue(out.contains("newStation.success [Plant1]"));
    // Building goes through a folder named after the station plus Temp, which must be gone once
    // the station has been built.
    assertFalse(new File(Sys.getUserHome(), "stations/Plant1Temp").exists());
    BStation st = (BStation)new BBogFile(new File(Sys.getUserHome(), "stations/Plant1/config.bog")).open().getRootComponent();
    assertEquals("Plant1", st.getStationName());
    assertEquals("1", st.getCategoryMask().toString());
    // The admin user from the template now has an authenticator that accepts the password typed in
    // the wizard.
    BPasswordAuthenticator auth = (BPasswordAuthenticator)((BComponent)st.get("Services")).get("UserService").asComplex().get("admin").asComplex().get("authenticator");
    assertTrue(auth.authenticate("Secret12345"));
    // The template's TemplateConfig component is not carried into the built station.
    assertNull(st.get("TemplateConfig"));
    frame.close();
  }

  @Test
  void newStationWizardAsksForTheAdminPasswordAgainAfterAnotherName() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    template();
    // Sets the admin password for Plant3, then goes Back and renames the station to Plant4. Finish
    // must ask for the password again, and no Plant4 folder may be created.
    String out = WbTestSupport.run(frame, "press Tools", "press New Station Tool", "type 1 Plant3", "press Next",
      "press newStation.adminPasswordSetPassword", "type 1 Secret12345", "type 2 Secret12345", "press OK", "press Back",
      "type 1 Plant4", "press Next", "press Finish");
    assertTrue(WbTestSupport.after(out, "> press Finish").contains("newStation.adminPasswordMustReset"), out);
    assertFalse(new File(Sys.getUserHome(), "stations/Plant4").exists());
    frame.close();
  }

  @Test
  void newStationWizardReplacesAnExistingStation() throws Exception
  {
    BNiagaraWbFrame frame = WbTestSupport.open();
    template();
    // An empty config.bog makes the name plant2 already taken. The wizard asks whether to replace
    // it, and the script picks dialog.yes.
    File old = new File(Sys.getUserHome(), "stations/plant2/config.bog");
    old.getParentFile().mkdirs();
    old.createNewFile();
    String out = WbTestSupport.run(frame, "press Tools", "press New Station Tool", "type 1 plant2", "pick 1 dialog.yes", "press Next",
      "press newStation.adminPasswordSetPassword", "type 1 Secret12345", "type 2 Secret12345", "press OK", "press Finish");
    assertTrue(out.contains("newStation.success [plant2]"), out);
    assertFalse(new File(Sys.getUserHome(), "stations/plant2Temp").exists());
    // The same file now opens as a station named plant2, so the old file was replaced in place.
    assertEquals("plant2", ((BStation)new BBogFile(old).open().getRootComponent()).getStationName());
    frame.close();
  }
}
