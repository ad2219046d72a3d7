package com.tridium.platwifi.ui;

import com.tridium.nre.util.IPAddressUtil;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.message.WiFiServletType;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.dhcpd.BDhcpdAdapterSettings;
import com.tridium.platform.tcpip.dhcpd.BDhcpdHostSettings;
import com.tridium.platform.tcpip.dhcpd.DhcpdUtil;
import com.tridium.platform.ui.tcpip.BIpHostFE;
import com.tridium.platwifi.BHapdHwModeEnum;
import com.tridium.platwifi.BHtCapabilityEnum;
import com.tridium.platwifi.BWifiFreqBandEnum;
import com.tridium.platwifi.BWifiMacAddressVector;
import com.tridium.platwifi.BWifiSettings;
import com.tridium.platwifi.WifiUtil;
import com.tridium.platwifi.security.BHapdEncryptionMethod;
import com.tridium.platwifi.security.BHapdKeyManagementEnum;
import com.tridium.platwifi.security.BHapdWpaConfigEnum;
import com.tridium.platwifi.status.BWifiSwitchEnum;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BIntegerFE;
import com.tridium.workbench.fieldeditors.BLimitedFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;
import com.tridium.workbench.fieldeditors.BRelTimeFE;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.gx.BInsets;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.text.PasswordRenderer;
import javax.baja.ui.text.PasswordTextController;
import javax.baja.ui.text.TextController;
import javax.baja.ui.text.TextRenderer;
import javax.baja.user.BPasswordStrength;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Wifi Access Point view of the {@link com.tridium.platwifi.BWifiSettings} bean.
 * Provides functionality for the configuration of the wifi access point.
 *
 */
