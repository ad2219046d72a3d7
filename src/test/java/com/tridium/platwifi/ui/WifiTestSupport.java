/*
 * Builds a test platform whose station holds a TCP/IP service with one adapter and a Wi-Fi service
 * with three scanned networks and one access point client, and drives a workbench frame through a
 * scripted text UI. The constructor must run before open, which creates the frame that run and
 * close use afterwards. script swaps the text UI's input and output and replaces the static screen
 * buffer, so each open or run discards what earlier calls printed and screen reads only the latest
 * output. find searches the frame's component tree for the Wi-Fi configuration.
 */
package com.tridium.platwifi.ui;

import com.tridium.platform.BPlatformServiceContainer;
import com.tridium.platform.TestPlatform;
import com.tridium.platform.daemon.BDaemonAccessLevel;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;
import com.tridium.platform.wifi.BWifiApClient;
import com.tridium.platform.wifi.BWifiBss;
import com.tridium.platform.wifi.BWifiPlatformService;
import com.tridium.platwifi.ui.daemon.BWifiConfiguration;
import com.tridium.ui.TextUi;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.workbench.BWbProfile;

/**
 * A platform whose station runs the TCP/IP and Wi-Fi platform services (networks Home, Hidden and
 * Lab in range, one access point client), and a workbench frame showing its daemon session.
 */
class WifiTestSupport
  implements AutoCloseable
{
  WifiTestSupport(String... props) throws Exception
  {
    // Each instance gets a fresh temporary user home, so workbench state written under it starts
    // empty.
    System.setProperty("niagara.userHome", Files.createTempDirectory("wbhome").toString());
    platform = new TestPlatform(props);
    BDaemonSession session = LocalSessionUtil.getLocalSession();
    // The local daemon session has its stored wifi settings cleared and gets a secure, full-access
    // login before any service is built.
    session.setSettings("wifi", null);
    session.setSecure(true);
    session.setAccessLevel(BDaemonAccessLevel.full);
    BTcpIpPlatformService tcpip = new BTcpIpPlatformService();
    BTcpIpAdapterSettings en0 = new BTcpIpAdapterSettings();
    set(en0, BTcpIpAdapterSettings.adapterId, "en0", BTcpIpAdapterSettings.ipAddress, "192.168.1.140", BTcpIpAdapterSettings.subnetMask, "255.255.255.0");
    tcpip.getSettings().getAdapters().add("en0", en0);
    wifi = new BWifiPlatformService();
    set(wifi, BWifiPlatformService.countries, "US,DE,FR");
    wifi.add("Home", bss("Home", 2437, -48, "[WPA2-PSK-CCMP][ESS]", "homeSecret1", "192.168.4.23"));
    wifi.add("Lab", bss("Lab", 5180, -62, "[RSN-SAE-CCMP][ESS]", "labSecret12", "10.30.0.9"));
    BWifiBss hidden = bss("Hidden", 2437, -66, "[WPA2-PSK-CCMP][ESS]", "hiddenSecret1", "192.168.9.11");
    // The hidden network shares the Home network's frequency and differs from it in having
    // broadcast off.
    hidden.set(BWifiBss.broadcast, javax.baja.sys.BBoolean.FALSE);
    wifi.add("Hidden", hidden);
    BWifiApClient client = new BWifiApClient();
    set(client, BWifiApClient.mac, "02:aa:bb:cc:dd:01", BWifiApClient.connected, 312);
    wifi.add("tablet", client);
    BPlatformServiceContainer services = new BPlatformServiceContainer();
    services.add("TcpIpPlatformService", tcpip);
    services.add("WifiPlatformService", wifi);
    // The station is created only after both services are in the container, so it starts with all
    // of them.
    platform.station("PlatformServices", services);
  }

  static BWifiBss bss(String ssid, int freq, int signal, String flags, String passphrase, String ip)
  {
    BWifiBss b = new BWifiBss();
    set(b, BWifiBss.ssid, ssid, BWifiBss.frequency, freq, BWifiBss.signal, signal, BWifiBss.flags, flags,
      BWifiBss.passphrase, passphrase, BWifiBss.clientAddress, ip);
    return b;
  }

  /** Sets pairs of property and value (String or int). */
  static void set(BComponent c, Object... pairs)
  {
    // Arguments are read as property and value pairs: an odd count throws
    // ArrayIndexOutOfBoundsException on the last property, an Integer value becomes a BInteger,
    // and any other value is cast to String, so another type throws ClassCastException.
    for (int i = 0; i < pairs.length; i += 2)
    {
      Object v = pairs[i + 1];
      c.set((javax.baja.sys.Property)pairs[i], v instanceof Integer ? (BValue)BInteger.make((Integer)v) : BString.make((String)v));
    }
  }

  /** Types the lines (then "quit") as the user's input; the screen is captured. */
  static void script(String... lines)
  {
    // quit is appended after the lines; for example script("a", "b") feeds "a\nb\nquit\n".
    TextUi.setInput(new StringReader(String.join("\n", lines) + "\nquit\n"));
    screen = new ByteArrayOutputStream();
    // Auto-flush means screen() sees every println without an explicit flush.
    TextUi.setOutput(new PrintStream(screen, true));
  }

  static String screen() { return screen.toString(); }

  /** Opens a frame on the ord and runs the script in it; answers the Wi-Fi configuration shown. */
  BWifiConfiguration open(String ord, String... lines)
  {
    script(lines);
    // A new frame is made on each call and replaces any earlier one in the field that run and
    // close use.
    frame = new BNiagaraWbFrame(BWbProfile.TYPE);
    frame.open();
    frame.hyperlink(BOrd.make(ord));
    TextUi.run(frame, () -> false);
    // Answers null when nothing in the frame's tree is a Wi-Fi configuration.
    return find(frame);
  }

  /** Runs more typed lines in the frame. */
  void run(String... lines)
  {
    // Needs an earlier open, since the frame field stays null until then.
    script(lines);
    TextUi.run(frame, () -> false);
  }

  static BWifiConfiguration find(BComponent c)
  {
    // Depth-first in child order: the first match found is returned, and null only after the whole
    // subtree is searched.
    if (c instanceof BWifiConfiguration) return (BWifiConfiguration)c;
    for (BComponent k : c.getChildComponents())
    {
      BWifiConfiguration v = find(k);
      if (v != null) return v;
    }
    return null;
  }

  public void close() throws Exception
  {
    // The frame is null when open was never called; the platform is closed in every case.
    if (frame != null) frame.close();
    platform.close();
  }

  final TestPlatform platform;
  final BWifiPlatformService wifi;
  BNiagaraWbFrame frame;
  /**
   * Static, so all instances share one buffer.
   */
  static ByteArrayOutputStream screen;
}
