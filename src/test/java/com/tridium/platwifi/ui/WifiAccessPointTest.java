/*
 * Drives the access point page of the Wi-Fi configuration view through WifiTestSupport's scripted
 * input and screen text, then reads the saved settings back from the local daemon session with
 * device(). save queues the answers to any dialogs and then calls saveValue. refused expects a
 * silent CannotSaveException and the message shown for wlan1. The tests cover checks on the
 * address, DHCP range and passphrase, the reboot needed in host mode, radio and channel choice,
 * the allow list and the client list.
 */
package com.tridium.platwifi.ui;

import static com.tridium.platwifi.ui.WifiConfigurationTest.SESSION;
import static com.tridium.platwifi.ui.WifiConfigurationTest.device;
import static com.tridium.platwifi.ui.WifiTestSupport.screen;
import static com.tridium.platwifi.ui.WifiTestSupport.script;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platform.tcpip.dhcpd.BDhcpdAdapterSettings;
import com.tridium.platwifi.BHapdHwModeEnum;
import com.tridium.platwifi.BWifiFreqBandEnum;
import com.tridium.platwifi.BWifiMacAddressVector;
import com.tridium.platwifi.BWifiSettings;
import com.tridium.platwifi.WifiUtil;
import com.tridium.platwifi.ui.daemon.BWifiConfiguration;

import javax.baja.workbench.CannotSaveException;

import org.junit.jupiter.api.Test;

class WifiAccessPointTest
{
  /** The shell's Save (with the answers to the dialogs it opens). */
  static void save(BWifiConfiguration view, String... answers) throws Exception
  {
    // The answers are queued before saveValue, so the dialogs it opens find them.
    script(answers);
    view.saveValue();
  }

  static void refused(BWifiConfiguration view, String message)
  {
    // One OK press closes the error dialog; the exception must be silent, so the shell adds
    // nothing after the dialog.
    CannotSaveException e = assertThrows(CannotSaveException.class, () -> save(view, "press OK"));
    assertTrue(e.isSilent(), "shown in a dialog");
    assertTrue(screen().contains("wlan1: " + message), screen());
  }

  @Test
  void accessPointSettingsAreCheckedAndSaved() throws Exception
  {
    try (WifiTestSupport t = new WifiTestSupport())
    {
      BWifiConfiguration view = t.open("local:|platform:", "press WifiAccessPointManager.label", "type 1 10.1.2.1");
      assertTrue(screen().contains("WifiAccessPointManager.dhcpdSettings.subnet.label  -: text=10.1.2.0"), "derived from the address");
      assertTrue(screen().contains("WifiAccessPointManager.dhcpdSettings.rangestart.label  5: text=10.1.2.2"));

      t.run("type 7 MyAp", "type 8 weakpassphrase");
      // weakpassphrase fails the strong-password rule, so nothing is saved.
      refused(view, "user.strongPassword.invalid");
      t.run("type 8 Strong1Pass");
      save(view);
      BWifiSettings d = device();
      assertEquals("MyAp", d.getSapSsid());
      assertEquals("10.1.2.1", d.getSapAdapterIp());
      assertEquals("Strong1Pass", d.getSapWpaPassphrase().getValue());
      // The wlan1 DHCP subnet is saved with the derived start address.
      assertEquals("10.1.2.2", ((BDhcpdAdapterSettings)d.getDhcpdHostSettings().getDhcpdSubnets().get("wlan1")).getStartClientAddress());

      t.run("type 1 192.168.1.50");
      // An address in the 192.168.1 network is refused with the duplicateSubnet key.
      refused(view, "SapIpAdapterEditor.duplicateSubnet");
      t.run("type 1 10.1.2.5", "type 5 10.1.2.3");
      refused(view, "SapDhcpdRange.adapterInClientRange");
      t.run("type 5 10.1.2.1");
      refused(view, "SapDhcpdStart.invalidStartAddressNotInUsableRange");

      // In host mode a changed access point needs a reboot
      t.run("type 5 10.1.2.6", "pick 2 accessPoint", "press Yes", "type 7 OtherAp");
      // Answering No to the reboot prompt leaves the reboot pending, so the message shows and the
      // flag stays set while the new SSID is saved.
      save(view, "press No");
      assertTrue(screen().contains("The changes take effect after a reboot."));
      assertTrue(device().getWifiRequiresReboot());
      assertEquals("OtherAp", device().getSapSsid());
    }
  }