@NiagaraType
@NiagaraActions({@NiagaraAction(
        name = "setEnabledStates",
        flags = 4
), @NiagaraAction(
        name = "handleAdapterAddressChanged",
        flags = 4
), @NiagaraAction(
        name = "handlePassphraseChanged",
        flags = 4
), @NiagaraAction(
        name = "handleShowPassphraseChecked",
        flags = 4
), @NiagaraAction(
        name = "handleAllowListChecked",
        flags = 4
)})
public class BWifiAccessPointManager extends BWbComponentView
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
  /** @generated code. DO NOT MODIFY! */
  @Generated
  public static final Action setEnabledStates = newAction(4, null);

  /** @generated API for invoking action. */
  @Generated
  public void setEnabledStates() { invoke(setEnabledStates, null, null); }

  /** @generated code. DO NOT MODIFY! */
  @Generated
  public static final Action handleAdapterAddressChanged = newAction(4, null);

  /** @generated API for invoking action. */
  @Generated
  public void handleAdapterAddressChanged() { invoke(handleAdapterAddressChanged, null, null); }

  /** @generated code. DO NOT MODIFY! */
  @Generated
  public static final Action handlePassphraseChanged = newAction(4, null);

  /** @generated API for invoking action. */
  @Generated
  public void handlePassphraseChanged() { invoke(handlePassphraseChanged, null, null); }

  /** @generated code. DO NOT MODIFY! */
  @Generated
  public static final Action handleShowPassphraseChecked = newAction(4, null);

  /** @generated API for invoking action. */
  @Generated
  public void handleShowPassphraseChecked() { invoke(handleShowPassphraseChecked, null, null); }

  /** @generated code. DO NOT MODIFY! */
  @Generated
  public static final Action handleAllowListChecked = newAction(4, null);

  /** @generated API for invoking action. */
  @Generated
  public void handleAllowListChecked() { invoke(handleAllowListChecked, null, null); }

  /** @generated runtime Type */
  @Generated
  public Type getType() { return TYPE; }
  /** @generated runtime Type */
  @Generated
  public static final Type TYPE = Sys.loadType(BWifiAccessPointManager.class);

  //@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BWifiAccessPointManager() { }

  public BWifiAccessPointManager(BDaemonSession daemonSession)
  {
    this.daemonSession = daemonSession;
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    autoRegisterForComponentEvents = false;

    wifiSettings = (BWifiSettings)value;

    // SAP adapter settings

    sapAdapterPane = new BGridPane(2);
    sapAdapterPane.setValign(BValign.top);
    sapAdapterPane.setRowAlign(BValign.center);
    sapAdapterPane.setColumnAlign(BHalign.left);
    sapAdapterPane.setRowGap(5.0D);
    sapAdapterPane.setColumnGap(10.0D);
    sapAdapterPane.setStretchColumn(1);
    sapAdapterPane.setUniformRowHeight(true);

    LabelUtil.addLabelWidgetPair(
      sapAdapterPane,
      LEX.getText("WifiAccessPointManager.adapterSettings.sapAdapterName.label"),
      sapAdapterLabel = new BLabel(""));
    LabelUtil.addLabelWidgetPair(
      sapAdapterPane,
      LEX.getText("WifiAccessPointManager.adapterSettings.sapAdapterIp.label"),
      sapAdapterIpAddressFE = new BIpHostFE());
    LabelUtil.addLabelWidgetPair(
      sapAdapterPane,
      LEX.getText("WifiAccessPointManager.adapterSettings.sapAdapterNetmask.label"),
      sapAdapterSubnetMaskFE = new BIpHostFE());

    linkTo(null, sapAdapterIpAddressFE, BIpHostFE.pluginModified, setModified);
    linkTo(null, sapAdapterIpAddressFE, BIpHostFE.propagateKeyEvent, handleAdapterAddressChanged);
    linkTo(null, sapAdapterSubnetMaskFE, BIpHostFE.pluginModified, setModified);
    linkTo(null, sapAdapterSubnetMaskFE, BIpHostFE.propagateKeyEvent, handleAdapterAddressChanged);

    BBorderPane adapterBorder = new BBorderPane(sapAdapterPane);
    adapterBorder.setBorder(BBorder.solid);
    adapterBorder.setLabel(LabelUtil.makeLabel(
      LEX.getText("WifiAccessPointManager.adapterSettings.label"),
      true));
    adapterBorder.setMargin(BInsets.make(0.0D, 0.0D, 6.0D, 0.0D));

    // Dhcpd settings

    sapDhcpdPane = new BGridPane(2);
    sapDhcpdPane.setValign(BValign.top);
    sapDhcpdPane.setRowAlign(BValign.center);
    sapDhcpdPane.setColumnAlign(BHalign.left);
    sapDhcpdPane.setRowGap(5.0D);
    sapDhcpdPane.setColumnGap(10.0D);
    sapDhcpdPane.setStretchColumn(1);
    sapDhcpdPane.setUniformRowHeight(true);

    LabelUtil.addLabelWidgetPair(
      sapDhcpdPane,
      LEX.getText("WifiAccessPointManager.dhcpdSettings.defaultLeaseTime.label"),
      sapDhcpdLeaseTimeField = new BRelTimeFE());
    LabelUtil.addLabelWidgetPair(
      sapDhcpdPane,
      LEX.getText("WifiAccessPointManager.dhcpdSettings.maxLeaseTime.label"),
      sapDhcpdMaxLeaseTimeField = new BRelTimeFE());
    LabelUtil.addLabelWidgetPair(
      sapDhcpdPane,
      LEX.getText("WifiAccessPointManager.dhcpdSettings.subnet.label"),
      sapDhcpdSubnetField = new BIpHostFE());
    LabelUtil.addLabelWidgetPair(
      sapDhcpdPane,
      LEX.getText("WifiAccessPointManager.dhcpdSettings.netmask.label"),
      sapDhcpdNetmaskField = new BIpHostFE());
    LabelUtil.addLabelWidgetPair(
      sapDhcpdPane,
      LEX.getText("WifiAccessPointManager.dhcpdSettings.rangestart.label"),
      sapDhcpdRangeStartField = new BIpHostFE());
    LabelUtil.addLabelWidgetPair(
      sapDhcpdPane,
      LEX.getText("WifiAccessPointManager.dhcpdSettings.rangesize.label"),
      sapDhcpdRangeSizeField = new BIntegerFE());

    if (daemonSession != null &&
        WiFiServletType.qnxwifi.equals(WifiUtil.getWiFiServletType(daemonSession)))
    {
      rangeFacets = TRIDIUM_LEGACY_DHCP_SERVER_RANGE_FACETS;
    }

    linkTo(null, sapDhcpdLeaseTimeField, BRelTimeFE.pluginModified, setModified);
    linkTo(null, sapDhcpdMaxLeaseTimeField, BRelTimeFE.pluginModified, setModified);
    linkTo(null, sapDhcpdSubnetField, BIpHostFE.pluginModified, setModified);
    linkTo(null, sapDhcpdNetmaskField, BIpHostFE.pluginModified, setModified);
    linkTo(null, sapDhcpdRangeStartField, BIpHostFE.pluginModified, setModified);
    linkTo(null, sapDhcpdRangeSizeField, BIntegerFE.pluginModified, setModified);

    BBorderPane dhcpdBorder = new BBorderPane(sapDhcpdPane);
    dhcpdBorder.setBorder(BBorder.solid);
    dhcpdBorder.setLabel(LabelUtil.makeLabel(
      LEX.getText("WifiAccessPointManager.dhcpdSettings.label"),
      true));
    dhcpdBorder.setMargin(BInsets.make(0.0D, 0.0D, 6.0D, 0.0D));

    // SAP Configuration settings

    sapConfigPane = new BGridPane(2);
    sapConfigPane.setValign(BValign.top);
    sapConfigPane.setRowAlign(BValign.center);
    sapConfigPane.setColumnAlign(BHalign.left);
    sapConfigPane.setRowGap(5.0D);
    sapConfigPane.setColumnGap(10.0D);
    sapConfigPane.setStretchColumn(1);
    sapConfigPane.setUniformRowHeight(false);

    sapSsidField = new BTextField("", 34);
    sapBroadcastSsidCheckBox = new BCheckBox(
      LEX.getText("WifiAccessPointManager.sapSettings.broadcastSsid.label"),
      false);

    BFlowPane ssidEditor = new BFlowPane();
    ssidEditor.add("ssid", sapSsidField);
    ssidEditor.add("broadcast", sapBroadcastSsidCheckBox);
    LabelUtil.addLabelWidgetPair(
      sapConfigPane,
      LEX.getText("WifiAccessPointManager.sapSettings.ssid.label"),
      ssidEditor);

    sapPassphraseField = new BPasswordFE();
    sapShowPassphraseCheckBox = new BCheckBox(
      LEX.getText("WifiAccessPointManager.sapSettings.showPassphrase.label"),
      false);

    BFlowPane passphraseEditor = new BFlowPane();
    passphraseEditor.add("passphrase", sapPassphraseField);
    passphraseEditor.add("show", sapShowPassphraseCheckBox);
    LabelUtil.addLabelWidgetPair(
      sapConfigPane,
      LEX.getText("WifiAccessPointManager.sapSettings.psk.label"),
      passphraseEditor);

    LabelUtil.addLabelWidgetPair(
      sapConfigPane,
      LEX.getText("WifiAccessPointManager.sapSettings.wpa.label"),
      sapWpaField = new BLimitedFrozenEnumFE());
    LabelUtil.addLabelWidgetPair(
      sapConfigPane,
      LEX.getText("WifiAccessPointManager.sapSettings.keymgmt.label"),
      sapWpaKeyMgmtField = new BLimitedFrozenEnumFE());
    LabelUtil.addLabelWidgetPair(
      sapConfigPane,
      LEX.getText("WifiAccessPointManager.sapSettings.pairwise.label"),
      sapWpaPairwiseField = new BLimitedFrozenEnumFE());
    LabelUtil.addLabelWidgetPair(
      sapConfigPane,
      LEX.getText("WifiAccessPointManager.sapSettings.sapTo.label"),
      sapTimeoutField = new BRelTimeFE());

    BFlowPane configChannelFlowPane = new BFlowPane();
    sapRadioCfgTextInfo = new BLabel("");
    configChannelFlowPane.add("button", new BButton(
      configChannelsCommand = new ConfigChannelsCommand(this)));
    configChannelFlowPane.add("summary", sapRadioCfgTextInfo);

    LabelUtil.addLabelWidgetPair(
      sapConfigPane,
      LEX.getText("WifiAccessPointManager.sapSettings.configChannels.label"),
      configChannelFlowPane);

    BFlowPane allowListFlowPane = new BFlowPane();
    sapUseAllowListCheckBox = new BCheckBox(
      LEX.getText("WifiAccessPointManager.sapSettings.allowListCheckBox.label"),
      false);
    allowListFlowPane.add("button", new BButton(
      configAllowListCommand = new ConfigAllowListCommand(this)));
    allowListFlowPane.add("checkbox", sapUseAllowListCheckBox);

    LabelUtil.addLabelWidgetPair(
      sapConfigPane,
      LEX.getText("WifiAccessPointManager.sapSettings.allowList.label"),
      allowListFlowPane);

    BFlowPane clientsFlowPane = new BFlowPane();
    clientsFlowPane.add("button", new BButton(
      showClientsCommand = new ShowClientsCommand(this)));
    LabelUtil.addLabelWidgetPair(
      sapConfigPane,
      LEX.getText("WifiAccessPointManager.sapSettings.showClients.label"),
      clientsFlowPane);

    linkTo(null, sapSsidField, BTextField.textModified, setModified);
    linkTo(null, sapBroadcastSsidCheckBox, BCheckBox.actionPerformed, setModified);
    linkTo(null, sapPassphraseField, BPasswordFE.pluginModified, setModified);
    linkTo(null, sapPassphraseField, BPasswordFE.pluginModified, handlePassphraseChanged);
    linkTo(null, sapShowPassphraseCheckBox, BCheckBox.actionPerformed, handleShowPassphraseChecked);
    linkTo(null, sapWpaField, BFrozenEnumFE.pluginModified, setModified);
    linkTo(null, sapWpaKeyMgmtField, BFrozenEnumFE.pluginModified, setModified);
    linkTo(null, sapWpaPairwiseField, BLimitedFrozenEnumFE.pluginModified, setModified);
    linkTo(null, sapTimeoutField, BIntegerFE.pluginModified, setModified);
    linkTo(null, sapUseAllowListCheckBox, BCheckBox.actionPerformed, setModified);
    linkTo(null, sapUseAllowListCheckBox, BCheckBox.actionPerformed, handleAllowListChecked);

    BBorderPane sapConfigBorder = new BBorderPane(sapConfigPane);
    sapConfigBorder.setBorder(BBorder.solid);
    sapConfigBorder.setLabel(
      LabelUtil.makeLabel(
        LEX.getText("WifiAccessPointManager.sapSettings.label"),
        true));
    sapConfigBorder.setMargin(BInsets.make(0.0D, 0.0D, 6.0D, 0.0D));

    // Assemble the various settings panes into the content pane.
    BGridPane assembledPanes = new BGridPane(1);
    assembledPanes.setValign(BValign.top);
    assembledPanes.setRowAlign(BValign.center);
    assembledPanes.setColumnAlign(BHalign.fill);
    assembledPanes.setStretchColumn(0);
    assembledPanes.setUniformColumnWidth(true);

    assembledPanes.add("adapterBorder", adapterBorder);
    assembledPanes.add("dhcpdBorder", dhcpdBorder);
    assembledPanes.add("sapConfigBorder", sapConfigBorder);

    setContent(new BScrollPane(new BBorderPane(assembledPanes)));

    refreshSettings(wifiSettings, cx);
    doSetEnabledStates();
  }

  @Override
  protected BObject doSaveValue(
    BObject value,
    Context cx) throws Exception
  {
    if (!isModified())
    {
      return value;
    }

    if (value == null)
    {
      return null;
    }

    BWifiSettings wifiSettings = (BWifiSettings)value;

    // Save and validate Adapter Settings

    // - Adapter IP Address/Subnet Mask
    String sapIpAddress = ((BString)sapAdapterIpAddressFE.saveValue(cx)).getString().trim();
    String sapSubnetMask = ((BString)sapAdapterSubnetMaskFE.saveValue(cx)).getString().trim();
    if (sapIpAddress.isEmpty())
    {
      saveError(wifiSettings.getSapAdapterName(), "SapIpAdapterEditor.nullIpAddress");
    }
    if (sapSubnetMask.isEmpty())
    {
      saveError(wifiSettings.getSapAdapterName(), "SapIpAdapterEditor.nullSubnetMask");
    }
    if (!IPAddressUtil.isIpv4Address(sapIpAddress))
    {
      saveError(wifiSettings.getSapAdapterName(), "SapIpAdapterEditor.invalidIpAddressValue");
    }
    if (!IPAddressUtil.isIpv4SubnetMask(sapSubnetMask))
    {
      saveError(wifiSettings.getSapAdapterName(), "SapIpAdapterEditor.invalidSubnetMaskValue");
    }

    // Check for duplicate IPv4 subnet
    String sapSubnet = IPAddressUtil
      .getIPv4NetworkPrefix(sapIpAddress, sapSubnetMask);
    BTcpIpHostSettings tcpIpHostSettings = wifiSettings.getTcpIpHostSettings();
    SlotCursor<Property> c = tcpIpHostSettings.getAdapters().getProperties();
    while (c.next(BTcpIpAdapterSettings.class))
    {
      BTcpIpAdapterSettings tcpIpAdapterSettings = (BTcpIpAdapterSettings)c.get();

      String ipAddress = tcpIpAdapterSettings.getIpAddress();
      String netmask = tcpIpAdapterSettings.getSubnetMask();

      if (!IPAddressUtil.isIpv4Address(ipAddress) ||
          !IPAddressUtil.isIpv4SubnetMask(netmask))
      {
        continue;
      }

      String adapterSubnet = IPAddressUtil.getIPv4NetworkPrefix(ipAddress, netmask);
      if (IPAddressUtil.compare(sapSubnet, adapterSubnet) == 0)
      {
        saveError(wifiSettings.getSapAdapterName(), "SapIpAdapterEditor.duplicateSubnet");
      }
    }

    wifiSettings.setSapAdapterIp(sapIpAddress);
    wifiSettings.setSapAdapterNetmask(sapSubnetMask);

    // Save and validate DHCP Settings
    BDhcpdHostSettings dhcpdHostSettings = wifiSettings.getDhcpdHostSettings();
    BDhcpdAdapterSettings dhcpdAdapterSettings =
      (BDhcpdAdapterSettings)dhcpdHostSettings.getDhcpdSubnets()
      .get(wifiSettings.getSapAdapterName());

    dhcpdAdapterSettings.setIsDhcpdIpv4Supported(true);
    dhcpdAdapterSettings.setIsDhcpdIpv4Enabled(true);
    dhcpdAdapterSettings.setDefaultLeaseTime((BRelTime)sapDhcpdLeaseTimeField.saveValue(cx));
    dhcpdAdapterSettings.setMaxLeaseTime((BRelTime)sapDhcpdMaxLeaseTimeField.saveValue(cx));

    // - Subnet / Subnet Mask
    // DHCP Subnet and Subnet Mask must cover the SAP adapter address and the
    // Subnet must be the network prefix.
    String sapDhcpdSubnet = ((BString)sapDhcpdSubnetField.saveValue(cx)).getString().trim();
    String sapDhcpdMask = ((BString)sapDhcpdNetmaskField.saveValue(cx)).getString().trim();
    if (sapDhcpdSubnet.isEmpty())
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdSubnet.nullSubnet");
    }
    if (sapDhcpdMask.isEmpty())
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdNetmask.nullSubnetMask");
    }
    if (!IPAddressUtil.isIpv4Address(sapDhcpdSubnet) ||
        IPAddressUtil.compare(sapDhcpdSubnet, sapSubnet) != 0)
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdSubnet.invalidSubnet");
    }
    if (!IPAddressUtil.isIpv4SubnetMask(sapDhcpdMask) ||
        IPAddressUtil.compare(sapDhcpdMask, sapSubnetMask) != 0)
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdNetmask.invalidSubnetMask");
    }
    if (!sapDhcpdSubnet.equals(IPAddressUtil.getIPv4NetworkPrefix(sapDhcpdSubnet, sapDhcpdMask)))
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdSubnet.invalidSubnet");
    }
    dhcpdAdapterSettings.setSubnet(sapDhcpdSubnet);
    dhcpdAdapterSettings.setSubnetMask(sapDhcpdMask);

    // - Start Client IP address and Range size
    // Client addresses must be on subnet
    String startClientAddress = ((BString)sapDhcpdRangeStartField.saveValue(cx)).getString().trim();
    if (startClientAddress.isEmpty())
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdStart.nullStart");
    }
    if (!IPAddressUtil.isIpv4Address(startClientAddress))
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdStart.invalidStart");
    }
    int range = ((BInteger)sapDhcpdRangeSizeField.saveValue(cx)).getInt();
    if (range < rangeFacets.geti("min", -1))
    {
      // Handle less than 1 host in the range
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdRange.rangeLessThanOne");
      range = rangeFacets.geti("min", -1);
    }
    if (range > rangeFacets.geti("max", -1))
    {
      // Handle fully exhausted last octet
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdRange.rangeTooBig");
      range = rangeFacets.geti("max", -1);
    }
    // Handle exhaustion of useable hosts
    int usableHosts = Math.max(DhcpdUtil.getUsableHosts(sapDhcpdMask) - 1, 0);
    if (range > usableHosts)
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdRange.rangeTooBigUsableHosts");
    }
    String dhcpStartAddressPrefix =
        IPAddressUtil.getIPv4NetworkPrefix(startClientAddress, sapDhcpdMask);
    if (IPAddressUtil.compare(dhcpStartAddressPrefix, sapSubnet) != 0)
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdRange.startAddrNotInSubnet");
    }

    byte[] subnetBytes = IPAddressUtil.numericStringToByteArray(sapDhcpdSubnet);
    if (subnetBytes == null)
    {
      throw new Exception("SapDhcpdSubnet.invalidSubnet");
    }

    byte[] subnetMaskBytes = IPAddressUtil.numericStringToByteArray(sapDhcpdMask);
    if (subnetMaskBytes == null)
    {
      throw new Exception("SapDhcpdNetmask.invalidSubnetMask");
    }

    byte[] startIpBytes = IPAddressUtil.numericStringToByteArray(startClientAddress);
    if (startIpBytes == null)
    {
      throw new Exception("SapDhcpdStart.invalidStart");
    }

    // Construct range broadcast address
    byte[] broadcastBytes = new byte[subnetBytes.length];
    for (int i = 0; i < subnetBytes.length; i++)
    {
      broadcastBytes[i] = (byte)(subnetBytes[i] | (~subnetMaskBytes[i]));
    }

    // Check that dhcpd start address is not network address,
    // first usable address, or broadcast address.
    boolean isNetworkAddress = startClientAddress.equals(sapDhcpdSubnet);
    boolean isFirstUsableAddress = startClientAddress
      .equals(DhcpdUtil.getNextIpAddress(sapDhcpdSubnet));
    boolean isBroadcastAddress = ByteArrayUtil.equals(startIpBytes, broadcastBytes);
    if (isNetworkAddress || isFirstUsableAddress || isBroadcastAddress)
    {
      saveError(wifiSettings.getSapAdapterName(),
          "SapDhcpdStart.invalidStartAddressNotInUsableRange");
    }

    String endClientAddress = DhcpdUtil.getEndIpAddress(startClientAddress, range);
    String dhcpEndAddressPrefix =
        IPAddressUtil.getIPv4NetworkPrefix(endClientAddress, sapDhcpdMask);
    if (IPAddressUtil.compare(dhcpEndAddressPrefix, sapSubnet) != 0)
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdRange.endAddrNotInSubnet");
    }
    byte[] endIpBytes = IPAddressUtil.numericStringToByteArray(endClientAddress);
    if (endIpBytes == null)
    {
      // Not expected; reported with the start address error message.
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdStart.invalidStart");
    }
    // Check that dhcpd end address is not broadcast address.
    isBroadcastAddress = ByteArrayUtil.equals(endIpBytes, broadcastBytes);
    if (isBroadcastAddress)
    {
      saveError(wifiSettings.getSapAdapterName(),
          "SapDhcpdStart.invalidStartAddressNotInUsableRange");
    }

    // Check that last octet address range isn't too big
    // (will force allocation of too many IP addresses)
    int lastOctet = startIpBytes[3] & 0xFF;
    int endLastOctet = lastOctet + range - 1;
    if (endLastOctet > 255)
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdRange.endAddrTooBig");
    }
    // Check that the adapter address does not lie within the client range.
    if (IPAddressUtil.compare(startClientAddress, sapIpAddress) != 1 &&
        IPAddressUtil.compare(endClientAddress, sapIpAddress) != -1)
    {
      saveError(wifiSettings.getSapAdapterName(), "SapDhcpdRange.adapterInClientRange");
    }

    dhcpdAdapterSettings.setRange(range);
    dhcpdAdapterSettings.setStartClientAddress(startClientAddress);

    // Save and validate Configuration Settings

    // - SSID
    // Room for 1 to 32 characters
    String ssid = sapSsidField.getText();
    if (ssid.isEmpty())
    {
      saveError(wifiSettings.getSapAdapterName(), "SapSSIDField.nullSSID");
    }
    else if (ssid.length() > 32)
    {
      saveError(wifiSettings.getSapAdapterName(), "SapSSIDField.SSIDTooLong");
    }
    wifiSettings.setSapSsid(ssid);

    // - Broadcast SSID
    wifiSettings.setIgnoreBroadcastSsid(sapBroadcastSsidCheckBox.getSelected() ? 0 : 1);

    // - WPA Passphrase
    BPassword sapPassphrase = (BPassword)sapPassphraseField.saveValue(cx);
    final String tempSapPassphrase = AccessController
      .doPrivileged((PrivilegedAction<String>)sapPassphrase::getValue);

    if (tempSapPassphrase.length() < 10)
    {
      // Room for 10 to 63 ASCII characters or 64 hex value characters
      saveError(wifiSettings.getSapAdapterName(),
        "SapWpaPassphraseField.invalidPassphraseTooShort");
    }
    else if (tempSapPassphrase.length() > 64)
    {
      saveError(wifiSettings.getSapAdapterName(),
        "SapWpaPassphraseField.invalidPassphraseTooLong");
    }
    else if (tempSapPassphrase.length() == 64)
    {
      if (!TextUtil.isHex(tempSapPassphrase))
      {
        saveError(wifiSettings.getSapAdapterName(),
          "SapWpaPassphraseField.invalidPassphraseHexCharacter");
      }
    }
    else
    {
      final char[] passphraseChars = tempSapPassphrase.toCharArray();
      // Validate clear-text passphrase
      for (char passphraseChar : passphraseChars)
      {
        if (passphraseChar < 32 || passphraseChar > 126)
        {
          saveError(wifiSettings.getSapAdapterName(),
            LEX.getText("SapWpaPassphraseField.invalidPassphraseAsciiCharacter",
              new Object[] { String.valueOf(passphraseChar) }));
        }
      }
    }
    // Validate against password strength policy for all other non-hex strings
    if (!TextUtil.isHex(tempSapPassphrase))
    {
      try
      {
        BPasswordStrength.STRONG.isPasswordValid(tempSapPassphrase);
      }
      catch (Exception e)
      {
        saveError(wifiSettings.getSapAdapterName(), e.getLocalizedMessage());
      }
    }
    wifiSettings.setSapWpaPassphrase(sapPassphrase);

    wifiSettings.setSapWpa((BHapdWpaConfigEnum)sapWpaField.saveValue(cx));
    wifiSettings.setSapWpaKeyMgmt((BHapdKeyManagementEnum)sapWpaKeyMgmtField.saveValue(cx));
    wifiSettings.setSapWpaPairwise((BHapdEncryptionMethod)sapWpaPairwiseField.saveValue(cx));
    wifiSettings.setSapTimeout((BRelTime)sapTimeoutField.saveValue(cx));

    wifiSettings.setSapHwMode(sapHwMode);
    wifiSettings.setSapHtCapab(sapHtCapability);
    wifiSettings.setSapChannel(sapChannel);
    if (sapChannel < MAX_BAND_24_CHANNEL)
    {
      wifiSettings.setSapFreqBand(BWifiFreqBandEnum.band24);
    }
    else
    {
      wifiSettings.setSapFreqBand(BWifiFreqBandEnum.band50);
    }

    wifiSettings.setUseAllowList(sapUseAllowListCheckBox.getSelected());

    refreshSettings(wifiSettings, null);

    return wifiSettings;
  }

  protected void doSetReadonly(boolean readOnly)
  {
    doSetEnabledStates();
  }

