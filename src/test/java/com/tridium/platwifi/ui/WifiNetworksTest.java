/*
 * Tests the Wi-Fi networks manager of the configuration view: editing the saved network database,
 * discovering networks, and connecting to or disconnecting from them. seed writes network blocks
 * into the daemon's supplicant directly, and blocks reads them back through device(), so both
 * sides of each check go through the shared local session. One test runs against a QNX daemon,
 * where connecting picks the network by its index in the database.
 */
package com.tridium.platwifi.ui;

import static com.tridium.platwifi.ui.WifiConfigurationTest.SESSION;
import static com.tridium.platwifi.ui.WifiConfigurationTest.device;
import static com.tridium.platwifi.ui.WifiTestSupport.screen;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platwifi.BSupplicantNetBlock;
import com.tridium.platwifi.BWifiSettings;
import com.tridium.platwifi.WifiUtil;
import com.tridium.platwifi.ui.daemon.BWifiConfiguration;

import javax.baja.security.BPassword;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;

import org.junit.jupiter.api.Test;

class WifiNetworksTest
{
  /**
   * Returns the BSupplicantNetBlock children of the device's supplicant blocks as loaded now, in
   * their slot order.
   */
  static BSupplicantNetBlock[] blocks() { return device().getSupplicantNetworkBlocks().getChildren(BSupplicantNetBlock.class); }

  /** Saves network blocks (ssid, psk) in the device's supplicant, as a change of the network database does. */
  static void seed(String... ssidPsk) throws Exception
  {
    BWifiSettings s = device();
    // Arguments come as ssid, psk pairs: seed("Lab", "wrongKey12", "Home", "homeSecret1") adds an
    // RSN WPA-PSK block for Lab and then one for Home.
    for (int i = 0; i < ssidPsk.length; i += 2)
    {
      BSupplicantNetBlock b = new BSupplicantNetBlock();
      b.set(BSupplicantNetBlock.ssid, BString.make(ssidPsk[i]));
      b.set(BSupplicantNetBlock.proto, BString.make("RSN"));
      b.set(BSupplicantNetBlock.key_mgmt, BString.make("WPA-PSK"));
      b.set(BSupplicantNetBlock.psk, BPassword.make(ssidPsk[i + 1]));
      // Each block's slot is named by its SSID.
      s.getSupplicantNetworkBlocks().add(ssidPsk[i], b);
    }
    WifiUtil.saveToSession(s, SESSION, new BasicContext(BFacets.make("wifiSaveSupplicant", BBoolean.TRUE)));
  }

  @Test
  void newEditAndRemoveSaveTheNetworkDatabaseInTheDevice() throws Exception
  {
    try (WifiTestSupport t = new WifiTestSupport())
    {
      // Each refusal is dismissed with OK before the next try: a 33-character SSID, an empty PSK,
      // a PSK that is too short, and 64 characters that are not hex, the length WPA reads as a raw
      // hex key; the last save succeeds.
      t.open("local:|platform:", "press WifiNetworksManager.new.label",
        "type 1 " + "x".repeat(33), "press WifiNetworkConfigurationEditor.save", "press OK",
        "type 1 Faraway", "press WifiNetworkConfigurationEditor.save", "press OK",
        "type 3 short", "press WifiNetworkConfigurationEditor.save", "press OK",
        "type 3 " + "g".repeat(64), "press WifiNetworkConfigurationEditor.save", "press OK",
        "pick 1 wpa_psk", "type 3 farSecret1", "press WifiNetworkConfigurationEditor.save");
      assertTrue(screen().contains("WifiNetworkConfigurationEditor.cannotSave.SSIDTooLong"));
      assertTrue(screen().contains("WifiNetworkConfigurationEditor.cannotSave.pskMustBeSet"));
      assertTrue(screen().contains("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKeyTooShort"));
      assertTrue(screen().contains("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKeyHexCharacter"));
      BSupplicantNetBlock b = blocks()[0];
      assertEquals("Faraway", b.getSsid());
      assertEquals("WPA", b.getProto(), "wpa_psk allows WPA only");
      assertEquals("WPA-PSK", b.getKey_mgmt());
      assertEquals("farSecret1", b.getPsk().getValue());

      // A second Faraway is refused as a duplicate; row 0 of table 2 is then edited to priority 5.
      t.run("press WifiNetworksManager.new.label", "type 1 Faraway", "type 3 farSecret1", "press WifiNetworkConfigurationEditor.save", "press OK",
        "select 2 0", "press WifiNetworksManager.edit.label", "type 1 5", "press WifiNetworkConfigurationEditor.save");
      assertTrue(screen().contains("WifiNetworkConfigurationEditor.cannotSave.duplicateSSID [Faraway]"));
      // The refused duplicate adds no block.
      assertEquals(1, blocks().length);
      assertEquals(5, blocks()[0].getPriority());

      // The removal asks for confirmation, which Yes accepts.
      t.run("select 2 0", "press WifiNetworksManager.remove.label", "press Yes");
      assertTrue(screen().contains("WifiNetworksManager.remove.confirmSingle [Faraway]"));
      assertEquals(0, blocks().length);

      t.run("press WifiNetworksManager.new.label", "type 1 Sae", "pick 1 wpa_3_sae", "type 3 saeSecret12", "press WifiNetworkConfigurationEditor.save");
      assertEquals("SAE", blocks()[0].getKey_mgmt(), "WPA3-SAE can be chosen");
    }
  }

