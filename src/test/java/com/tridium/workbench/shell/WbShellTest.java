/*
 * Tests the workbench frame and its helpers: window lifecycle and owned dialogs, view choice on
 * hyperlink, and the open ord, file, directory and query commands. It also covers Px rendering,
 * navigation history with the saved recent list, and the web start shell's hyperlink rules. Before
 * each test, WbTestSupport opens a fresh frame into the frame field. Dialogs read the lines set by
 * WbTestSupport.script, and TextUi.show renders the current screen for the text checks.
 */
package com.tridium.workbench.shell;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.sys.RemoteShellContainer;
import com.tridium.ui.TextUi;
import com.tridium.workbench.WbTestSupport;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.BLabel;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.workbench.view.BPropertySheet;
import javax.baja.workbench.web.BWbWebProfile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WbShellTest
{
  /**
   * Set anew before each test by open.
   */
  BNiagaraWbFrame frame;

  @BeforeEach
  void open() throws Exception
  {
    frame = WbTestSupport.open();
  }

  @Test
  void desktopWindowOpensAndCloseStoresBoundsAndClosesOwnedDialogs()
  {
    assertEquals("Workbench", frame.getTitle());
    assertTrue(frame.frame.isVisible());
    BNiagaraWbDialog dlg = new BNiagaraWbDialog(frame, "tool", new BLabel("x"));
    // While open, a dialog owned by the frame is listed for that owner.
    dlg.show();
    assertTrue(dlg.isOpen());
    assertEquals(1, BNiagaraWbDialog.getDialogsForOwner(frame).length);
    Rectangle bounds = frame.getFrameBounds();
    // Closing the frame closes its dialogs and leaves the bounds unchanged; afterwards a
    // no-argument frame throws IllegalStateException.
    frame.close();
    assertEquals(0, BNiagaraWbDialog.getDialogsForOwner(frame).length);
    assertFalse(dlg.isOpen());
    assertEquals(bounds, frame.getFrameBounds());
    assertTrue(frame.isClosed());
    assertThrows(IllegalStateException.class, BNiagaraWbFrame::new);
  }

  @Test
  void hyperlinkPicksAgentViewOrPropertySheetAndTheLocatorFollows()
  {
    // The Q7300 device opens in BDeviceView, the agent registered on its type.
    frame.hyperlink(BOrd.make("station:|slot:/Drivers/LonNetwork/Q7300"));
    assertTrue(frame.tab.getView() instanceof BDeviceView);
    // Asking for the cloud connector view by name fails and leaves a Cannot show message in the
    // status bar.
    frame.hyperlink(BOrd.make("station:|slot:/Cloud|view:cloudConnector:CloudConnector"));
    assertTrue(frame.pane.status.getText().startsWith("Cannot show station:|slot:/Cloud|view:cloudConnector:CloudConnector"));
    // This component gets no agent view, so the property sheet is shown, and the active target is
    // the component itself.
    frame.hyperlink(BOrd.make("station:|slot:/Cloud/IotHub"));
    assertTrue(frame.tab.getView() instanceof BPropertySheet);
    assertSame(BOrd.make("station:|slot:/Cloud/IotHub").get(), frame.getActiveOrdTarget().get());
    String shown = String.join("\n", TextUi.show(frame).lines());
    assertTrue(shown.contains("ord: station:|slot:/Cloud/IotHub"));
    assertTrue(shown.contains("connectionString = HostName=localhost;DeviceId=demo"));
    // A failed hyperlink keeps the last shown ord active and reports the failure in the status
    // bar.
    frame.hyperlink(BOrd.make("station:|slot:/NoSuch"));
    assertEquals(BOrd.make("station:|slot:/Cloud/IotHub"), frame.getActiveOrd());
    assertTrue(frame.pane.status.getText().startsWith("Cannot show station:|slot:/NoSuch"));
  }

  @Test
  void openOrdFileDirectoryAndQueryShowTheirViews() throws Exception
  {
    // Each Open helper reads the lines scripted just before it: field 1 gets the value, then OK.
    WbTestSupport.script("type 1 station:|slot:/Cloud", "press OK");
    OpenUtil.openOrd(frame);
    assertEquals("station:|slot:/Cloud", frame.getActiveOrd().toString());

    File dir = Files.createTempDirectory("wbfiles").toFile();
    File f = new File(dir, "a.txt");
    Files.writeString(f.toPath(), "hello");
    // Opening a file gives a local file ord, and the view ends with the file's text.
    WbTestSupport.script("type 1 " + f, "press OK");
    OpenUtil.openFile(frame);
    assertEquals("local:|file:" + f, frame.getActiveOrd().toString());
    assertTrue(shown().endsWith("\nhello"), "its text");
    // The first openDir gets the file, reports Not a directory, and takes the second OK; the
    // second call reads the directory from the remaining lines.
    WbTestSupport.script("type 1 " + f, "press OK", "press OK", "type 1 " + dir, "press OK");
    OpenUtil.openDir(frame);
    assertTrue(WbTestSupport.screen().contains("Not a directory"));
    OpenUtil.openDir(frame);
    assertEquals("local:|file:" + dir, frame.getActiveOrd().toString());
    // The directory view is a name and size table; a.txt is 5 bytes, the length of hello.
    assertTrue(shown().contains("T1: name | size  [Options]\n  0: a.txt | 5"), shown());
    // Selecting row 0 opens that file.
    WbTestSupport.run(frame, "select 1 0");
    assertEquals("local:|file:" + f, frame.getActiveOrd().toString());
    frame.hyperlink(BOrd.make("file:" + dir + "/gone.txt"));
    // A missing file's status text names its ord twice, as this exact string shows.
    assertEquals("Cannot show file:" + dir + "/gone.txt: no such file file:" + dir + "/gone.txt", frame.pane.status.getText());

    WbTestSupport.script("press OK");
    // OK on the offered text runs a default query whose table has a name column.
    OpenUtil.openQuery(frame);
    assertTrue(shown().contains("T1: name  [Options]\n  0: "), "the offered query: " + shown());
    WbTestSupport.script("type 1 select * from cloudConnector:CloudConnector", "press OK");
    OpenUtil.openQuery(frame);
    // This query must fail, with a Cannot show status naming the full station BQL ord.
    assertTrue(frame.pane.status.getText().startsWith("Cannot show station:|slot:/|bql:select * from cloudConnector:CloudConnector"));
    WbTestSupport.script("type 1 select name, enabled from baja:User", "press OK");
    OpenUtil.openQuery(frame);
    // The users query lists admin and operator with their enabled column.
    assertTrue(shown().contains("T1: name | enabled  [Options]\n  0: admin | true\n  1: operator | true"), shown());

    // With the station stopped and unset, the query dialog shows open.query.line1 and the frame
    // keeps no BQL builder.
    Sys.getStation().stop();
    Sys.setStation(null);
    WbTestSupport.script("press OK");
    OpenUtil.openQuery(frame);
    assertTrue(WbTestSupport.screen().contains("open.query.line1"));
    assertNull(frame.bqlBuilder);
  }

  /**
   * Renders the frame's current screen as one newline-joined string.
   */
  String shown() { return String.join("\n", TextUi.show(frame).lines()); }

  @Test
  void pxFilesShowTheWidgetsTheyDecodeTo()
  {
    // Each Px file's output is checked from its echoed open command onward.
    String out = WbTestSupport.run(frame, "open file:^badges/front.px", "open file:^px/mobile.px");
    assertTrue(WbTestSupport.after(out, "> open file:^badges/front.px").contains("ord: file:^badges/front.px\nFront Desk Inc.\n"), out);
    assertTrue(WbTestSupport.after(out, "> open file:^px/mobile.px").contains("Lobby\n[Lights on]\nTemperature  21 C\n"), out);
  }

  @Test
  void historyBackForwardRecentAndSavedRecentOrds() throws Exception
  {
    WbHistory h = new WbHistory();
    for (int i = 0; i < 55; i++) h.append(BOrd.make("station:|slot:/p" + i));
    // Fifty-five appends keep 49 back entries plus the current, a cap of 50.
    assertEquals(50, h.getBackHistory().length + 1);
    for (int i = 0; i < 49; i++) assertNotNull(h.back());
    // 49 backs reach p5, the oldest kept, and one more returns null.
    assertNull(h.back());
    assertEquals("station:|slot:/p5", h.getCurrent().ord.toString());
    assertEquals("station:|slot:/p6", h.forward().toString());
    // Appending after going back clears the forward list.
    h.append(BOrd.make("station:|slot:/x"));
    assertFalse(h.isForwardEnabled());
    assertEquals(50, h.recentList().length);
    // Appending p40, already in the recent list, puts it at the front, ahead of x.
    h.append(BOrd.make("station:|slot:/p40"));
    assertEquals("p40", h.recentList()[0].name);
    assertEquals("x", h.recentList()[1].name);
    // toName gives the last slot name followed by the view name in brackets.
    assertEquals("IotHub [CloudConnector]", WbHistory.toName(BOrd.make("station:|slot:/Cloud/IotHub|view:cloudConnector:CloudConnector")));

    frame.hyperlink(BOrd.make("station:|slot:/Cloud"));
    frame.hyperlink(BOrd.make("station:|slot:/Cloud/IotHub"));
    frame.commands.back.invoke();
    assertEquals("station:|slot:/Cloud", frame.getActiveOrd().toString());
    frame.commands.forward.invoke();
    assertEquals("station:|slot:/Cloud/IotHub", frame.getActiveOrd().toString());
    // Closing the frame writes recentOrds.xml to the user home, and a new WbHistory loads it back
    // with the latest ord first.
    frame.close();
    assertTrue(new File(Sys.getUserHome(), "recentOrds.xml").exists());
    WbHistory loaded = new WbHistory();
    loaded.load();
    assertEquals("IotHub", loaded.recentList()[0].name);
    assertEquals(BOrd.make("station:|slot:/Cloud"), loaded.recentList()[1].ord);
  }

  /**
   * Container for the web start shell: parameters come from the map, and showDocument records the
   * last URL in shown.
   */
  static class Container implements RemoteShellContainer
  {
    final Map<String, String> params = new HashMap<>();
    String shown;
    public String getParameter(String name) { return params.get(name); }
    public void showDocument(String url) { shown = url; }
  }

  @Test
  void webStartShellHyperlinkRules()
  {
    Container c = new Container();
    c.params.put("codebase", "http://localhost/");
    BNiagaraWbWebStartShell shell = BNiagaraWbWebStartShell.make(c);
    assertTrue(shell.getProfile() instanceof BWbWebProfile);
    assertTrue(shell.isWebStart());
    // With only a codebase set, the hyperlink goes to the container as an ord URL under the
    // codebase, not into the shell.
    shell.hyperlink(new HyperlinkInfo(BOrd.make("station:|slot:/Cloud")));
    assertEquals("http://localhost/ord?slot:/Cloud", c.shown);
    assertTrue(shell.reloadOnHyperlink());
    assertFalse(shell.useBrowserBar());
    assertFalse(shell.hasWebStartAddressBar() && !(shell.getProfile() instanceof BWbWebProfile));

    // With the user workbench profile flag, hyperlinks stay in the shell and the active ord gains
    // the webStartBrowser view query; a relative slot ord resolves against the current component.
    c.params.put("webstart_user_wb_profile", "true");
    c.shown = null;
    shell.hyperlink(new HyperlinkInfo(BOrd.make("station:|slot:/Cloud")));
    assertNull(c.shown);
    assertEquals("station:|slot:/Cloud|view:?webStartBrowser=true", shell.getActiveOrd().toString());
    shell.hyperlink(new HyperlinkInfo(BOrd.make("slot:IotHub")));
    assertEquals("station:|slot:/Cloud/IotHub|view:?webStartBrowser=true", shell.getActiveOrd().toString());
    // With appletReloadOnHyperlink false and replace mode, the active ord is the plain ord,
    // without the view query.
    c.params.put("appletReloadOnHyperlink", "false");
    shell.hyperlink(new HyperlinkInfo(BOrd.make("station:|slot:/Cloud"), BHyperlinkMode.replace));
    assertEquals("station:|slot:/Cloud", shell.getActiveOrd().toString());

    // This parameter turns on the browser bar; the pane update redraws it so Back appears.
    c.params.put("showBackAndForwardsButtons", "true");
    assertTrue(shell.useBrowserBar());
    shell.pane.update();
    String shown = String.join("\n", TextUi.show(shell).lines());
    assertTrue(shown.contains("[Back]"), shown);

    // A shell made with an explicit workbench profile has a status bar but no address bar.
    c.params.put("wb_profile", "workbench:WbProfile");
    BNiagaraWbWebStartShell plain = BNiagaraWbWebStartShell.make(c);
    assertFalse(plain.hasWebStartAddressBar());
    assertTrue(plain.hasWebStartStatusBar());

    // Closing the shell closes the dialogs it owns, as closing the desktop frame does.
    BNiagaraWbDialog dlg = new BNiagaraWbDialog(shell, "tool", new BLabel("x"));
    dlg.show();
    shell.close();
    assertFalse(dlg.isOpen());
    assertEquals(0, BNiagaraWbDialog.getDialogsForOwner(shell).length);
  }
}
