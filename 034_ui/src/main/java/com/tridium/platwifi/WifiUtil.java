/*
 * Talks to a device's platform daemon through its Wi-Fi servlet and maps between the daemon's XML
 * and this package's components. Every request goes through send, which picks the servlet the host
 * supports, sends a query with an optional XML body, and parses the reply. settingsDoc wraps it
 * for reads that must not throw checked exceptions, and command wraps it for commands that report
 * only success. loadFromSession and saveToSession move a whole BWifiSettings in one document,
 * while the list, scan and radio methods each make their own round trip. The conversion helpers at
 * the end translate frequencies, hardware modes and supplicant states.
 */
package com.tridium.platwifi;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.message.WiFiServletType;
import com.tridium.platform.daemon.message.XmlResponseMessage;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.dhcpd.BDhcpdAdapterSettings;
import com.tridium.platwifi.security.BHapdEncryptionMethod;
import com.tridium.platwifi.security.BHapdKeyManagementEnum;
import com.tridium.platwifi.security.BHapdWpaConfigEnum;
import com.tridium.platwifi.security.BWifiAuthenticationMethod;
import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiKeyManagementEnum;
import com.tridium.platwifi.security.BWifiProtocol;
import com.tridium.platwifi.security.BWifiSecurityPolicy;
import com.tridium.platwifi.security.BWifiSecuritySettings;
import com.tridium.platwifi.security.BWifiWPA2PSKSettings;
import com.tridium.platwifi.security.BWifiWPA3SAESettings;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.platwifi.status.BWifiSupplicantStateEnum;
import com.tridium.platwifi.status.BWifiSwitchEnum;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * The Wi-Fi settings, state and commands of a device, through its platform daemon's Wi-Fi servlet
 * ("qnxwifi" on QNX devices, else "wifi").
 * <p>
 * The servlet answers XML. Its settings document is a {@code <wifi>} element: the radio (wifiSku,
 * wifiEnabled, wifiSwitch, wifiSwitchType, wifimonState, countryCode, readonly, requiresReboot,
 * allowListFile), {@code <stationSettings>} (the supplicant's state and {@code <networks>}, whose
 * {@code <network>} attributes are the supplicant's network block fields),
 * {@code <accessPointSettings>} (the access point daemon's settings and its {@code <dhcpd>} server)
 * and {@code <tcpip>} (the host's adapters). Scans list {@code <bss>} elements as the supplicant
 * reports them: frequency in MHz, signal in dBm and flags such as "[WPA2-PSK-CCMP][ESS]".
 */
public final class WifiUtil
{
  private WifiUtil() { }

////////////////////////////////////////////////////////////////
// Servlet
////////////////////////////////////////////////////////////////

  /** The Wi-Fi servlet of the session's daemon, or null when the device has none. */
  public static WiFiServletType getWiFiServletType(BDaemonSession session)
  {
    // Walks the servlet types in declaration order and returns the first one the host supports, so
    // if a host supported both, the earlier constant would win. A null session fails here, which
    // is why supportsWiFi checks for null first.
    BDaemonSession.HostProperties host = session.getHostProperties();
    for (WiFiServletType t : WiFiServletType.values())
      if (host.supportsServlet(t.name())) return t;
    return null;
  }

  public static boolean supportsWiFi(BDaemonSession session)
  {
    // Null-safe check to make before calling the other methods, which all reach the session
    // through getWiFiServletType.
    return session != null && getWiFiServletType(session) != null;
  }

  /** Sends a request to the Wi-Fi servlet ("name=value&..." and an optional XML document). */
  private static XElem send(BDaemonSession session, String query, String content)
    throws Exception
  {
    // Resolved on every request; a host without a Wi-Fi servlet fails here with an IOException
    // before anything is sent.
    WiFiServletType t = getWiFiServletType(session);
    if (t == null) throw new IOException("Wi-Fi is not supported on platform");
    // The message string is the servlet name followed by the query, e.g. "wifi?sendSettings=true".
    // The query must already be URL-encoded, which callers do with enc.
    String message = t.name() + "?" + query;
    // The anonymous message exposes the prepared string and the optional XML body; the body is
    // null for plain queries.
    XmlResponseMessage msg = new XmlResponseMessage()
    {
      @Override
      public String getMessageString() { return message; }

      @Override
      public String getContent() { return content; }
    };
    // The reply stream is parsed as a whole and its root element returned; any transport or parse
    // failure propagates to the caller.
    return XParser.make(session.getInputStream(msg)).parse();
  }

  private static XElem settingsDoc(BDaemonSession session)
  {
    // Runtime exceptions pass through unchanged, while checked ones are wrapped in
    // IllegalStateException, so the read-only getters can leave Exception out of their signatures.
    try { return send(session, "sendSettings=true", null); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new IllegalStateException("Cannot read the Wi-Fi settings: " + e.getMessage(), e); }
  }

  /** Sends a command; false when the servlet refuses it. */
  private static boolean command(BDaemonSession session, String query)
  {
    // Any failure, from a missing servlet to a refused request or an unparsable reply, is logged
    // at WARNING and turned into false; the reply itself is ignored.
    try
    {
      send(session, query, null);
      return true;
    }
    catch (Exception e)
    {
      LOG.log(Level.WARNING, "Wi-Fi command " + query + " failed", e);
      return false;
    }
  }

////////////////////////////////////////////////////////////////
// Radio
////////////////////////////////////////////////////////////////

  /** The radio's SKU: "US", "EU", "XX" (no Wi-Fi) or another (countries from the daemon). */
  public static String wifiSkuFromSession(BDaemonSession session)
  {
    // Fetches the whole settings document for this one attribute; returns an empty string when the
    // daemon leaves it out.
    return settingsDoc(session).get("wifiSku", "");
  }

  public static void monitorDataFromSession(BWifiMonitorData data, BDaemonSession session)
  {
    // Like the other single-value readers, this costs a full settings request; loadFromSession
    // fills the same fields from its single document.
    loadMonitorData(data, settingsDoc(session));
  }

  private static void loadMonitorData(BWifiMonitorData data, XElem doc)
  {
    // Missing attributes fall back to disabled, switch ordinal 0 and an empty state.
    data.setWifiEnabled(doc.getb("wifiEnabled", false));
    // The daemon's wifiSwitch number is taken as the enum ordinal, the same number saveToSession
    // writes.
    data.setWifiSwitchPosition(BWifiSwitchEnum.make(doc.geti("wifiSwitch", 0)));
    data.setWifimonState(doc.get("wifimonState", ""));
  }

  public static String countryCodeFromSession(BDaemonSession session)
  {
    return settingsDoc(session).get("countryCode", "");
  }

  /** Adds the countries the radio supports, as "CC-Name". */
  public static void countryListFromSession(List<String> countries, BDaemonSession session)
    throws Exception
  {
    // Appends to the caller's list without clearing it. A country without a name repeats its code,
    // e.g. code "DE" alone gives "DE-DE".
    for (XElem c : send(session, "sendCountries=true", null).elems("country"))
      countries.add(c.get("code") + "-" + c.get("name", c.get("code")));
  }

  public static boolean wifiEnabledToSession(boolean enabled, BDaemonSession session)
  {
    // Sends "enable=true" or "enable=false"; the result says only whether the request succeeded.
    return command(session, "enable=" + enabled);
  }

  public static boolean wifiSwitchPositionToSession(BWifiSwitchEnum position, BDaemonSession session)
  {
    // The position travels as its ordinal, as in the settings document.
    return command(session, "switch=" + position.getOrdinal());
  }

  public static boolean countryCodeToSession(String countryCode, BDaemonSession session)
  {
    // URL-encoded so that spaces or ampersands cannot break the query; a null code is sent as an
    // empty value.
    return command(session, "countryCode=" + enc(countryCode));
  }

////////////////////////////////////////////////////////////////
// Settings
////////////////////////////////////////////////////////////////

  /** Loads the device's Wi-Fi settings (and its TCP/IP adapters) into the settings. */
  public static void loadFromSession(BWifiSettings settings, BDaemonSession session)
  {
    // One request serves every part below. A stationSettings or accessPointSettings element
    // missing from the document leaves its fields as they were, while the top-level fields always
    // take their defaults and the TCP/IP adapters are always cleared.
    XElem doc = settingsDoc(session);
    // Fills monitorData from the same document, so its wifiEnabled agrees with the settings' own
    // flag right after a load.
    loadMonitorData(settings.getMonitorData(), doc);
    settings.setWifiEnabled(doc.getb("wifiEnabled", false));
    settings.setCountryCode(doc.get("countryCode", ""));
    settings.setWifiSwitchType("hardware".equals(doc.get("wifiSwitchType", "")) ? BWifiSwitchTypeEnum.hardware : BWifiSwitchTypeEnum.software);
    settings.setWifiReadonly(doc.getb("readonly", false));
    settings.setWifiRequiresReboot(doc.getb("requiresReboot", false));
    settings.setAllowListFilePath(doc.get("allowListFile", ""));

    XElem sta = doc.elem("stationSettings");
    if (sta != null)
    {
      settings.setStaAdapterName(sta.get("staAdapter", ""));
      settings.setStaWpaSupplicantState(toSupplicantState(sta.get("wpaState", "")));
      settings.setStaCurrentNetworkSsid(sta.get("ssid", ""));
      settings.setStaCurrentNetworkAddress(sta.get("address", ""));
      settings.setStaCurrentNetworkIpAddress(sta.get("ipAddress", ""));
      settings.setStaSwitchDefaultGateway(sta.getb("switchDefaultGateway", false));
      XElem networks = sta.elem("networks");
      if (networks != null)
      {
        BSupplicantNetBlockVector blocks = settings.getSupplicantNetworkBlocks();
        // Clearing happens only inside the networks branch, so a document without that element
        // keeps the previously loaded blocks.
        blocks.removeAll();
        for (XElem n : networks.elems("network"))
        {
          BSupplicantNetBlock b = new BSupplicantNetBlock();
          b.setString(BSupplicantNetBlock.ssid, n.get("ssid", ""), null);
          b.setString(BSupplicantNetBlock.proto, n.get("proto", ""), null);
          b.setString(BSupplicantNetBlock.key_mgmt, n.get("key_mgmt", ""), null);
          b.setString(BSupplicantNetBlock.pairwise, n.get("pairwise", ""), null);
          b.setString(BSupplicantNetBlock.group, n.get("group", ""), null);
          b.set(BSupplicantNetBlock.psk, BPassword.make(n.get("psk", "")), null);
          b.setInt(BSupplicantNetBlock.scan_ssid, n.geti("scan_ssid", 0), null);
          b.setInt(BSupplicantNetBlock.priority, n.geti("priority", 0), null);
          // Any nonzero disabled value counts as disabled, e.g. "1".
          b.setBoolean(BSupplicantNetBlock.disabled, n.geti("disabled", 0) != 0, null);
          // Slot names come from the escaped SSID, so two blocks with the same SSID would ask for
          // the same slot name.
          blocks.add(SlotPath.escape(b.getSsid()), b, 3);
        }
      }
    }

    XElem ap = doc.elem("accessPointSettings");
    if (ap != null)
    {
      // The adapter name is kept in a local because it also names the DHCP subnet added below.
      String adapter = ap.get("sapAdapter", "");
      settings.setSapAdapterName(adapter);
      settings.setSapAdapterIp(ap.get("ipAddress", ""));
      settings.setSapAdapterNetmask(ap.get("netmask", ""));
      settings.setSapSsid(ap.get("ssid", ""));
      settings.setIgnoreBroadcastSsid(ap.geti("ignore_broadcast_ssid", 0));
      settings.setSapWpaPassphrase(BPassword.make(ap.get("wpa_passphrase", "")));
      // The daemon's wpa number becomes the ordinal directly, with WPA2 as the fallback when the
      // attribute is missing.
      settings.setSapWpa(BHapdWpaConfigEnum.make(ap.geti("wpa", BHapdWpaConfigEnum.WPA2)));
      // Parses the key management text and keeps only the SAE distinction; every other result,
      // including one from an empty attribute, becomes wpaPsk.
      settings.setSapWpaKeyMgmt(BWifiKeyManagementEnum.toWifiKeyManagementEnum(ap.get("wpa_key_mgmt", "")) == BWifiKeyManagementEnum.sae
        ? BHapdKeyManagementEnum.sae : BHapdKeyManagementEnum.wpaPsk);
      BWifiEncryptionMethod pairwise = BWifiEncryptionMethod.toWifiEncryptionMethod(ap.get("wpa_pairwise", ""));
      // Only an exact tkip or ccmp result keeps its method; any other parse result becomes
      // ccmpTkip.
      settings.setSapWpaPairwise(pairwise == BWifiEncryptionMethod.tkip ? BHapdEncryptionMethod.tkip
        : pairwise == BWifiEncryptionMethod.ccmp ? BHapdEncryptionMethod.ccmp : BHapdEncryptionMethod.ccmpTkip);
      // Seconds from the daemon, defaulting to 300, which is the same five minutes as the
      // property's default.
      settings.setSapTimeout(BRelTime.makeSeconds(ap.geti("ap_max_inactivity", 300)));
      int channel = ap.geti("channel", 0);
      settings.setSapChannel(channel);
      // Channels 1 to 14 belong to 2.4 GHz, so channel 6 gives band24 and channel 36 gives band50.
      // Channel 0, the value used when the attribute is missing, also gives band24.
      settings.setSapFreqBand(channel < 15 ? BWifiFreqBandEnum.band24 : BWifiFreqBandEnum.band50);
      // hw_mode defaults to "g"; a nonzero ieee80211n overrides it with 802.11n.
      settings.setSapHwMode(toHwMode(ap.get("hw_mode", "g"), ap.geti("ieee80211n", 0) != 0));
      String ht = ap.get("ht_capab", "");
      // Any mention of HT40 selects a 40 MHz mode: "[HT20][HT40+]" gives ht20ht40, "[HT40+]" gives
      // ht40, and text without HT40 gives ht20.
      settings.setSapHtCapab(ht.contains("HT40") ? (ht.contains("HT20") ? BHtCapabilityEnum.ht20ht40 : BHtCapabilityEnum.ht40) : BHtCapabilityEnum.ht20);
      // Only macaddr_acl 1 enables the allow list; 0 and any other value leave it off.
      settings.setUseAllowList(ap.geti("macaddr_acl", 0) == 1);

      BComponent subnets = settings.getDhcpdHostSettings().getDhcpdSubnets();
      // The subnets are cleared whenever access point settings are present, then rebuilt with at
      // most one entry from the dhcpd element.
      subnets.removeAll();
      XElem d = ap.elem("dhcpd");
      if (d != null)
      {
        // The subnet is tied to the access point adapter by both id and OS name and marked
        // writable and IPv4-capable; enabled defaults to true.
        BDhcpdAdapterSettings s = new BDhcpdAdapterSettings();
        s.setAdapterId(adapter);
        s.setAdapterOsName(adapter);
        s.setIsReadOnly(false);
        s.setIsDhcpdIpv4Supported(true);
        s.setIsDhcpdIpv4Enabled(d.getb("enabled", true));
        s.setSubnet(d.get("subnet", ""));
        s.setSubnetMask(d.get("netmask", ""));
        s.setStartClientAddress(d.get("start", ""));
        s.setRange(d.geti("range", 1));
        // Lease times arrive in seconds: the default 3600 is one hour and 86400 is one day.
        s.setDefaultLeaseTime(BRelTime.makeSeconds(d.geti("defaultLeaseTime", 3600)));
        s.setMaxLeaseTime(BRelTime.makeSeconds(d.geti("maxLeaseTime", 86400)));
        // Named by the escaped adapter name so that saveToSession can find it again with the same
        // escape.
        subnets.add(SlotPath.escape(adapter), s, 3);
      }
    }

    XElem tcpip = doc.elem("tcpip");
    BComponent adapters = settings.getTcpIpHostSettings().getAdapters();
    // Cleared before the null check, so a document without a tcpip element leaves no adapters at
    // all.
    adapters.removeAll();
    if (tcpip != null)
      for (XElem a : tcpip.elems("adapter"))
      {
        BTcpIpAdapterSettings s = new BTcpIpAdapterSettings();
        s.setString(BTcpIpAdapterSettings.adapterId, a.get("id", ""), null);
        s.setString(BTcpIpAdapterSettings.ipAddress, a.get("ipAddress", ""), null);
        s.setString(BTcpIpAdapterSettings.subnetMask, a.get("subnetMask", ""), null);
        // The slot name falls back to "adapter" when the id is missing, while adapterId itself is
        // left empty.
        adapters.add(SlotPath.escape(a.get("id", "adapter")), s);
      }
  }

  /**
   * Saves the settings in the device. The station's network blocks are written only when the
   * context's facet "wifiSaveSupplicant" is true (a change of the network database); the daemon
   * keeps its own otherwise. The device answers whether a reboot must apply them.
   */
  public static void saveToSession(BWifiSettings settings, BDaemonSession session, Context cx)
    throws Exception
  {
    // A null context, or one without the facet, keeps the daemon's current network database.
    boolean saveSupplicant = cx != null && cx.getFacets().getb("wifiSaveSupplicant", false);
    // The document is built by hand; every attribute value passes through attr, which escapes XML
    // special characters.
    StringBuilder x = new StringBuilder("<wifi");
    attr(x, "wifiEnabled", settings.getWifiEnabled());
    // The switch comes from monitorData, so changing the position means setting it there.
    attr(x, "wifiSwitch", settings.getMonitorData().getWifiSwitchPosition().getOrdinal());
    attr(x, "countryCode", settings.getCountryCode());
    x.append(">\n <stationSettings");
    attr(x, "switchDefaultGateway", settings.getStaSwitchDefaultGateway());
    x.append(">\n");
    if (saveSupplicant)
    {
      x.append("  <networks>\n");
      // Each block child is written as one network element in child order, using the same
      // attribute names loadFromSession reads.
      for (BSupplicantNetBlock b : settings.getSupplicantNetworkBlocks().getChildren(BSupplicantNetBlock.class))
      {
        x.append("   <network");
        attr(x, "ssid", b.getSsid());
        attr(x, "proto", b.getProto());
        attr(x, "key_mgmt", b.getKey_mgmt());
        attr(x, "pairwise", b.getPairwise());
        attr(x, "group", b.getGroup());
        attr(x, "psk", b.getPsk().getValue());
        attr(x, "scan_ssid", b.getScan_ssid());
        attr(x, "priority", b.getPriority());
        // The boolean goes out as 1 or 0, which the nonzero test on load reads back.
        attr(x, "disabled", b.getDisabled() ? 1 : 0);
        x.append("/>\n");
      }
      x.append("  </networks>\n");
    }
    x.append(" </stationSettings>\n <accessPointSettings");
    String adapter = settings.getSapAdapterName();
    attr(x, "sapAdapter", adapter);
    attr(x, "ipAddress", settings.getSapAdapterIp());
    attr(x, "netmask", settings.getSapAdapterNetmask());
    attr(x, "ssid", settings.getSapSsid());
    attr(x, "ignore_broadcast_ssid", settings.getIgnoreBroadcastSsid());
    attr(x, "wpa_passphrase", settings.getSapWpaPassphrase().getValue());
    // Mirrors the load: the ordinal is the daemon's wpa number.
    attr(x, "wpa", settings.getSapWpa().getOrdinal());
    attr(x, "wpa_key_mgmt", settings.getSapWpaKeyMgmt() == BHapdKeyManagementEnum.sae ? "SAE" : "WPA-PSK");
    BHapdEncryptionMethod pairwise = settings.getSapWpaPairwise();
    attr(x, "wpa_pairwise", pairwise == BHapdEncryptionMethod.ccmp ? "CCMP" : pairwise == BHapdEncryptionMethod.tkip ? "TKIP" : "CCMP TKIP");
    // Converts milliseconds to whole seconds, truncating: 90500 ms gives 90.
    attr(x, "ap_max_inactivity", (int)(settings.getSapTimeout().getMillis() / 1000));
    int channel = settings.getSapChannel();
    attr(x, "channel", channel);
    BHapdHwModeEnum mode = settings.getSapHwMode();
    // 802.11n on a channel above 14 is sent as hw_mode "a", otherwise as "g"; 802.11a and 802.11b
    // keep their letters. Together with ieee80211n this reproduces the same mode on the next load.
    attr(x, "hw_mode", mode == BHapdHwModeEnum.ieee802_11a ? "a" : mode == BHapdHwModeEnum.ieee802_11b ? "b"
      : mode == BHapdHwModeEnum.ieee802_11n && channel > 14 ? "a" : "g");
    attr(x, "ieee80211n", mode == BHapdHwModeEnum.ieee802_11n ? 1 : 0);
    BHtCapabilityEnum ht = settings.getSapHtCapab();
    // Each choice maps to a text whose HT20 and HT40 mentions the load parser turns back into the
    // same value.
    attr(x, "ht_capab", ht == BHtCapabilityEnum.ht40 ? "[HT40+]" : ht == BHtCapabilityEnum.ht20ht40 ? "[HT20][HT40+]" : "[HT20]");
    attr(x, "macaddr_acl", settings.getUseAllowList() ? 1 : 0);
    x.append(">\n");
    BComponent subnets = settings.getDhcpdHostSettings().getDhcpdSubnets();
    // The subnet is looked up under the escaped adapter name that loadFromSession used. An empty
    // adapter name skips the lookup, and then no dhcpd element is sent.
    BDhcpdAdapterSettings d = adapter.isEmpty() ? null : (BDhcpdAdapterSettings)subnets.get(SlotPath.escape(adapter));
    if (d != null)
    {
      x.append("  <dhcpd");
      attr(x, "enabled", d.getIsDhcpdIpv4Enabled());
      attr(x, "subnet", d.getSubnet());
      attr(x, "netmask", d.getSubnetMask());
      attr(x, "start", d.getStartClientAddress());
      attr(x, "range", d.getRange());
      attr(x, "defaultLeaseTime", (int)(d.getDefaultLeaseTime().getMillis() / 1000));
      attr(x, "maxLeaseTime", (int)(d.getMaxLeaseTime().getMillis() / 1000));
      x.append("/>\n");
    }
    x.append(" </accessPointSettings>\n</wifi>\n");
    // The daemon's answer replaces requiresReboot; a failure throws before the flag changes.
    XElem answer = send(session, "saveSettings=true", x.toString());
    settings.setWifiRequiresReboot(answer.getb("requiresReboot", false));
  }

////////////////////////////////////////////////////////////////
// Station (client) adapter
////////////////////////////////////////////////////////////////

  /** Scans for networks with the adapter, waiting at most the timeout (ms) for the scan. */
  public static BWifiNetworkVector discoverFromSession(String adapter, BDaemonSession session, int timeout)
    throws Exception
  {
    // The timeout is used only in the query, for the daemon to apply.
    XElem scan = send(session, "scan=true&adapter=" + enc(adapter) + "&timeout=" + timeout, null);
    BWifiNetworkVector result = new BWifiNetworkVector();
    for (XElem bss : scan.elems("bss"))
    {
      BWifiNetwork n = new BWifiNetwork();
      String ssid = bss.get("ssid", "");
      // Frequency in MHz, or 0 when missing, which toChannel turns into channel 0.
      int freq = bss.geti("frequency", 0);
      n.setSsid(ssid);
      n.setBssid(bss.get("bssid", ""));
      n.setChannel(toChannel(freq));
      // Maps dBm to percent by doubling the distance above -100 dBm and clamping the result to
      // 0..100. For example, -60 dBm gives 80, -40 dBm would give 120 and is capped at 100, and a
      // missing signal gives 0.
      n.setSignalStrength(Math.max(0, Math.min(100, 2 * (bss.geti("signal", -100) + 100))));
      // An empty SSID in a scan marks a hidden network.
      n.setSsidBroadcasted(!ssid.isEmpty());
      String flags = bss.get("flags", "");
      n.setScanResultFlags(flags);
      securityFromFlags(n, flags);
      result.add("net?", n);
    }
    return result;
  }

  /**
   * The mode and security of a scanned network from its flags: "[WPA-PSK-TKIP]", "[WPA2-PSK-CCMP]",
   * "[RSN-SAE-CCMP]", "[WEP]", "[ESS]" (infrastructure) or "[IBSS]" (ad-hoc).
   */
  private static void securityFromFlags(BWifiNetwork n, String flags)
  {
    StringBuilder proto = new StringBuilder(), keyMgmt = new StringBuilder();
    String ciphers = "";
    // Dropping "]" and splitting on "[" turns "[WPA2-PSK-CCMP][ESS]" into "", "WPA2-PSK-CCMP" and
    // "ESS".
    for (String f : flags.replace("]", "").split("\\["))
    {
      // IBSS switches the network to ad-hoc; ESS and other flags leave the mode alone.
      if (f.equals("IBSS")) n.setMode(BWifiNetworkMode.adhoc);
      String[] p = f.split("-");
      // Only flags with protocol, key management and cipher parts count. "[WEP]", "[ESS]" and the
      // empty leading piece are skipped, while "WPA2-EAP-CCMP-preauth" still counts through its
      // first three parts.
      if (p.length < 3 || !(p[0].equals("WPA") || p[0].equals("WPA2") || p[0].equals("RSN"))) continue;
      // WPA2 and RSN both map to RSN, so a network with "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" collects "
      // WPA RSN".
      proto.append(p[0].equals("WPA") ? " WPA" : " RSN");
      // Each "+"-joined method is translated: PSK becomes WPA-PSK, EAP becomes WPA-EAP, and others
      // such as SAE pass through. So "PSK+SAE" adds " WPA-PSK SAE".
      for (String k : p[1].split("\\+")) keyMgmt.append(k.equals("PSK") ? " WPA-PSK" : k.equals("EAP") ? " WPA-EAP" : " " + k);
      // Each counted flag overwrites the ciphers, so only the last flag's ciphers remain;
      // "CCMP+TKIP" becomes "CCMP TKIP".
      ciphers = p[2].replace('+', ' ');
    }
    String protoText = proto.toString().trim();
    // The key management text is handed to the parser untrimmed, e.g. " WPA-PSK" for
    // "[WPA2-PSK-CCMP][ESS]".
    BWifiKeyManagementEnum km = BWifiKeyManagementEnum.toWifiKeyManagementEnum(keyMgmt.toString());
    // No counted flag means no protocol text and policy none. Otherwise the policy is derived from
    // the protocol text, open authentication and the key management.
    BWifiSecurityPolicy policy = protoText.isEmpty() ? BWifiSecurityPolicy.none
      : BWifiSecurityPolicy.toSecurityPolicy(protoText, BWifiAuthenticationMethod.open, km);
    n.setProtocols(BWifiProtocol.toWifiProtocol(protoText));
    n.setSecurityPolicies(policy);
    BWifiSecuritySettings settings;
    if (policy == BWifiSecurityPolicy.none) settings = new BWifiSecuritySettings();
    else
    {
      // wpa_3_sae gets SAE settings, wpa_psk gets WPA settings, and any other secured policy gets
      // WPA2 settings. All three share the setters below because they are BWifiWPAPSKSettings.
      BWifiWPAPSKSettings s = policy == BWifiSecurityPolicy.wpa_3_sae ? new BWifiWPA3SAESettings()
        : policy == BWifiSecurityPolicy.wpa_psk ? new BWifiWPAPSKSettings() : new BWifiWPA2PSKSettings();
      s.setKeyManagement(km);
      // Pairwise and group ciphers both come from the same text, since the flags carry only one
      // cipher list.
      s.setPairwiseCipher(BWifiEncryptionMethod.toWifiEncryptionMethod(ciphers));
      s.setGroupCipher(BWifiEncryptionMethod.toWifiEncryptionMethod(ciphers));
      settings = s;
    }
    n.setSecuritySettings(settings);
  }

  /** Connects the adapter to a network of the database: its index on "qnxwifi", else its SSID. */
  public static boolean connectFromSession(String adapter, String networkId, BDaemonSession session)
  {
    // The network id is passed through as given, only URL-encoded.
    return command(session, "connect=" + enc(networkId) + "&adapter=" + enc(adapter));
  }

  public static boolean disconnectFromSession(String adapter, BDaemonSession session)
  {
    return command(session, "disconnect=true&adapter=" + enc(adapter));
  }

////////////////////////////////////////////////////////////////
// Access point (SAP) adapter
////////////////////////////////////////////////////////////////

  /** Loads the allow list kept in the device's file. */
  public static void allowListFromSession(BWifiMacAddressVector allowList, BDaemonSession session, String path)
    throws Exception
  {
    // The list is cleared only after the daemon has answered, so a failed request leaves the
    // previous entries in place.
    XElem list = send(session, "sendAllowList=true&file=" + enc(path), null);
    allowList.removeAll();
    for (XElem m : list.elems("mac"))
    {
      BWifiMacAddress a = new BWifiMacAddress();
      a.setMac(m.get("value"));
      allowList.add("mac?", a);
    }
  }

  /** Writes the allow list to the device's file. */
  public static void allowListToSession(BWifiMacAddressVector allowList, BDaemonSession session, String path)
    throws Exception
  {
    StringBuilder x = new StringBuilder("<allowList>\n");
    for (BWifiMacAddress a : allowList.getChildren(BWifiMacAddress.class))
    {
      x.append(" <mac");
      attr(x, "value", a.getMac());
      x.append("/>\n");
    }
    // Written as an allowList element with one mac element per child, the shape
    // allowListFromSession reads back.
    send(session, "saveAllowList=true&file=" + enc(path), x.append("</allowList>\n").toString());
  }

  /** Loads the clients connected to the access point. */
  public static void clientListFromSession(BWifiClientListVector clients, BDaemonSession session)
    throws Exception
  {
    // Cleared before the request, so a failure leaves the list empty rather than stale.
    clients.removeAll();
    for (XElem c : send(session, "sendClients=true", null).elems("client"))
    {
      BWifiClientListEntry e = new BWifiClientListEntry();
      e.setMac(c.get("mac"));
      e.setTime(BRelTime.makeSeconds(c.geti("connected", 0)));
      clients.add("client?", e);
    }
  }

  /** Loads the channels the country allows. */
  public static void channelListFromSession(BWifiChannelListVector channels, BDaemonSession session, String countryCode)
    throws Exception
  {
    // Cleared before the request, as with the client list.
    channels.removeAll();
    for (XElem c : send(session, "sendChannels=true&country=" + enc(countryCode), null).elems("channel"))
    {
      int freq = c.geti("frequency", 0);
      BWifiChannelListEntry e = new BWifiChannelListEntry();
      e.setChannel(toChannel(freq));
      // The band comes from the frequency: below 3000 MHz is 2.4 GHz, so 2437 gives band24 and
      // 5180 gives band50.
      e.setBand(freq < 3000 ? BWifiFreqBandEnum.band24 : BWifiFreqBandEnum.band50);
      channels.add("channel?", e);
    }
  }

////////////////////////////////////////////////////////////////
// Conversions
////////////////////////////////////////////////////////////////

  /** The channel of a frequency (MHz) of the 2.4 or 5 GHz band. */
  static int toChannel(int freq)
  {
    // 2484 MHz is channel 14, which lies off the 5 MHz spacing of channels 1 to 13, so it is
    // matched exactly first.
    if (freq == 2484) return 14;
    // Channels 1 to 13 sit every 5 MHz from 2412: (2437 - 2407) / 5 = 6.
    if (freq >= 2412 && freq < 2484) return (freq - 2407) / 5;
    // 5 GHz channels count 5 MHz steps from 5000: (5180 - 5000) / 5 = 36.
    if (freq >= 5000 && freq < 5900) return (freq - 5000) / 5;
    // Frequencies outside both ranges, including a missing 0, give channel 0.
    return 0;
  }

  private static BHapdHwModeEnum toHwMode(String hwMode, boolean ieee80211n)
  {
    // The 802.11n flag wins regardless of the band letter.
    if (ieee80211n) return BHapdHwModeEnum.ieee802_11n;
    switch (hwMode)
    {
      case "a": return BHapdHwModeEnum.ieee802_11a;
      case "b": return BHapdHwModeEnum.ieee802_11b;
      default: return BHapdHwModeEnum.ieee802_11g;
    }
  }

  /** The state of a supplicant's "wpa_state". */
  static BWifiSupplicantStateEnum toSupplicantState(String wpaState)
  {
    // Exact, case-sensitive match on the supplicant's state names; anything else, including the
    // empty default for a missing attribute, is unknown.
    switch (wpaState)
    {
      case "NOT_RUNNING": return BWifiSupplicantStateEnum.notrunning;
      case "DISCONNECTED": return BWifiSupplicantStateEnum.disconnected;
      case "INACTIVE": return BWifiSupplicantStateEnum.inactive;
      case "SCANNING": return BWifiSupplicantStateEnum.scanning;
      case "AUTHENTICATING": return BWifiSupplicantStateEnum.authenticating;
      case "ASSOCIATING": return BWifiSupplicantStateEnum.associating;
      case "ASSOCIATED": return BWifiSupplicantStateEnum.associated;
      case "4WAY_HANDSHAKE": return BWifiSupplicantStateEnum.fourWayHandshake;
      case "GROUP_HANDSHAKE": return BWifiSupplicantStateEnum.groupHandshake;
      case "COMPLETED": return BWifiSupplicantStateEnum.completed;
      case "INTERFACE_DISABLED": return BWifiSupplicantStateEnum.interfaceDisabled;
      case "DORMANT": return BWifiSupplicantStateEnum.dormant;
      case "IDLE": return BWifiSupplicantStateEnum.idle;
      default: return BWifiSupplicantStateEnum.unknown;
    }
  }

  /**
   * URL-encodes query values in UTF-8 and turns null into an empty value, e.g. "My Net&1" becomes
   * "My+Net%261".
   */
  private static String enc(String s) { return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8); }

  private static void attr(StringBuilder x, String name, Object value)
  {
    // Values are always double-quoted, so escaping &, <, > and " is enough, e.g. a&"b is written
    // as a&amp;&quot;b. Numbers and booleans arrive as text through String.valueOf.
    x.append(' ').append(name).append("=\"");
    for (char c : String.valueOf(value).toCharArray())
    {
      switch (c)
      {
        case '&': x.append("&amp;"); break;
        case '<': x.append("&lt;"); break;
        case '>': x.append("&gt;"); break;
        case '"': x.append("&quot;"); break;
        default: x.append(c);
      }
    }
    x.append('"');
  }

  /**
   * Used by command to log refused requests together with their query.
   */
  private static final Logger LOG = Logger.getLogger("plat.wifi");
}