///////////////////////////////////////////////////////////////////////////
// Public API
///////////////////////////////////////////////////////////////////////////

  public void refreshSettings(BWifiSettings wifiSettings, Context cx)
  {
    if (wifiSettings == null
        || sapAdapterLabel == null || sapAdapterIpAddressFE == null || sapAdapterSubnetMaskFE == null
        || sapDhcpdLeaseTimeField == null || sapDhcpdMaxLeaseTimeField == null
        || sapDhcpdSubnetField == null || sapDhcpdNetmaskField == null
        || sapDhcpdRangeStartField == null || sapDhcpdRangeSizeField == null
        || sapSsidField == null || sapBroadcastSsidCheckBox == null
        || sapPassphraseField == null || sapShowPassphraseCheckBox == null
        || sapWpaField == null || sapWpaKeyMgmtField == null || sapWpaPairwiseField == null
        || sapTimeoutField == null
        || sapRadioCfgTextInfo == null || sapUseAllowListCheckBox == null
        )
    {
      return;
    }

    BWifiSwitchEnum wifiSwitchEnum = wifiSettings.getMonitorData().getWifiSwitchPosition();
    // The access point switch positions support host mode
    hostModeEnabled = (wifiSwitchEnum.getOrdinal() == BWifiSwitchEnum.ACCESSPOINT
                    || wifiSwitchEnum.getOrdinal() == BWifiSwitchEnum.ACCESSPOINTCONTROLLED);

    Context context = (cx == null ? new BasicContext() : cx);
    if (context.getFacets().get("poll", BBoolean.FALSE).equals(BBoolean.TRUE))
    {
      return;
    }
    this.lockModifiedState();
    boolean alreadyModified = this.isModified();

    sapAdapterLabel.setText(wifiSettings.getSapAdapterName());
    sapAdapterIpAddressFE.loadValue(BString.make(wifiSettings.getSapAdapterIp()));
    sapAdapterSubnetMaskFE.loadValue(BString.make(wifiSettings.getSapAdapterNetmask()));

    BDhcpdHostSettings dhcpdHostSettings = wifiSettings.getDhcpdHostSettings();
    BDhcpdAdapterSettings dhcpdAdapterSettings =
      (BDhcpdAdapterSettings)dhcpdHostSettings.getDhcpdSubnets()
      .get(wifiSettings.getSapAdapterName());
    // Workaround: if the individual DHCPD Adapter Settings for the SAP adapter
    // is not defined, add it at this point with defaults set.
    if (dhcpdAdapterSettings == null)
    {
      String adapterName = wifiSettings.getSapAdapterName();
      String propName = SlotPath.escape(adapterName);
      dhcpdAdapterSettings = new BDhcpdAdapterSettings();
      dhcpdAdapterSettings.setAdapterId(adapterName);
      dhcpdAdapterSettings.setAdapterOsName(adapterName);
      dhcpdAdapterSettings.setIsReadOnly(false);
      dhcpdAdapterSettings.setIsDhcpdIpv4Supported(true);
      dhcpdAdapterSettings.setIsDhcpdIpv4Enabled(true);
      dhcpdHostSettings.getDhcpdSubnets().add(propName, dhcpdAdapterSettings, 3);
    }
    sapDhcpdLeaseTimeField.loadValue(
      dhcpdAdapterSettings.getDefaultLeaseTime(),
      new BasicContext(context, BDhcpdAdapterSettings.defaultLeaseTime.getFacets()));
    sapDhcpdMaxLeaseTimeField.loadValue(
      dhcpdAdapterSettings.getMaxLeaseTime(),
      new BasicContext(context, BDhcpdAdapterSettings.maxLeaseTime.getFacets()));
    sapDhcpdSubnetField.loadValue(BString.make(dhcpdAdapterSettings.getSubnet()));
    sapDhcpdNetmaskField.loadValue(BString.make(dhcpdAdapterSettings.getSubnetMask()));
    sapDhcpdRangeStartField.loadValue(BString.make(dhcpdAdapterSettings.getStartClientAddress()));
    sapDhcpdRangeSizeField.loadValue(
      BInteger.make(dhcpdAdapterSettings.getRange()),
      new BasicContext(context, rangeFacets));

    sapSsidField.setText(wifiSettings.getSapSsid());
    sapBroadcastSsidCheckBox.setSelected(wifiSettings.getIgnoreBroadcastSsid() == 0);
    sapPassphraseField.loadValue(
      wifiSettings.getSapWpaPassphrase(),
      new BasicContext(context, BWifiSettings.sapWpaPassphrase.getFacets()));
    // Hide passphrase
    sapShowPassphraseCheckBox.setSelected(false);
    sapShowPassphraseCheckBox.setEnabled(false);
    doHandleShowPassphraseChecked();
    sapWpaField.loadValue(
      wifiSettings.getSapWpa(),
      new BasicContext(context, BWifiSettings.sapWpa.getFacets()));
    sapWpaKeyMgmtField.loadValue(
      wifiSettings.getSapWpaKeyMgmt(),
      new BasicContext(context, BWifiSettings.sapWpaKeyMgmt.getFacets()));
    sapWpaPairwiseField.loadValue(
      wifiSettings.getSapWpaPairwise(),
      new BasicContext(context, BWifiSettings.sapWpaPairwise.getFacets()));
    sapTimeoutField.loadValue(
      wifiSettings.getSapTimeout(),
      new BasicContext(context, BWifiSettings.sapTimeout.getFacets()));

    sapChannel = wifiSettings.getSapChannel();
    sapHwMode = wifiSettings.getSapHwMode();
    sapHtCapability = wifiSettings.getSapHtCapab();
    sapRadioCfgTextInfo.setText(getRadioConfigString(sapHwMode, sapChannel));

    sapUseAllowListCheckBox.setSelected(wifiSettings.getUseAllowList());

    this.unlockModifiedState();
    if (!alreadyModified) this.clearModified();
  }