  @Test
  void aShownPassphraseIsHiddenAgainAfterSave() throws Exception
  {
    try (WifiTestSupport t = new WifiTestSupport())
    {
      BWifiConfiguration view = t.open("local:|platform:", "press WifiAccessPointManager.label", "type 1 10.1.2.1", "type 7 MyAp", "type 8 Strong1Pass");
      // Ticking box 2 shows the passphrase in clear.
      t.run("check 2");
      assertTrue(screen().contains("8: text=Strong1Pass  2: [x]"), screen());
      save(view);
      // After save the field is masked with asterisks again; show only redraws the screen text.
      t.run("show");
      assertTrue(screen().contains("text=***********"), screen());
    }
  }

  @Test
  void radioChannelAllowListAndClients() throws Exception
  {
    try (WifiTestSupport t = new WifiTestSupport())
    {
      BWifiConfiguration view = t.open("local:|platform:", "press WifiAccessPointManager.label",
        "press RadioConfigDialog.description", "pick 1 ieee802_11n", "pick 2 ht40", "pick 3 48", "press RadioConfigDialog.save");
      // Choosing ht40 limits the channel list to the HT40 channels.
      assertTrue(screen().contains("{*40 | 48 | 56 | 64 | 104 | 112 | 120 | 128 | 136 | 153 | 161}"), "HT40 channels only");
      assertTrue(screen().contains("RadioConfigDialog.mode.label ieee802_11n RadioConfigDialog.channel.label 48"));
      t.run("type 8 Strong1Pass");
      save(view);
      BWifiSettings d = device();
      assertEquals(48, d.getSapChannel());
      assertEquals(BHapdHwModeEnum.ieee802_11n, d.getSapHwMode());
      // Channel 48 is saved with mode ieee802_11n and band band50.
      assertEquals(BWifiFreqBandEnum.band50, d.getSapFreqBand());

      // Ticking the allow-list box opens its dialog, and cancelling with an empty list unticks the
      // box again.
      t.run("check 2", "press AllowListDialog.cancel");
      assertTrue(screen().contains("2: [ ] WifiAccessPointManager.sapSettings.allowListCheckBox.label"), "an empty list unticks");
      // 02:zz is refused as text, a second copy of 02:aa:bb:cc:dd:01 is refused as a duplicate on
      // save, OK dismisses that error, and delete removes the extra row before the list is saved.
      t.run("press AllowListDialog.description", "press add", "type 1 02:zz", "type 1 02:aa:bb:cc:dd:01",
        "press add", "type 2 02:aa:bb:cc:dd:01", "press AllowListDialog.save", "press OK", "press delete", "press AllowListDialog.save");
      assertTrue(screen().contains("error: text refused: 02:zz"));
      assertTrue(screen().contains("MacAddressFE.duplicate [02:aa:bb:cc:dd:01]"));
      BWifiMacAddressVector list = new BWifiMacAddressVector();
      WifiUtil.allowListFromSession(list, SESSION, d.getAllowListFilePath());
      // The allow list file read back from the session holds a single address.
      assertEquals(1, list.getLength());

      // The client list button is shown in parentheses until host mode is active.
      assertTrue(screen().contains("(ClientListDialog.description)"), "clients only in host mode");
      // host mode after the reboot, in the view opened again
      t.run("pick 2 accessPoint", "press Yes", "open local:|platform:", "press WifiAccessPointManager.label",
        "press ClientListDialog.description", "press ClientListDialog.close");
      // The client entry lists the address from the allow list.
      assertTrue(screen().contains("ClientListDialog.entry [02:aa:bb:cc:dd:01, "));
    }
  }
}
