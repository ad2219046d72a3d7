/*
 * Checks the Wi-Fi configuration view as a whole: the platform nav node that leads to it, refusal
 * on an insecure session, how the SKU sets the country choices, and how the radio controls reach
 * the daemon at once. device() loads a fresh BWifiSettings from the shared local session, so each
 * check sees what the daemon holds; the other Wi-Fi tests import both.
 */
package com.tridium.platwifi.ui;

import static com.tridium.platwifi.ui.WifiTestSupport.screen;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platform.daemon.BDaemonAccessLevel;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.platform.wifi.BWifiPlatformService;
import com.tridium.platwifi.BWifiSettings;
import com.tridium.platwifi.WifiUtil;
import com.tridium.platwifi.status.BWifiSwitchEnum;

import javax.baja.nav.BINavNode;
import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;

class WifiConfigurationTest
{
  /**
   * One local session is shared by every test, so flags such as secure and the access level remain
   * set until a later test changes them.
   */
  static final BDaemonSession SESSION = LocalSessionUtil.getLocalSession();

  static BWifiSettings device()
  {
    BWifiSettings s = new BWifiSettings();
    WifiUtil.loadFromSession(s, SESSION);
    return s;
  }

  @Test
  void navNodeShowsTheConfigurationWhileTheDaemonHasWifi() throws Exception
  {
    try (WifiTestSupport t = new WifiTestSupport())
    {
      BINavNode[] nodes = SESSION.getNavChildren();
      // While the platform offers Wi-Fi, the session has exactly one nav child, which opens the
      // view.
      assertEquals(1, nodes.length);
      t.open(nodes[0].getNavOrd().toString());
      assertTrue(screen().contains("ord: local:|platform:|view:platWifi:WifiConfiguration"));
      assertTrue(screen().contains("WifiNetworksManager.settings.wpaState.label  disconnected"));
      assertTrue(screen().contains("3: US-United States {*US-United States | DE-Germany | FR-France}"));

      // Closing the test's platform takes Wi-Fi away, so the nav node disappears and opening the
      // ord fails as not supported.
      t.platform.close();
      assertEquals(0, SESSION.getNavChildren().length);
      t.run("open local:|platform:");
      assertTrue(screen().contains("Cannot show local:|platform:: Wi-Fi is not supported on platform"));
    }
  }

  @Test
  void insecureSessionIsRefusedOnNoAndTheSkuDecidesTheCountries() throws Exception
  {
    try (WifiTestSupport t = new WifiTestSupport())
    {
      SESSION.setSecure(false);
      // Answering No to the insecure-session warning ends the view with the terminated message.
      t.open("local:|platform:", "press No");
      assertTrue(screen().contains("WifiConfiguration.warning.dialog.msg"));
      assertTrue(screen().contains("Cannot show local:|platform:: WifiConfiguration.warning.terminated.msg"));

      SESSION.setSecure(true);
      t.wifi.set(BWifiPlatformService.sku, BString.make("EU"));
      t.run("open local:|platform:");
      assertTrue(screen().contains("-: EU-European Union {*EU-European Union}"), "the SKU fixes the country");

      // An unknown SKU leaves only the NONE country, an unknown monitor state and read-only
      // controls.
      t.wifi.set(BWifiPlatformService.sku, BString.make("XX"));
      t.run("open local:|platform:");
      assertTrue(screen().contains("-: NONE {*NONE}"));
      assertTrue(screen().contains("WifiConfiguration.state.monitorState.label  unknown"));
      assertTrue(screen().contains("-: false {true | *false}"), "all read-only");
    }
  }

  @Test
  void radioControlsGoToTheDaemonAtOnceAndAskForTheRebootTheyNeed() throws Exception
  {
    try (WifiTestSupport t = new WifiTestSupport())
    {
      // Picking a country and turning the radio off take effect without Save: the daemon reports
      // DE and Wi-Fi disabled at once.
      t.open("local:|platform:", "pick 3 DE-Germany", "pick 1 false");
      assertEquals("DE", WifiUtil.countryCodeFromSession(SESSION));
      assertFalse(device().getWifiEnabled());
      assertTrue(screen().contains("(WifiNetworksManager.new.label)"), "the managers follow the radio");

      // Answering Yes to the reboot prompt reboots, so the switch is at accessPoint and the reboot
      // flag is cleared.
      t.run("pick 1 true", "pick 2 accessPoint", "press Yes");
      assertTrue(screen().contains("The changes take effect after a reboot."));
      assertEquals(BWifiSwitchEnum.accessPoint, device().getMonitorData().getWifiSwitchPosition());
      assertFalse(device().getWifiRequiresReboot(), "rebooted");

      SESSION.setAccessLevel(BDaemonAccessLevel.limited);
      // With limited access, OK only acknowledges the message and no reboot follows.
      t.run("pick 2 station", "press OK");
      assertTrue(screen().contains("WifiConfiguration.rebootRequired.message"));
      assertTrue(device().getWifiRequiresReboot(), "a user without full access cannot reboot");
    }
  }
}