///////////////////////////////////////////////////////////////////////////
// Private Implementation
///////////////////////////////////////////////////////////////////////////

  private static String getRadioConfigString(BHapdHwModeEnum mode, int channel)
  {
    if (channel == 0)
    {
      return LEX.getText("RadioConfigDialog.channelNotSet.label");
    }

    return (LEX.getText("RadioConfigDialog.mode.label") + ' '
      + mode + ' '
      + LEX.getText("RadioConfigDialog.channel.label") + ' '
      + channel);
  }

  private void saveError(String interfaceId, String messageTag)
    throws CannotSaveException
  {
    Objects.requireNonNull(messageTag, "messageTag argument cannot be null");
    if (widgetSupport(null) != null)
    {
      BDialog.error(
        BWifiAccessPointManager.this,
        LEX.getText("SapIpAdapterEditor.invalidDataTitle"),
        interfaceId + ": " + LEX.getText(messageTag));
      CannotSaveException cannotSaveException = new CannotSaveException(
          interfaceId + ": " + LEX.getText(messageTag));
      cannotSaveException.setSilent(true);
      throw cannotSaveException;
    }
    else
    {
      throw new CannotSaveException(interfaceId + ": " + LEX.getText(messageTag));
    }
  }

///////////////////////////////////////////////////////////////////////////
// Components
///////////////////////////////////////////////////////////////////////////

  /**
   * Enables or disables the components on the SAP Adapter, DHCPD, and SAP Config
   * panes, based on whether the current widget is read-only, and if the Wifi status
   * is in a mode that can support SAP functionality.
   */
  public void doSetEnabledStates()
  {
    boolean readOnly = isReadonly();
    boolean actionsEnabled = hostModeEnabled && (!readOnly);
    boolean editorEnabled = !readOnly;

    if (sapAdapterPane != null)
    {
      sapAdapterPane.setEnabled(editorEnabled);
    }
    if (sapAdapterIpAddressFE != null)
    {
      sapAdapterIpAddressFE.setEnabled(editorEnabled);
      sapAdapterIpAddressFE.setReadonly(readOnly);
    }
    if (sapAdapterSubnetMaskFE != null)
    {
      sapAdapterSubnetMaskFE.setEnabled(editorEnabled);
      sapAdapterSubnetMaskFE.setReadonly(readOnly);
    }
    if (sapDhcpdPane != null)
    {
      sapDhcpdPane.setEnabled(editorEnabled);
    }
    if (sapDhcpdLeaseTimeField != null)
    {
      sapDhcpdLeaseTimeField.setEnabled(editorEnabled);
      sapDhcpdLeaseTimeField.setReadonly(readOnly);
    }
    if (sapDhcpdMaxLeaseTimeField != null)
    {
      sapDhcpdMaxLeaseTimeField.setEnabled(editorEnabled);
      sapDhcpdMaxLeaseTimeField.setReadonly(readOnly);
    }
    if (sapDhcpdSubnetField != null)
    {
      sapDhcpdSubnetField.setEnabled(editorEnabled);
      sapDhcpdSubnetField.setReadonly(true);
    }
    if (sapDhcpdNetmaskField != null)
    {
      sapDhcpdNetmaskField.setEnabled(editorEnabled);
      sapDhcpdNetmaskField.setReadonly(true);
    }
    if (sapDhcpdRangeStartField != null)
    {
      sapDhcpdRangeStartField.setEnabled(editorEnabled);
      sapDhcpdRangeStartField.setReadonly(readOnly);
    }
    if (sapDhcpdRangeSizeField != null)
    {
      sapDhcpdRangeSizeField.setEnabled(editorEnabled);
      sapDhcpdRangeSizeField.setReadonly(readOnly);
    }
    if (sapConfigPane != null)
    {
      sapConfigPane.setEnabled(editorEnabled);
    }
    if (sapSsidField != null)
    {
      sapSsidField.setEnabled(editorEnabled);
    }
    if (sapBroadcastSsidCheckBox != null)
    {
      sapBroadcastSsidCheckBox.setEnabled(editorEnabled);
    }
    if (sapPassphraseField != null)
    {
      sapPassphraseField.setEnabled(editorEnabled);
      sapPassphraseField.setReadonly(readOnly);
    }
    if (sapShowPassphraseCheckBox != null)
    {
      if (!editorEnabled)
      {
        sapShowPassphraseCheckBox.setSelected(false);
        sapShowPassphraseCheckBox.setEnabled(false);

        // Ensure the passphrase is obscured.
        doHandleShowPassphraseChecked();
      }
    }
    if (sapWpaField != null)
    {
      sapWpaField.setEnabled(editorEnabled);
      sapWpaField.setReadonly(readOnly);
    }
    if (sapWpaKeyMgmtField != null)
    {
      sapWpaKeyMgmtField.setEnabled(editorEnabled);
      sapWpaKeyMgmtField.setReadonly(readOnly);
    }
    if (sapWpaPairwiseField != null)
    {
      sapWpaPairwiseField.setEnabled(editorEnabled);
      sapWpaPairwiseField.setReadonly(readOnly);
    }
    if (sapTimeoutField != null)
    {
      sapTimeoutField.setEnabled(editorEnabled);
      sapTimeoutField.setReadonly(readOnly);
    }
    if (configChannelsCommand != null)
    {
      configChannelsCommand.setEnabled(editorEnabled);
    }
    if (sapRadioCfgTextInfo != null)
    {
      sapRadioCfgTextInfo.setEnabled(editorEnabled);
    }
    if (configAllowListCommand != null)
    {
      configAllowListCommand.setEnabled(editorEnabled);
    }
    if (sapUseAllowListCheckBox != null)
    {
      sapUseAllowListCheckBox.setEnabled(editorEnabled);
    }
    if (showClientsCommand != null)
    {
      showClientsCommand.setEnabled(actionsEnabled);
    }
  }

  /**
   * Handle changes to either one of the Wifi SAP IP address or subnet mask.
   * The SAP IP address + subnet mask define the Wifi SAP network address prefix.
   * The Wifi SAP network address prefix is used by the DHCP Subnet and Netmask.
   * The address range defined by the DHCP Subnet, Netmask, Start IP address, and
   * Range size cannot overlap the SAP IP address.
   */
  public void doHandleAdapterAddressChanged()
  {
    String sapAdapterIpAddress;
    String sapAdapterNetmask;
    try
    {
      sapAdapterIpAddress = ((BString)sapAdapterIpAddressFE.saveValue()).getString();
      sapAdapterNetmask = ((BString)sapAdapterSubnetMaskFE.saveValue()).getString();
    }
    catch (Exception ignored)
    {
      // If validation fails at this point, then bail out
      return;
    }

    if (!(IPAddressUtil.isIpv4Address(sapAdapterIpAddress) &&
      IPAddressUtil.isIpv4SubnetMask(sapAdapterNetmask)))
    {
      // If validation fails at this point, then bail out
      return;
    }

    // If we get to this point, then everything looks good.

    // Update the DHCP Subnet and Netmask
    String sapAdapterSubnet =
      IPAddressUtil.getIPv4NetworkPrefix(sapAdapterIpAddress, sapAdapterNetmask);
    sapDhcpdSubnetField.loadValue(BString.make(sapAdapterSubnet));
    sapDhcpdSubnetField.setModified();
    sapDhcpdNetmaskField.loadValue(BString.make(sapAdapterNetmask));
    sapDhcpdNetmaskField.setModified();

    // See if current range is network address, first usable address, or broadcast address.
    // If so, then we will increment address to next usable address.
    String currentDhcpdStartClientAddress = "";
    try
    {
      currentDhcpdStartClientAddress = ((BString)sapDhcpdRangeStartField.saveValue()).getString();
    }
    catch (Exception ignored)
    {
    }

    String suggestedDhcpdStartAddress = (!currentDhcpdStartClientAddress.isEmpty() ?
        currentDhcpdStartClientAddress :
        DhcpdUtil.getNextIpAddress(sapAdapterIpAddress));
    String adjustedDhcpdStartClientAddress = DhcpdUtil
      .fixDhcpdAdapterSettingsStartAddress(
        suggestedDhcpdStartAddress, sapAdapterSubnet, sapAdapterNetmask);
    if (IPAddressUtil.compare(adjustedDhcpdStartClientAddress, sapAdapterIpAddress) <= 0)
    {
      adjustedDhcpdStartClientAddress = DhcpdUtil.getNextIpAddress(sapAdapterIpAddress);
    }

    // See if current range size creates a dhcpd range that leaves the subnet.
    // If so, then we will reduce the range size.
    int currentDhcpdRange = 0;
    try
    {
      currentDhcpdRange = ((BInteger)sapDhcpdRangeSizeField.saveValue()).getInt();
    }
    catch (Exception ignored)
    {
    }
    int suggestedDhcpdRange = currentDhcpdRange != 0 ?
      currentDhcpdRange : ((BInteger)BDhcpdAdapterSettings.range.getDefaultValue()).getInt();
    int minClients = rangeFacets.geti("min", -1);
    int maxClient = rangeFacets.geti("max", -1);
    int adjustedDhcpdRange = DhcpdUtil
      .fixDhcpdAdapterSettingsRange(
        suggestedDhcpdRange, minClients, maxClient, sapAdapterNetmask);

    String endClientAddress =
      DhcpdUtil.getEndIpAddress(adjustedDhcpdStartClientAddress, adjustedDhcpdRange);
    String dhcpEndAddressPrefix =
      IPAddressUtil.getIPv4NetworkPrefix(endClientAddress, sapAdapterNetmask);
    if (IPAddressUtil.compare(dhcpEndAddressPrefix, sapAdapterSubnet) != 0)
    {
      while (adjustedDhcpdRange >= minClients &&
        IPAddressUtil.compare(dhcpEndAddressPrefix, sapAdapterSubnet) != 0)
      {
        adjustedDhcpdRange--;
        endClientAddress =
          DhcpdUtil.getEndIpAddress(adjustedDhcpdStartClientAddress, adjustedDhcpdRange);
        dhcpEndAddressPrefix =
          IPAddressUtil.getIPv4NetworkPrefix(endClientAddress, sapAdapterNetmask);
      }
      if (adjustedDhcpdRange != currentDhcpdRange && adjustedDhcpdRange > minClients)
      {
        // Subtract 1 from dhcpd range size
        adjustedDhcpdRange--;
      }
    }

    // Only change contents of DHCP Start Address and Range Size fields if
    // the adjusted values differ from the current ones
    if (IPAddressUtil.compare(adjustedDhcpdStartClientAddress, currentDhcpdStartClientAddress) != 0)
    {
      sapDhcpdRangeStartField.loadValue(BString.make(adjustedDhcpdStartClientAddress));
      sapDhcpdRangeStartField.setModified();
    }
    if (adjustedDhcpdRange != currentDhcpdRange)
    {
      sapDhcpdRangeSizeField.loadValue(BInteger.make(adjustedDhcpdRange), rangeFacets);
      sapDhcpdRangeSizeField.setModified();
    }
  }

  /**
   * The 'show' passphrase checkbox is disabled when settings are loaded and
   * is enabled only after the passphrase field has been modified.
   */
  public void doHandlePassphraseChanged()
  {
    // Enable the 'show' checkbox for the user to verify the entered passphrase.
    sapShowPassphraseCheckBox.setEnabled(true);
  }

  /**
   * Disable the password masking, or echo field on the sapPassphrase field.
   * The masking is done via a controller and renderer on the BTextField
   * for the BPasswordFE.  Toggling the checkbox triggers this method to run
   * which modifies the Controller and Renderer in the BTextField of the
   * BPasswordFE.
   */
  public void doHandleShowPassphraseChecked()
  {
    boolean showPassphrase = sapShowPassphraseCheckBox.getSelected();
    // Understand the type of widget used for this field
    BTextField passphraseTextField = (BTextField)sapPassphraseField.getContent();

    if (showPassphrase)
    {
      // Set the text field controller to a normal, non-password protecting
      // text controller to allow the passphrase to be displayed.
      passphraseTextField.setController(new TextController());
      passphraseTextField.setRenderer(new TextRenderer());
      passphraseTextField.setAllowCopying(true);
    }
    else
    {
      // Set the text field controller to a password controller which will
      // hide the passphrase from view.
      passphraseTextField.setController(new PasswordTextController());
      passphraseTextField.setRenderer(new PasswordRenderer());
      passphraseTextField.setAllowCopying(false);
    }

    // Force the widget to redraw now that its controller and renderer have been
    // modified
    sapPassphraseField.relayout();
  }

  /**
   * Opens the allow list editor dialog if the 'Use Allow List' check box on
   * the configuration panel gets checked. The user is able to configure the
   * allow list immediately by using this method. The only exception is if
   * the user closes the allow list edit screen with no values in the list.
   * In that case, the 'Use Allow List' check box will be unselected.
   */
  public void doHandleAllowListChecked()
  {
    if (!sapUseAllowListCheckBox.isSelected())
    {
      // User has unchecked the AllowList checkbox
      return;
    }

    if (!configAllowListCommand.isEnabled())
    {
      // The command is not enabled.  Don't run it.
      return;
    }

    configAllowListCommand.doInvoke();
  }

