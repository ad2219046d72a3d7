// Stand-in for the host's Wi-Fi radio as the local platform daemon serves it.
package com.tridium.platform.wifi;

import com.tridium.nre.platform.OperatingSystemEnum;
import com.tridium.platform.BPlatformService;
import com.tridium.platform.daemon.DaemonServlet;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.baja.sys.BIService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * While the service runs, the daemon has a Wi-Fi servlet ("qnxwifi" on QNX, else "wifi") that
 * keeps the radio's settings, supplicant (client) and access point state in memory. The radio's
 * configuration (SKU, switch type, adapters) is set in the station file; the networks in range
 * (BWifiBss) and the clients of its access point (BWifiApClient) are its child components.
 */
public class BWifiPlatformService
  extends BPlatformService
{
  /** "US" or "EU" (the country is fixed), "XX" (no radio fitted) or another (countries below). */
  public static final Property sku = newProperty(0, "", null);
  /** "software", or "hardware" when a switch on the device sets the mode. */
  public static final Property switchType = newProperty(0, "software", null);
  public static final Property staAdapter = newProperty(0, "wlan0", null);
  public static final Property sapAdapter = newProperty(0, "wlan1", null);
  public static final Property macAddress = newProperty(0, "02:00:00:00:00:01", null);
  /** The ISO codes of the countries the radio supports (comma separated; empty: all). */
  public static final Property countries = newProperty(0, "", null);
  public static final Property allowListFile = newProperty(0, "/etc/hostapd/accept", null);
  /** True when the settings may not be changed. */
  public static final Property readonly = newProperty(0, false, null);

  public String getSku() { return getString(sku); }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  /**
   * In this stub the service itself answers the daemon's Wi-Fi requests: starting registers an
   * in-memory servlet on the local session under the name servletName() picks, and stopping clears
   * it.
   */
  public void serviceStarted() { LocalSessionUtil.getLocalSession().setServlet(servletName(), servlet); }

  public void serviceStopped() { LocalSessionUtil.getLocalSession().setServlet(servletName(), null); }

  private static String servletName() { return OperatingSystemEnum.isOS(OperatingSystemEnum.qnx) ? "qnxwifi" : "wifi"; }

////////////////////////////////////////////////////////////////
// Radio state (in memory)
////////////////////////////////////////////////////////////////

  private boolean enabled = true;
  private int switchPosition = 1;
  private String countryCode;
  private boolean requiresReboot;
  private String wpaState = "DISCONNECTED";
  private String ssid = "", ipAddress = "";
  private boolean gatewaySwitching;
  private final List<Map<String, String>> networks = new ArrayList<>();
  private final Map<String, String> ap = new LinkedHashMap<>();
  private final Map<String, String> dhcpd = new LinkedHashMap<>();
  private final Map<String, List<String>> allowLists = new HashMap<>();

  {
    String[][] apDefaults = { { "ipAddress", "192.168.50.1" }, { "netmask", "255.255.255.0" }, { "ssid", "device" },
      { "ignore_broadcast_ssid", "0" }, { "wpa_passphrase", "" }, { "wpa", "2" }, { "wpa_key_mgmt", "WPA-PSK" },
      { "wpa_pairwise", "CCMP" }, { "ap_max_inactivity", "300" }, { "channel", "6" }, { "hw_mode", "g" },
      { "ieee80211n", "0" }, { "ht_capab", "[HT20]" }, { "macaddr_acl", "0" } };
    for (String[] d : apDefaults) ap.put(d[0], d[1]);
    String[][] dhcpdDefaults = { { "enabled", "true" }, { "subnet", "192.168.50.0" }, { "netmask", "255.255.255.0" },
      { "start", "192.168.50.10" }, { "range", "8" }, { "defaultLeaseTime", "3600" }, { "maxLeaseTime", "86400" } };
    for (String[] d : dhcpdDefaults) dhcpd.put(d[0], d[1]);
  }

  /**
   * The state is derived here rather than read from a radio: disabled wins over the switch;
   * position 0 gives off, 1 gives sta_ plus the lower-cased supplicant state (sta_completed after
   * a successful connect), and 2 or 3 give sap_running.
   */
  private String monitorState()
  {
    if (!enabled) return "disabled";
    if (switchPosition == 0) return "off";
    if (switchPosition == 1) return "sta_" + wpaState.toLowerCase(Locale.ROOT);
    return "sap_running";
  }

  private List<String> supportedCountries()
  {
    String c = getString(countries).trim();
    return c.isEmpty() ? Arrays.asList(Locale.getISOCountries()) : Arrays.asList(c.split("\\s*,\\s*"));
  }

  private String country()
  {
    // EU answers DE and US answers US; for other SKUs the first call picks US when it is
    // supported, else the first listed country, and keeps that choice.
    if (getSku().equals("US") || getSku().equals("EU")) return getSku().equals("EU") ? "DE" : "US";
    if (countryCode == null) countryCode = supportedCountries().contains("US") ? "US" : supportedCountries().get(0);
    return countryCode;
  }

////////////////////////////////////////////////////////////////
// Servlet
////////////////////////////////////////////////////////////////

  private final DaemonServlet servlet = new DaemonServlet()
  {
    public String serve(String query, String content) throws IOException
    {
      synchronized (BWifiPlatformService.this) { return handle(params(query), content); }
    }

    public void reboot() { synchronized (BWifiPlatformService.this) { requiresReboot = false; } }
  };

  private static Map<String, String> params(String query)
  {
    Map<String, String> p = new LinkedHashMap<>();
    for (String kv : query.split("&"))
    {
      if (kv.isEmpty()) continue;
      int i = kv.indexOf('=');
      p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
    }
    return p;
  }

  private String handle(Map<String, String> p, String content) throws IOException
  {
    // With SKU XX only sendSettings is answered; every other request fails.
    if (getSku().equals("XX") && !p.containsKey("sendSettings")) throw new IOException("no Wi-Fi radio fitted");
    if (p.containsKey("sendSettings")) return settingsXml();
    if (p.containsKey("sendCountries"))
    {
      StringBuilder x = new StringBuilder("<countries>");
      for (String c : supportedCountries())
        x.append("<country").append(a("code", c)).append(a("name", new Locale("", c).getDisplayCountry(Locale.ENGLISH))).append("/>");
      return x.append("</countries>").toString();
    }
    if (p.containsKey("sendChannels")) return channelsXml(p.getOrDefault("country", ""));
    if (p.containsKey("sendAllowList"))
    {
      StringBuilder x = new StringBuilder("<allowList>");
      for (String m : allowLists.getOrDefault(p.get("file"), new ArrayList<>())) x.append("<mac").append(a("value", m)).append("/>");
      return x.append("</allowList>").toString();
    }
    if (p.containsKey("sendClients"))
    {
      StringBuilder x = new StringBuilder("<clients>");
      if (enabled && switchPosition >= 2)
        for (BWifiApClient c : getChildren(BWifiApClient.class))
          x.append("<client").append(a("mac", c.getString(BWifiApClient.mac))).append(a("connected", c.getInt(BWifiApClient.connected))).append("/>");
      return x.append("</clients>").toString();
    }
    if (getBoolean(readonly)) throw new IOException("the Wi-Fi settings are read-only");
    if (p.containsKey("saveAllowList"))
    {
      List<String> macs = new ArrayList<>();
      for (XElem m : parse(content).elems("mac")) macs.add(m.get("value"));
      allowLists.put(p.get("file"), macs);
    }
    else if (p.containsKey("saveSettings")) save(parse(content));
    else if (p.containsKey("enable")) enabled = Boolean.parseBoolean(p.get("enable"));
    else if (p.containsKey("switch")) setSwitch(Integer.parseInt(p.get("switch")));
    else if (p.containsKey("countryCode"))
    {
      if (!supportedCountries().contains(p.get("countryCode"))) throw new IOException("unsupported country " + p.get("countryCode"));
      countryCode = p.get("countryCode");
    }
    else if (p.containsKey("gatewaySwitching")) gatewaySwitching = Boolean.parseBoolean(p.get("gatewaySwitching"));
    else if (p.containsKey("scan")) return scan(p.getOrDefault("adapter", ""));
    else if (p.containsKey("connect")) connect(p.get("connect"), p.getOrDefault("adapter", ""));
    else if (p.containsKey("disconnect"))
    {
      checkStation(p.getOrDefault("adapter", ""));
      wpaState = "DISCONNECTED";
      ssid = "";
      ipAddress = "";
    }
    else throw new IOException("unknown request " + p.keySet());
    return "<ok" + a("requiresReboot", requiresReboot) + "/>";
  }

  private static XElem parse(String content) throws IOException
  {
    if (content == null) throw new IOException("no document sent");
    try { return XParser.make(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))).parse(); }
    catch (Exception e) { throw new IOException(e.getMessage(), e); }
  }

  /** Changing to or from host (access point) mode takes a reboot. */
  private void setSwitch(int position) throws IOException
  {
    if (getString(switchType).equals("hardware")) throw new IOException("the Wi-Fi switch is a hardware switch");
    if (position < 0 || position > 3) throw new IOException("invalid switch position " + position);
    // Only a move across the 0-1 and 2-3 halves sets requiresReboot (1 to 2 does, 2 to 3 does
    // not), and only the servlet's reboot() clears it, since this stub restarts nothing.
    if ((position >= 2) != (switchPosition >= 2)) requiresReboot = true;
    switchPosition = position;
  }

  private void save(XElem doc) throws IOException
  {
    enabled = doc.getb("wifiEnabled", enabled);
    int position = doc.geti("wifiSwitch", switchPosition);
    if (position != switchPosition) setSwitch(position);
    String cc = doc.get("countryCode", country());
    if (!cc.equals(country()) && !getSku().equals("US") && !getSku().equals("EU"))
    {
      if (!supportedCountries().contains(cc)) throw new IOException("unsupported country " + cc);
      countryCode = cc;
    }
    XElem sta = doc.elem("stationSettings");
    if (sta != null)
    {
      gatewaySwitching = sta.getb("switchDefaultGateway", gatewaySwitching);
      XElem nets = sta.elem("networks");
      if (nets != null)
      {
        networks.clear();
        for (XElem n : nets.elems("network"))
        {
          Map<String, String> block = new LinkedHashMap<>();
          for (String k : NETWORK_FIELDS) block.put(k, n.get(k, ""));
          networks.add(block);
        }
      }
    }
    XElem apSettings = doc.elem("accessPointSettings");
    if (apSettings != null)
    {
      boolean changed = false;
      for (String k : new ArrayList<>(ap.keySet()))
      {
        String v = apSettings.get(k, ap.get(k));
        changed |= !v.equals(ap.get(k));
        ap.put(k, v);
      }
      XElem d = apSettings.elem("dhcpd");
      if (d != null)
        for (String k : new ArrayList<>(dhcpd.keySet()))
        {
          String v = d.get(k, dhcpd.get(k));
          changed |= !v.equals(dhcpd.get(k));
          dhcpd.put(k, v);
        }
      // The access point takes new settings at the next boot.
      if (changed && switchPosition >= 2) requiresReboot = true;
    }
  }

  private void checkStation(String adapter) throws IOException
  {
    if (!enabled || switchPosition != 1) throw new IOException("the radio is not in client mode");
    if (!adapter.equals(getString(staAdapter))) throw new IOException("no station adapter " + adapter);
  }

  private String scan(String adapter) throws IOException
  {
    checkStation(adapter);
    StringBuilder x = new StringBuilder("<scan>");
    for (BWifiBss b : getChildren(BWifiBss.class))
      x.append("<bss").append(a("ssid", b.getBoolean(BWifiBss.broadcast) ? b.getString(BWifiBss.ssid) : ""))
        .append(a("bssid", b.getString(BWifiBss.bssid))).append(a("frequency", b.getInt(BWifiBss.frequency)))
        .append(a("signal", b.getInt(BWifiBss.signal))).append(a("flags", b.getString(BWifiBss.flags))).append("/>");
    return x.append("</scan>").toString();
  }

  /**
   * Connects to a network of the database (by index on "qnxwifi", else by SSID): completed when it
   * is in range and takes the block's key, disconnected when it refuses the key, scanning when it is
   * not in range.
   */
  private void connect(String id, String adapter) throws IOException
  {
    checkStation(adapter);
    Map<String, String> block = null;
    if (servletName().equals("qnxwifi"))
    {
      try { block = networks.get(Integer.parseInt(id)); }
      catch (RuntimeException e) { block = null; }
    }
    else for (Map<String, String> n : networks) if (n.get("ssid").equals(id)) block = n;
    if (block == null) throw new IOException("no network " + id + " in the database");
    if (block.get("disabled").equals("1")) throw new IOException("network " + id + " is disabled");
    ssid = block.get("ssid");
    ipAddress = "";
    wpaState = "SCANNING";
    // Unlike a real radio, the outcome comes at once from the child BWifiBss components: the first
    // with the block's SSID completes unless its flags name PSK or SAE and its passphrase differs
    // from the block's psk; with no match the state stays SCANNING.
    for (BWifiBss b : getChildren(BWifiBss.class))
    {
      if (!b.getString(BWifiBss.ssid).equals(ssid)) continue;
      boolean secured = b.getString(BWifiBss.flags).matches(".*(PSK|SAE).*");
      if (secured && !block.get("psk").equals(b.getString(BWifiBss.passphrase))) { wpaState = "DISCONNECTED"; ssid = ""; return; }
      wpaState = "COMPLETED";
      ipAddress = b.getString(BWifiBss.clientAddress);
      return;
    }
  }

  /** 2.4 GHz channels 1-11 in the Americas, else 1-13; 5 GHz channels 36-64 and 100-140, and 149-165 in the Americas. */
  private static String channelsXml(String country)
  {
    boolean americas = Arrays.asList("US", "CA", "MX", "BR").contains(country);
    List<Integer> freqs = new ArrayList<>();
    // 2.4 GHz frequencies are 2407 + 5 × channel (channel 6 gives 2437); 5 GHz ones are 5000 + 5 ×
    // channel (36 gives 5180).
    for (int ch = 1; ch <= (americas ? 11 : 13); ch++) freqs.add(2407 + 5 * ch);
    for (int ch = 36; ch <= 64; ch += 4) freqs.add(5000 + 5 * ch);
    for (int ch = 100; ch <= 140; ch += 4) freqs.add(5000 + 5 * ch);
    if (americas) for (int ch = 149; ch <= 165; ch += 4) freqs.add(5000 + 5 * ch);
    StringBuilder x = new StringBuilder("<channels>");
    for (int f : freqs) x.append("<channel").append(a("frequency", f)).append("/>");
    return x.append("</channels>").toString();
  }

  private String settingsXml()
  {
    StringBuilder x = new StringBuilder("<wifi");
    x.append(a("wifiSku", getSku())).append(a("wifiEnabled", enabled)).append(a("wifiSwitch", switchPosition))
      .append(a("wifiSwitchType", getString(switchType))).append(a("wifimonState", monitorState()))
      .append(a("countryCode", country())).append(a("readonly", getBoolean(readonly)))
      .append(a("requiresReboot", requiresReboot)).append(a("allowListFile", getString(allowListFile))).append(">");
    x.append("<stationSettings").append(a("staAdapter", getString(staAdapter))).append(a("wpaState", switchPosition == 1 && enabled ? wpaState : "NOT_RUNNING"))
      .append(a("ssid", ssid)).append(a("address", getString(macAddress))).append(a("ipAddress", ipAddress))
      .append(a("switchDefaultGateway", gatewaySwitching)).append("><networks>");
    for (Map<String, String> n : networks)
    {
      x.append("<network");
      for (Map.Entry<String, String> e : n.entrySet()) x.append(a(e.getKey(), e.getValue()));
      x.append("/>");
    }
    x.append("</networks></stationSettings><accessPointSettings").append(a("sapAdapter", getString(sapAdapter)));
    for (Map.Entry<String, String> e : ap.entrySet()) x.append(a(e.getKey(), e.getValue()));
    x.append("><dhcpd");
    for (Map.Entry<String, String> e : dhcpd.entrySet()) x.append(a(e.getKey(), e.getValue()));
    x.append("/></accessPointSettings><tcpip>");
    BIService tcpip = Sys.findService(BTcpIpPlatformService.TYPE).orElse(null);
    if (tcpip != null)
      for (BTcpIpAdapterSettings s : ((BTcpIpPlatformService)tcpip).getSettings().getAdapters().getChildren(BTcpIpAdapterSettings.class))
        x.append("<adapter").append(a("id", s.getAdapterId())).append(a("ipAddress", s.getIpAddress())).append(a("subnetMask", s.getSubnetMask())).append("/>");
    return x.append("</tcpip></wifi>").toString();
  }

  private static String a(String name, Object value)
  {
    return " " + name + "=\"" + String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\"";
  }

  private static final String[] NETWORK_FIELDS = { "ssid", "proto", "key_mgmt", "pairwise", "group", "psk", "scan_ssid", "priority", "disabled" };

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiPlatformService.class);
}
