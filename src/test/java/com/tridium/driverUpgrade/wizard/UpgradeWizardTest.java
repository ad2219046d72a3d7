/*
 * Drives the driver upgrade wizard through the text UI from a scripted reader and checks the model
 * it fills: the host, the station handler's port, the daemon session and the fox session it opens.
 * Connecting stops at the missing security licence. A second test checks how foxSession picks the
 * connection type and ports from the station handler. A third checks that a hand-written, unsigned
 * licence file fails the security licence check.
 */
package com.tridium.driverUpgrade.wizard;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.platcrypto.fox.ui.BFoxSCnxHandler;
import com.tridium.platcrypto.fox.ui.BFoxwssCnxHandler;
import com.tridium.platform.TestPlatform;
import com.tridium.platform.license.LicenseInfo;
import com.tridium.sys.station.StationFile;
import com.tridium.ui.TextUi;
import com.tridium.workbench.auth.WbAuthenticationClient;
import com.tridium.workbench.nav.BFoxCnxHandler;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.naming.BIpHost;
import javax.baja.ui.wizard.BWizard;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.tool.BWbTool;

import org.junit.jupiter.api.Test;

class UpgradeWizardTest
{
  /** Typed commands, each given once its condition holds (the wizard moves forward on a thread of its own). */
  static class Script
    extends Reader
  {
    /**
     * Only the first command of a call waits on ready; each later command gets an always-true
     * condition, so it follows at once.
     */
    Script step(BooleanSupplier ready, String... commands) { for (String c : commands) { steps.add(new Object[] { ready, c }); ready = () -> true; } return this; }

    /**
     * Returns one whole command line per call, or -1 once the queue is empty, which the text UI
     * reads as end of input.
     */
    public int read(char[] b, int off, int len)
    {
      Object[] s = steps.poll();
      if (s == null) return -1;
      // Polls the condition up to 200 times at 25 ms, about five seconds, then sends the command
      // anyway, so a step that never becomes ready cannot hang the test.
      for (int i = 0; i < 200 && !((BooleanSupplier)s[0]).getAsBoolean(); i++) pause();
      String line = s[1] + "\n";
      line.getChars(0, line.length(), b, off);
      return line.length();
    }

    public void close() { }

    final Deque<Object[]> steps = new ArrayDeque<>();
  }

  /**
   * An interruption is rethrown unchecked, so it fails the test instead of being lost.
   */
  static void pause() { try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); } }

  @Test
  void hostConnectionsAndConnectStopAtTheMissingSecurityLicence() throws Exception
  {
    StationFile.boot(new File("station/config.xml"));
    BNiagaraWbFrame frame = new BNiagaraWbFrame(BWbProfile.TYPE);
    frame.open();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // All text UI output is captured so the test can check what the wizard showed.
    TextUi.setOutput(new PrintStream(out, true));
    UpgradeWizardModel m = new UpgradeWizardModel(frame, null);
    long[] t = new long[1];
    // The script gives the host, then holds the port step with abc before typing 3011 after a
    // short pause. It advances the third and connect steps once each is current, then backs out
    // and confirms the cancel.
    TextUi.setInput(new Script()
      .step(() -> true, "type 1 ip:localhost", "press Next")
      .step(() -> m.getCurrentStep() instanceof BSecondStep, "show", "type 1 abc", "press Next")
      .step(() -> { pause(); pause(); return true; }, "type 1 3011", "press Next")
      .step(() -> m.getCurrentStep() instanceof BThirdStep, "show", "press Next")
      .step(() -> m.getCurrentStep() instanceof BConnectStep, "show", "press Next")
      .step(() -> { pause(); pause(); return true; }, "show", "press Back", "press Cancel", "press Yes"));
    // The checks below run after open returns, by which time the script has cancelled the wizard.
    BWizard.open(frame, m);
    String screen = out.toString();
    assertTrue(screen.contains("UpgradeWizard.connect.station [demo]"), screen);
    assertTrue(screen.contains("UpgradeWizard.connect.noLicense"), screen);
    assertEquals(BIpHost.make("localhost"), m.host);
    assertEquals(1911, m.stationCnxHandler.getPort());
    assertNotNull(m.daemonSession);
    // Pressing Back on the connect step leaves the third step current when Cancel is pressed.
    assertTrue(m.getCurrentStep() instanceof BThirdStep);
    assertTrue(m.isCanceled());
    // The newest fox session is the one the wizard opened; it allows fox or foxwss and uses the
    // workbench authentication client.
    BFoxSession s = BFoxSession.list()[BFoxSession.list().length - 1];
    assertEquals(FoxConnectionTypeEnum.FOX_OR_FOXWSS, s.getFoxConnectionType());
    assertTrue(s.getConnection().getAuthenticationClient() instanceof WbAuthenticationClient);
    // the second step kept the wizard until its port was a number
    assertTrue(screen.indexOf("UpgradeWizard.third.title") > screen.indexOf("1: port=abc"), screen);

    // the workbench tool opens the wizard
    TextUi.setInput(new Script().step(() -> true, "press Cancel", "press Yes"));
    BWbTool.forType("driverUpgrade:DriverUpgradeTool").invoke(frame);
    frame.close();
  }

  @Test
  void foxSessionTypeFollowsTheStationHandler() throws Exception
  {
    // Built with no frame; foxSession is called directly after setting the host and the handler.
    UpgradeWizardModel m = new UpgradeWizardModel(null, null);
    m.host = BIpHost.make("east");
    m.stationCnxHandler = new BFoxwssCnxHandler();
    BFoxSession wss = m.foxSession();
    // A foxwss handler gives a session that is foxwss only, on websocket port 443.
    assertEquals(FoxConnectionTypeEnum.FOXWSS, wss.getFoxConnectionType());
    assertEquals(443, wss.getWebsocketPort());
    m.stationCnxHandler = new BFoxSCnxHandler();
    // A foxs handler allows foxs or foxwss and uses port 4911.
    assertEquals(FoxConnectionTypeEnum.FOXS_OR_FOXWSS, m.foxSession().getFoxConnectionType());
    assertEquals(4911, m.foxSession().getPort());
    m.stationCnxHandler = new BFoxCnxHandler();
    // A plain fox handler sets no websocket port, which stays at -1.
    assertEquals(-1, m.foxSession().getWebsocketPort());
  }

  @Test
  void handWrittenLicenceFileIsRefused() throws Exception
  {
    try (TestPlatform p = new TestPlatform("hostId=Linux-x86-TEST"))
    {
      // Licence files are read from security/licenses under niagara.home.
      File dir = new File(System.getProperty("niagara.home"), "security/licenses");
      dir.mkdirs();
      // The file names the platform's host id but carries no signature.
      Files.writeString(new File(dir, "tridium.license").toPath(), "<license vendor=\"tridium\" version=\"4.15\" hostId=\"Linux-x86-TEST\">"
        + "<feature name=\"entSecurity\"/><feature name=\"intrusion\"/></license>");
      LicenseInfo[] infos = LicenseInfo.list();
      // LicenseInfo.list still parses the file, so the refusal below comes from the validity check
      // and not from reading.
      assertEquals("tridium", infos[0].vendorLicense.getVendor());
      assertFalse(UpgradeWizardModel.isValidSecurityLicense(infos[0], "Linux-x86-TEST"), "unsigned");
    }
  }
}