///////////////////////////////////////////////////////////////////////////
// Commands
///////////////////////////////////////////////////////////////////////////

  /**
   * Command to configure the SAP allow list.
   */
  private class ConfigAllowListCommand extends Command
  {
    public ConfigAllowListCommand(BWidget owner)
    {
      super(owner, LEX.getText("AllowListDialog.description"));
    }

    public CommandArtifact doInvoke()
    {
      BWifiAllowListEditorDialog dialog;
      BWifiMacAddressVector allowList = new BWifiMacAddressVector();

      try
      {
        String title = LEX.getText("AllowListDialog.title");
        dialog = new BWifiAllowListEditorDialog(getOwner(), title, allowList, wifiSettings);
      }
      catch (Exception exception)
      {
        LOG.log(Level.SEVERE, LEX.getText("AllowListDialog.cannotShow.error"), exception);
        BDialog.error(
          getOwner(),
          LEX.getText("AllowListDialog.cannotShow.title"),
          LEX.getText("AllowListDialog.cannotShow.error"),
          exception);
        return null;
      }

      dialog.setBoundsCenteredOnOwner();
      dialog.requestFocus();
      dialog.open();

      if (allowList.getLength() == 0)
      {
        // No allow list was configured.
        // Deselect the 'Use Allow List' checkbox.
        sapUseAllowListCheckBox.setSelected(false);
      }
      return null;
    }
  }

  /**
   * Show clients command for query clients connected to SAP.
   */
  private static class ShowClientsCommand extends Command
  {
    public ShowClientsCommand(BWidget owner)
    {
      super(owner, LEX.getText("ClientListDialog.description"));
    }

    public CommandArtifact doInvoke()
    {
      BWifiClientListEditorDialog dialog;
      try
      {
        String title = LEX.getText("ClientListDialog.title");
        dialog = new BWifiClientListEditorDialog(getOwner(), title);
      }
      catch (Exception exception)
      {
        LOG.log(Level.SEVERE, LEX.getText("ClientListDialog.cannotShow.error"), exception);
        BDialog.error(
          getOwner(),
          LEX.getText("ClientListDialog.cannotShow.title", new Object[] { "Cannot Display" }),
          LEX.getText("ClientListDialog.cannotShow.error",
            new Object[] { "Failed to show clients" }),
          exception);
        return null;
      }

      dialog.setBoundsCenteredOnOwner();
      dialog.requestFocus();
      dialog.open();

      return null;
    }
  }

  /**
   * Configure the SAP channels
   */
  private class ConfigChannelsCommand
    extends Command
  {
    public ConfigChannelsCommand(BWidget owner)
    {
      super(owner, LEX.getText("RadioConfigDialog.description"));
    }

    public CommandArtifact doInvoke()
    {
      BWifiChannelListVectorEditorDialog dialog;
      try
      {
        String title = LEX.getText("RadioConfigDialog.title");
        dialog = new BWifiChannelListVectorEditorDialog(getOwner(), title, wifiSettings);
      }
      catch (Exception exception)
      {
        LOG.log(Level.SEVERE, LEX.getText("RadioConfigDialog.cannotShow.error"), exception);
        BDialog.error(
            getOwner(),
            LEX.getText("RadioConfigDialog.cannotShow.title"),
            LEX.getText("RadioConfigDialog.cannotShow.error"),
            exception);
        return null;
      }

      dialog.setBoundsCenteredOnOwner();
      dialog.requestFocus();
      dialog.open();

      if (dialog.getResult() != BDialog.OK)
      {
        // User canceled out of dialog without configuring the SAP channels.
        // Keep current settings.  Do nothing.
        return null;
      }

      sapChannel = wifiSettings.getSapChannel();
      sapHwMode = wifiSettings.getSapHwMode();
      sapHtCapability = wifiSettings.getSapHtCapab();

      // Refresh configured channel information
      sapRadioCfgTextInfo.setText(getRadioConfigString(sapHwMode, sapChannel));
      return null;
    }
  }