  @Test
  void discoverAddConnectPollAndDisconnect() throws Exception
  {
    try (WifiTestSupport t = new WifiTestSupport())
    {
      seed("Faraway", "farSecret1");
      // Ticking box 1 sets the default-gateway switch, and Discover scans for networks.
      BWifiConfiguration view = t.open("local:|platform:", "check 1",
        "press WifiNetworksManager.discover.label", "press WifiNetworksManager.networkDiscover.discover");
      assertTrue(device().getStaSwitchDefaultGateway(), "the gateway switch goes to the daemon at once");
      // Discovered rows show the channel, security, signal bars and flags, and the saved Faraway,
      // not seen in the scan, shows notinrange.
      assertTrue(screen().contains("0: <securityDomain> Home |  | managed | 6 | wpa_2_psk | <fiveBars> 100 | [WPA2-PSK-CCMP][ESS]"));
      assertTrue(screen().contains("<securityDomain> Lab |"));
      assertFalse(screen().contains("<securityDomain> |"), "hidden networks only when asked for");
      assertTrue(screen().contains("Faraway | managed | 0 | wpa_2_psk | notinrange"));

      // Selecting a saved network enables Connect (the database table's selection was linked to its
      // action event, which a selection does not fire)
      t.run("select 1 0", "press WifiNetworksManager.add.label", "type 2 homeSecret1", "press WifiNetworkConfigurationEditor.save",
        "select 2 1", "press WifiNetworksManager.connect.label");
      // Connect at first reports connecting and sets the current SSID to Home.
      assertTrue(screen().contains("Home | managed | 0 | wpa_2_psk | connecting"));
      assertEquals("Home", device().getStaCurrentNetworkSsid());

      // doRefresh polls the daemon, and show redraws, so the state changes to completed and the
      // client address appears.
      view.doRefresh();
      t.run("show");
      assertTrue(screen().contains("WifiNetworksManager.settings.wpaState.label  completed"));
      assertTrue(screen().contains("WifiConfiguration.state.monitorState.label  Client: connected"));
      assertTrue(screen().contains("WifiNetworksManager.settings.clientIpAddress.label  192.168.4.23"));
      assertTrue(screen().contains("Home | managed | 0 | wpa_2_psk | connected"));

      t.run("select 2 0", "press WifiNetworksManager.disconnect.label");
      assertTrue(screen().contains("Home | managed | 0 | wpa_2_psk | disconnected"));
      // Disconnect clears the current SSID to an empty string.
      assertEquals("", device().getStaCurrentNetworkSsid());

      // A WPA3 network is added with the SAE editor
      t.run("select 1 1", "press WifiNetworksManager.add.label", "type 2 labSecret12", "press WifiNetworkConfigurationEditor.save");
      BSupplicantNetBlock lab = (BSupplicantNetBlock)device().getSupplicantNetworkBlocks().get("Lab");
      // The Lab block is saved with SAE key management and the RSN protocol.
      assertEquals("SAE", lab.getKey_mgmt());
      assertEquals("RSN", lab.getProto());
    }
  }

  @Test
  void qnxDaemonConnectsByDatabaseIndexAndAWrongKeyDoesNotConnect() throws Exception
  {
    try (WifiTestSupport t = new WifiTestSupport("os=qnx"))
    {
      seed("Lab", "wrongKey12", "Home", "homeSecret1");
      // Home, the database's network 1, is the table's first row
      BWifiConfiguration view = t.open("local:|platform:", "select 2 0", "press WifiNetworksManager.connect.label");
      assertTrue(screen().contains("0: <securityDomain> Home | managed | 0 | wpa_2_psk | connecting"));
      view.doRefresh();
      // After the refresh the QNX daemon reports completed for Home.
      assertEquals("completed", device().getStaWpaSupplicantState().getTag());
      assertEquals("Home", device().getStaCurrentNetworkSsid());

      // Home is disconnected first, and then row 1, Lab, is connected with its wrong key.
      t.run("select 2 0", "press WifiNetworksManager.disconnect.label", "select 2 1", "press WifiNetworksManager.connect.label");
      view.doRefresh();
      assertEquals("", device().getStaCurrentNetworkSsid(), "Lab refuses the key");
      assertEquals("disconnected", device().getStaWpaSupplicantState().getTag());
    }
  }
}