///////////////////////////////////////////////////////////////////////////
// Attributes
///////////////////////////////////////////////////////////////////////////

  private BDaemonSession daemonSession;

  private BWifiSettings wifiSettings;

  /**
   * Flag to indicate the current Wifi status.  TRUE indicates that the status
   * is such that Host mode is supported.  FALSE indicates it is not supported.
   */
  private boolean hostModeEnabled;

  private BGridPane sapAdapterPane;
  private BLabel sapAdapterLabel;
  private BIpHostFE sapAdapterIpAddressFE;
  private BIpHostFE sapAdapterSubnetMaskFE;

  private BGridPane sapDhcpdPane;
  private BRelTimeFE sapDhcpdLeaseTimeField;
  private BRelTimeFE sapDhcpdMaxLeaseTimeField;
  private BIpHostFE sapDhcpdSubnetField;
  private BIpHostFE sapDhcpdNetmaskField;
  private BIpHostFE sapDhcpdRangeStartField;
  private BIntegerFE sapDhcpdRangeSizeField;

  private BGridPane sapConfigPane;
  private BTextField sapSsidField;
  private BCheckBox sapBroadcastSsidCheckBox;
  private BPasswordFE sapPassphraseField;
  private BCheckBox sapShowPassphraseCheckBox;
  private BLimitedFrozenEnumFE sapWpaField;
  private BLimitedFrozenEnumFE sapWpaKeyMgmtField;
  private BLimitedFrozenEnumFE sapWpaPairwiseField;
  private BRelTimeFE sapTimeoutField;
  private BLabel sapRadioCfgTextInfo;
  private ConfigAllowListCommand configAllowListCommand;
  private BCheckBox sapUseAllowListCheckBox;
  private ShowClientsCommand showClientsCommand;

  private static final int MAX_BAND_24_CHANNEL = 15;

  private ConfigChannelsCommand configChannelsCommand;

  /**
   * sapChannel attribute contains the Wifi channel number.  This value gets copied to
   * the SAP Channel property of {@link com.tridium.platwifi.BWifiSettings} on commit.
   * A value of {@code 0} indicates that no channel has been configured.
   */
  private int sapChannel;
  private BHapdHwModeEnum sapHwMode;
  private BHtCapabilityEnum sapHtCapability;

  protected BDaemonSession getWifiDaemonSession()
  {
    return daemonSession;
  }

  /**
   * rangeFacets limits the DHCP range size to 8 by default; the legacy
   * QNX wifi servlet allows 16.
   */
  private BFacets rangeFacets = DHCP_SERVER_RANGE_FACETS;

  private static final BFacets TRIDIUM_LEGACY_DHCP_SERVER_RANGE_FACETS
      = BFacets.make(BFacets.make(BFacets.MIN, 1), BFacets.make(BFacets.MAX, 16));

  private static final BFacets DHCP_SERVER_RANGE_FACETS
      = BFacets.make(BFacets.make(BFacets.MIN, 1), BFacets.make(BFacets.MAX, 8));

  private static final Logger LOG = Logger.getLogger("plat.wifi");
  private static final Lexicon LEX = Lexicon.make("platWifi");
  
}
