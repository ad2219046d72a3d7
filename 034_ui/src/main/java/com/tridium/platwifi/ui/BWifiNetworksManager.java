package com.tridium.platwifi.ui;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.message.WiFiServletType;
import com.tridium.platform.ui.util.AsyncCommand;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.platform.ui.util.CommandUtil;
import com.tridium.platwifi.BSupplicantNetBlock;
import com.tridium.platwifi.BSupplicantNetBlockVector;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.BWifiNetworkMode;
import com.tridium.platwifi.BWifiNetworkVector;
import com.tridium.platwifi.BWifiSettings;
import com.tridium.platwifi.WifiUtil;
import com.tridium.platwifi.daemon.message.SetGatewaySwitchingMessage;
import com.tridium.platwifi.security.BWifiAuthenticationMethod;
import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiKeyManagementEnum;
import com.tridium.platwifi.security.BWifiProtocol;
import com.tridium.platwifi.security.BWifiSecurityPolicy;
import com.tridium.platwifi.security.BWifiSecuritySettings;
import com.tridium.platwifi.security.BWifiWPA2PSKSettings;
import com.tridium.platwifi.security.BWifiWPA3SAESettings;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;
import com.tridium.platwifi.status.BWifiSupplicantStateEnum;
import com.tridium.platwifi.status.BWifiSwitchEnum;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.util.LabelUtil;

import java.util.Comparator;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BActionMenuItem;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The view of a table of Wi-Fi network blocks and their configurations.
 */
@NiagaraType
@NiagaraActions({
  @NiagaraAction(
                 name = "setEnabledStates",
                 flags = 4
  ),
  @NiagaraAction(
                 name = "handleDiscoveredSelectionModified",
                 flags = 4
  ),
  @NiagaraAction(
                 name = "handleDatabaseSelectionModified",
                 flags = 4
  ),
  @NiagaraAction(
                 name = "handleDiscoveredFocusModified",
                 parameterType = "BFocusEvent",
                 defaultValue = "new BFocusEvent()",
                 flags = 4
  ),
  @NiagaraAction(
                 name = "handleDatabaseFocusModified",
                 parameterType = "BFocusEvent",
                 defaultValue = "new BFocusEvent()",
                 flags = 4
  ),
  @NiagaraAction(
                 name = "gatewaySwitchingModified",
                 flags = 4
  )
})
@SuppressWarnings("unused")
public class BWifiNetworksManager
  extends BWbComponentView
{
  //region > Actions and Properties
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.tridium.platwifi.ui.BWifiNetworksManager(785902740)1.0$ @*/


////////////////////////////////////////////////////////////////
// Action "setEnabledStates"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code setEnabledStates} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#setEnabledStates()
   */
  @Generated
  public static final Action setEnabledStates = newAction(4, null);

  /**
   * Invoke the {@code setEnabledStates} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#setEnabledStates()
   */
  @Generated
  public void setEnabledStates() { invoke(setEnabledStates, null, null); }


////////////////////////////////////////////////////////////////
// Action "handleDiscoveredSelectionModified"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code handleDiscoveredSelectionModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#handleDiscoveredSelectionModified()
   */
  @Generated
  public static final Action handleDiscoveredSelectionModified = newAction(4, null);

  /**
   * Invoke the {@code handleDiscoveredSelectionModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#handleDiscoveredSelectionModified()
   */
  @Generated
  public void handleDiscoveredSelectionModified() { invoke(handleDiscoveredSelectionModified, null, null); }


////////////////////////////////////////////////////////////////
// Action "handleDatabaseSelectionModified"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code handleDatabaseSelectionModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#handleDatabaseSelectionModified()
   */
  @Generated
  public static final Action handleDatabaseSelectionModified = newAction(4, null);

  /**
   * Invoke the {@code handleDatabaseSelectionModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#handleDatabaseSelectionModified()
   */
  @Generated
  public void handleDatabaseSelectionModified() { invoke(handleDatabaseSelectionModified, null, null); }


////////////////////////////////////////////////////////////////
// Action "handleDiscoveredFocusModified"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code handleDiscoveredFocusModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#handleDiscoveredFocusModified(BFocusEvent)
   */
  @Generated
  public static final Action handleDiscoveredFocusModified = newAction(4, new BFocusEvent(), null);

  /**
   * Invoke the {@code handleDiscoveredFocusModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#handleDiscoveredFocusModified(BFocusEvent)
   */
  @Generated
  public void handleDiscoveredFocusModified(BFocusEvent event) { invoke(handleDiscoveredFocusModified, event, null); }


////////////////////////////////////////////////////////////////
// Action "handleDatabaseFocusModified"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code handleDatabaseFocusModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#handleDatabaseFocusModified(BFocusEvent)
   */
  @Generated
  public static final Action handleDatabaseFocusModified = newAction(4, new BFocusEvent(), null);

  /**
   * Invoke the {@code handleDatabaseFocusModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#handleDatabaseFocusModified(BFocusEvent)
   */
  @Generated
  public void handleDatabaseFocusModified(BFocusEvent event) { invoke(handleDatabaseFocusModified, event, null); }


////////////////////////////////////////////////////////////////
// Action "gatewaySwitchingModified"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code gatewaySwitchingModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#gatewaySwitchingModified()
   */
  @Generated
  public static final Action gatewaySwitchingModified = newAction(4, null);

  /**
   * Invoke the {@code gatewaySwitchingModified} action.
   * @see com.tridium.platwifi.ui.BWifiNetworksManager#gatewaySwitchingModified()
   */
  @Generated
  public void gatewaySwitchingModified() { invoke(gatewaySwitchingModified, null, null); }

  //endregion Actions and Properties

  //region Type
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWifiNetworksManager.class);
  //endregion Type

  //region Constructors
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ///////////////////////////
// Construction
///////////////////////////

  /**
   * No-arg constructor.
   */
  public BWifiNetworksManager()
  {
  }

  /**
   * Constructor.
   * @param daemonSession Used to obtain the daemon.
   */
  public BWifiNetworksManager(BDaemonSession daemonSession)
  {
    this.daemonSession = daemonSession;
  }
//endregion Constructors

  ///////////////////////////
// BWbComponentView
///////////////////////////

  /**
   * Init the value displayed and create all the panes and tables.
   *
   *@param value An instance of {@link BWifiSettings}
   */
  @Override
  protected void doLoadValue(BObject value, Context contextIn)
  {
    autoRegisterForComponentEvents = false;

    wifiSettings = (BWifiSettings)value;

    // region > Config panel
    // Client config pane
    clientConfigPane = new BGridPane(2);
    clientConfigPane.setValign(BValign.top);
    clientConfigPane.setRowAlign(BValign.center);
    clientConfigPane.setColumnAlign(BHalign.left);
    clientConfigPane.setRowGap(5);
    clientConfigPane.setColumnGap(10);
    clientConfigPane.setStretchColumn(1);
    clientConfigPane.setUniformRowHeight(true);

    LabelUtil.addLabelWidgetPair(clientConfigPane, LEX.getText("WifiNetworksManager.settings.wpaState.label"), supplicantStateLabel = new BLabel(""));
    LabelUtil.addLabelWidgetPair(clientConfigPane, LEX.getText("WifiNetworksManager.settings.clientModeAdapter.label"), clientAdapterLabel = new BLabel(""));
    LabelUtil.addLabelWidgetPair(clientConfigPane, LEX.getText("WifiNetworksManager.settings.connectedSsid.label"), connectedSsidLabel = new BLabel(""));
    LabelUtil.addLabelWidgetPair(clientConfigPane, LEX.getText("WifiNetworksManager.settings.clientMacAddress.label"), clientMACAddressLabel = new BLabel(""));
    LabelUtil.addLabelWidgetPair(clientConfigPane, LEX.getText("WifiNetworksManager.settings.clientIpAddress.label"), clientIpAddressLabel = new BLabel(""));
    LabelUtil.addLabelWidgetPair(clientConfigPane, LEX.getText("WifiNetworksManager.settings.updateGateway.label"),
      updateGatewayCheckbox = new BCheckBox(LEX.getText("WifiNetworksManager.settings.updateGateway.checkbox.label"),
        false));
    linkTo(null, updateGatewayCheckbox, BCheckBox.actionPerformed, setModified);
    linkTo(null, updateGatewayCheckbox, BCheckBox.actionPerformed, gatewaySwitchingModified);

    BBorderPane settingsBorder = new BBorderPane(clientConfigPane);
    settingsBorder.setBorder(BBorder.solid);
    settingsBorder.setLabel(LabelUtil.makeLabel(LEX.getText("WifiNetworksManager.settings.label"), true));
    settingsBorder.setMargin(BInsets.make(0, 0, 6, 0));
    // endregion > Config panel

    // region > Available networks
    // Discovered table
    discoveredNetworkTable = new BTable(discoveredNetworkTableModel = new WifiNetworkTableModel(true, true,
      false, true, false, true, true, true));
    discoveredNetworkTable.setCellRenderer(new WifiNetworkCellRenderer());
    discoveredNetworkTable.setController(new DiscoveryTableController());
    discoveredNetworkTable.setHeaderVisible(true);
    discoveredNetworkTable.setMultipleSelection(false);
    discoveredNetworkTable.setVscrollBarVisible(true);
    linkTo(null, discoveredNetworkTable, BTable.focusEvent, handleDiscoveredFocusModified);
    linkTo(null, discoveredNetworkTable, BTable.selectionModified, handleDiscoveredSelectionModified);

    // Discovered buttons
    discoverButtons = new BButtonPane();
    discoverButtons.setColumnCount(2);
    discoverButtons.setUniformColumnWidth(false);
    discoverButtons.setBandBrush(Theme.scrollPane().getControlBackground());
    discoverButtons.add("discover", new BButton(discoverNetworksCommand = new DiscoverCommand(), true, true));
    discoverButtons.add("add", new BButton(addNetworkCommand = new AddCommand(), true, true));

    BBorderPane discoverButtonBorder = new BBorderPane(discoverButtons, 5, 0, 0, 0);

    // Border pane for available networks
    titledDiscoveryTable = BTitlePane.makePane(LEX.getText("WifiNetworksManager.header.discovered"), discoveredNetworkTable);
    titledDiscoveryTable.setBottom(discoverButtonBorder);
    BBorderPane titledDiscoveryTableBorder = new BBorderPane(titledDiscoveryTable);
    titledDiscoveryTableBorder.setBorder(BBorder.solid);
    titledDiscoveryTableBorder.setMargin(BInsets.make(0, 0, 6, 0));
    // endregion > Available networks

    // region > Network database
    // Database table
    databaseNetworkTable = new BTable(databaseNetworkTableModel = new WifiNetworkTableModel(false, true,
      true, false, true, true, false, false));
    databaseNetworkTable.setCellRenderer(new WifiNetworkCellRenderer());
    databaseNetworkTable.setController(new DatabaseTableController());
    databaseNetworkTable.setHeaderVisible(true);
    databaseNetworkTable.setMultipleSelection(false);
    databaseNetworkTable.setVscrollBarVisible(true);
    linkTo(null, databaseNetworkTable, BTable.tableModified, setModified);
    linkTo(null, databaseNetworkTable, BTable.focusEvent, handleDatabaseFocusModified);
    linkTo(null, databaseNetworkTable, BTable.selectionModified, handleDatabaseSelectionModified);

    // Database buttons
    databaseButtons = new BButtonPane();
    databaseButtons.setColumnCount(5);
    databaseButtons.setUniformColumnWidth(false);
    databaseButtons.setBandBrush(Theme.scrollPane().getControlBackground());
    databaseButtons.add("connect", new BButton(connectNetworkCommand = new ConnectCommand(), true, true));
    databaseButtons.add("disconnect", new BButton(disconnectNetworkCommand = new DisconnectCommand(), true, true));
    databaseButtons.add("edit", new BButton(editNetworkCommand = new EditCommand(), true, true));
    databaseButtons.add("new", new BButton(newNetworkCommand = new NewCommand(), true, true));
    databaseButtons.add("remove", new BButton(removeNetworkCommand = new RemoveCommand(), true, true));

    BBorderPane databaseButtonBorder = new BBorderPane(databaseButtons, 5, 0, 0, 0);

    // Border pane for database networks
    titledDatabaseTable = BTitlePane.makePane(LEX.getText("WifiNetworksManager.header.database"), databaseNetworkTable);
    titledDatabaseTable.setBottom(databaseButtonBorder);
    BBorderPane titledDatabaseTableBorder = new BBorderPane(titledDatabaseTable);
    titledDatabaseTableBorder.setBorder(BBorder.solid);
    titledDatabaseTableBorder.setMargin(BInsets.make(0, 0, 6, 0));
    // endregion > Network database

    // Make a pane, scrolltable pane, table pane and assemble them all
    BGridPane assembledPanes = new BGridPane(1);
    assembledPanes.setValign(BValign.top);
    assembledPanes.setRowAlign(BValign.center);
    assembledPanes.setColumnAlign(BHalign.fill);
    assembledPanes.setStretchColumn(0);
    assembledPanes.setUniformColumnWidth(true);
    assembledPanes.add("settingsBorder", settingsBorder);
    assembledPanes.add("titledDiscoveryTableBorder", titledDiscoveryTableBorder);
    assembledPanes.add("titledDatabaseTableBorder", titledDatabaseTableBorder);

    setContent(new BScrollPane(new BBorderPane(assembledPanes)));

    refreshSettings(wifiSettings, contextIn);

    doSetEnabledStates();
  }

  /**
   * Retrieve the current state of the networks tables and return the relevant information.
   * in the form of a BComponent.
   *
   * @param value BComponent value to set with the network data from the managers.
   * @param context Facet checking context.
   * @return The new object.
   */
  @Override
  protected BObject doSaveValue(BObject value, Context context)
  {
    if(!isModified())
    {
      return value;
    }

    if(value == null)
    {
      return null;
    }

    BWifiSettings wifiSettings = (BWifiSettings)value;
    // Removes all items from vector
    wifiSettings.getSupplicantNetworkBlocks().removeAll();

    // iterate over all the rows in the database network table and add to the settings object.
    for(int idx = 0 ; idx < databaseNetworkTableModel.getRowCount(); idx++)
    {
      BSupplicantNetBlock networkBlock = databaseNetworkTableModel.getNetBlockAt(idx);

      String propName = SlotPath.escape(networkBlock.getSsid());
      wifiSettings.getSupplicantNetworkBlocks().add(propName, networkBlock, 3);
    }

    refreshSettings(wifiSettings, null);
    return wifiSettings;
  }

  /**
   * Sets the table to read only.
   * @param readOnly Read-only
   */
  @Override
  protected void doSetReadonly(boolean readOnly)
  {
    doSetEnabledStates();
  }

  ///////////////////////////
// Methods
///////////////////////////

  /**
   * Refreshes the displayed client state and the network tables from the given settings.
   *
   * @param wifiSettings Settings to display.
   */
  public void refreshSettings(BWifiSettings wifiSettings, Context contextIn)
  {
    if(wifiSettings == null
      || supplicantStateLabel == null
      || clientAdapterLabel == null
      || connectedSsidLabel == null
      || clientMACAddressLabel == null
      || clientIpAddressLabel == null
      || updateGatewayCheckbox == null
      || discoveredNetworkTableModel == null
      || databaseNetworkTableModel == null
      )
    {
      return;
    }

    // Update the client mode enabled/disabled switch
    clientModeEnabled
      = wifiSettings.getMonitorData().getWifiSwitchPosition().getOrdinal() == BWifiSwitchEnum.STATION;

    // Update client status information
    clientState = wifiSettings.getStaWpaSupplicantState();
    if(wifiSettings.getMonitorData().getWifimonState().startsWith("sap_"))
    {
      clientState = BWifiSupplicantStateEnum.notrunning;
    }
    supplicantStateLabel.setText(clientState.getDisplayTag(null));
    connectedSsidLabel.setText(wifiSettings.getStaCurrentNetworkSsid());
    clientMACAddressLabel.setText(wifiSettings.getStaCurrentNetworkAddress());
    clientAdapterLabel.setText(wifiSettings.getStaAdapterName());
    clientIpAddressLabel.setText(wifiSettings.getStaCurrentNetworkIpAddress());

    if((clientState.getOrdinal() == BWifiSupplicantStateEnum.COMPLETED)
      && currentNetwork != null
      && currentNetwork.getNetworkState() == BWifiNetworkStateEnum.connecting)
    {
      currentNetwork.setNetworkState(BWifiNetworkStateEnum.connected);
    }

    Context context = contextIn == null ? new BasicContext() : contextIn;
    if(context.getFacets().get("poll", BBoolean.FALSE).equals(BBoolean.TRUE))
    {
      // Don't override the pending changes while in poll mode
      return;
    }

    lockModifiedState();

    boolean alreadyModified = isModified();

    updateGatewayCheckbox.setSelected(wifiSettings.getStaSwitchDefaultGateway());

    databaseNetworkTableModel.clear();
    String currentNetworkSsid = wifiSettings.getStaCurrentNetworkSsid();
    BSupplicantNetBlockVector supplicantNetworkBlockVector = wifiSettings.getSupplicantNetworkBlocks();
    BSupplicantNetBlock[] supplicantNetworkBlocks =
      supplicantNetworkBlockVector.getChildren(BSupplicantNetBlock.class);
    for(BSupplicantNetBlock supplicantNetBlock : supplicantNetworkBlocks)
    {
      BWifiNetwork databaseNet = supplicantNetBlockToWifiNetwork(supplicantNetBlock);

      if(currentNetworkSsid.equals(supplicantNetBlock.getSsid()))
      {
        currentNetwork = databaseNet;
      }
      // Add to table without updating
      databaseNetworkTableModel.addNetwork(databaseNet, SECURED_NETWORK_ICON);
    }

    if(!clientState.equals(previousClientState))
    {
      // Update network statuses based on state changes
      switch(clientState.getOrdinal())
      {
        case BWifiSupplicantStateEnum.UNKNOWN :
          discoveredNetworkTableModel.clear();
          for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
          {
            // Update our row
            databaseNetworkTableModel.setStatusAt(i, BWifiNetworkStateEnum.unknown);
          }

          if(currentNetwork != null)
          {
            currentNetwork.setNetworkState(BWifiNetworkStateEnum.unknown);
          }
          currentNetwork = null;
          break;
        case BWifiSupplicantStateEnum.NOTRUNNING :
        case BWifiSupplicantStateEnum.INTERFACEDISABLED :
        case BWifiSupplicantStateEnum.DORMANT :
          discoveredNetworkTableModel.clear();
          for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
          {
            // Update our row
            databaseNetworkTableModel.setStatusAt(i, BWifiNetworkStateEnum.unavailable);
          }

          // Update the current state as well, in case it was accessed before the database was updated
          if(currentNetwork != null)
          {
            currentNetwork.setNetworkState(BWifiNetworkStateEnum.unavailable);
          }
          // Clear the current network
          currentNetwork = null;
          break;
        case BWifiSupplicantStateEnum.DISCONNECTED :
        case BWifiSupplicantStateEnum.INACTIVE :
          // Device is disconnected, change network state to reflect
          discoveredNetworkTableModel.clear();
          for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
          {
            // Update our row
            databaseNetworkTableModel.setStatusAt(i, BWifiNetworkStateEnum.disconnected);
          }
          if(currentNetwork != null)
          {
            currentNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
          }

          // Clear the current network
          currentNetwork = null;
          break;
        case BWifiSupplicantStateEnum.AUTHENTICATING :
        case BWifiSupplicantStateEnum.ASSOCIATING :
        case BWifiSupplicantStateEnum.ASSOCIATED :
        case BWifiSupplicantStateEnum.FOURWAYHANDSHAKE :
        case BWifiSupplicantStateEnum.GROUPHANDSHAKE :
        {
          String ssid = wifiSettings.getStaCurrentNetworkSsid();
          int row = databaseNetworkTableModel.getRowForSsid(ssid);
          if(row != -1)
          {
            databaseNetworkTableModel.setStatusAt(row, BWifiNetworkStateEnum.connecting);
          }

          if(currentNetwork != null)
          {
            currentNetwork.setNetworkState(BWifiNetworkStateEnum.connecting);
          }

          break;
        }
        case BWifiSupplicantStateEnum.COMPLETED :
        {
          String ssid = wifiSettings.getStaCurrentNetworkSsid();
          int row = databaseNetworkTableModel.getRowForSsid(ssid);
          if(row != -1)
          {
            databaseNetworkTableModel.setStatusAt(row, BWifiNetworkStateEnum.connected);
          }

          if(currentNetwork != null)
          {
            currentNetwork.setNetworkState(BWifiNetworkStateEnum.connected);
          }

          break;
        }
        default :
          //Do nothing
          break;
      }
      databaseNetworkTableModel.updateValues(true);

      previousClientState = BWifiSupplicantStateEnum.make(clientState.getOrdinal());
    }
    // Sort by status
    databaseNetworkTableModel.sortColumn = WifiNetworkTableModel.STATUS_COL;
    databaseNetworkTableModel.updateValues(true);
    unlockModifiedState();

    if(!alreadyModified)
    {
      clearModified();
    }
  }

  /**
   * Helper method to convert between block types
   *
   * @param supplicantNetBlock BSupplicantNetBlock to be made into a BWifiNetwork.
   * @return supplicantNetBlock converted to a BWifiNetwork.
   */
  private static BWifiNetwork supplicantNetBlockToWifiNetwork(BSupplicantNetBlock supplicantNetBlock)
  {
    Objects.requireNonNull(supplicantNetBlock, "supplicantNetBlock argument cannot be null");

    BWifiNetwork wifiNetwork = new BWifiNetwork();
    wifiNetwork.setSsid(supplicantNetBlock.getSsid());
    wifiNetwork.setProtocols(BWifiProtocol.toWifiProtocol(supplicantNetBlock.getProto()));
    wifiNetwork.setPriority(supplicantNetBlock.getPriority());
    wifiNetwork.setSsidBroadcasted(supplicantNetBlock.getScan_ssid() == 0);
    wifiNetwork.setNetworkState(supplicantNetBlock.getDisabled() ? BWifiNetworkStateEnum.disabled
      : BWifiNetworkStateEnum.unknown);
    wifiNetwork.setMode(BWifiNetworkMode.managed);

    // Determine what kind of supported security is being used and set the settings object
    String wifiProtocol = supplicantNetBlock.getProto();
    BWifiAuthenticationMethod wifiAuthenticationMethod = BWifiAuthenticationMethod.open;
    BWifiKeyManagementEnum wifiKeyManagementEnum = BWifiKeyManagementEnum
      .toWifiKeyManagementEnum(supplicantNetBlock.getKey_mgmt());
    BWifiSecurityPolicy wifiSecurityPolicy =
      BWifiSecurityPolicy.toSecurityPolicy(wifiProtocol, wifiAuthenticationMethod, wifiKeyManagementEnum);

    BWifiWPAPSKSettings securitySettings;
    switch(wifiSecurityPolicy.getOrdinal())
    {
      case BWifiSecurityPolicy.WPA_2_PSK :
      case BWifiSecurityPolicy.WPAPSK_WPA2PSK :
        securitySettings = new BWifiWPA2PSKSettings();
        break;
      case BWifiSecurityPolicy.WPA_3_SAE :
        securitySettings = new BWifiWPA3SAESettings();
        break;
      default :
        securitySettings = new BWifiWPAPSKSettings();
    }
    securitySettings.setAuthentication(wifiAuthenticationMethod);
    securitySettings.setKeyManagement(wifiKeyManagementEnum);
    securitySettings
      .setGroupCipher(BWifiEncryptionMethod.toWifiEncryptionMethod(supplicantNetBlock.getGroup()));
    securitySettings
      .setPairwiseCipher(BWifiEncryptionMethod.toWifiEncryptionMethod(supplicantNetBlock.getPairwise()));
    securitySettings.setNetworkKey(supplicantNetBlock.getPsk());

    wifiNetwork.setSecurityPolicies(wifiSecurityPolicy);
    wifiNetwork.setSecuritySettings(securitySettings);
    return wifiNetwork;
  }

  public void doSetEnabledStates()
  {
    //Will only be enabled if in CLIENT mode
    boolean readOnly = isReadonly();
    boolean actionsEnabled = clientModeEnabled && !readOnly;
    boolean editorEnabled = !readOnly;

    if(clientConfigPane != null)
    {
      clientConfigPane.setEnabled(editorEnabled);
    }
    // Update checkbox
    if(updateGatewayCheckbox != null)
    {
      updateGatewayCheckbox.setEnabled(editorEnabled);
    }

    // Discovery table and buttons
    if(titledDiscoveryTable != null)
    {
      titledDiscoveryTable.setEnabled(actionsEnabled);
    }
    if(discoveredNetworkTable != null)
    {
      discoveredNetworkTable.setEnabled(actionsEnabled);
    }
    if(discoverButtons != null)
    {
      discoverButtons.setEnabled(actionsEnabled);
    }
    if(discoverNetworksCommand != null)
    {
      discoverNetworksCommand.setEnabled(actionsEnabled);
    }
    // Also sets "Add" command
    doHandleDiscoveredSelectionModified();

    // Database table and buttons
    if(titledDatabaseTable != null)
    {
      titledDatabaseTable.setEnabled(editorEnabled);
    }
    if(databaseNetworkTable != null)
    {
      databaseNetworkTable.setEnabled(editorEnabled);
    }
    if(databaseButtons != null)
    {
      databaseButtons.setEnabled(editorEnabled);
    }
    if(newNetworkCommand != null)
    {
      newNetworkCommand.setEnabled(editorEnabled);
    }
    // Also sets connect, disconnect, edit, remove commands
    doHandleDatabaseSelectionModified();
  }

  /**
   * Enables disables commands based on the discoveredTable.
   */
  public void doHandleDiscoveredSelectionModified()
  {
    if(discoveredNetworkTable == null || discoveredNetworkTableModel == null || addNetworkCommand == null)
    {
      return;
    }
    boolean editorReadOnly = isReadonly();

    int[] rows = discoveredNetworkTable.getSelection().getRows();

    if(rows.length != 1)
    {
      addNetworkCommand.setEnabled(false);
      return;
    }

    // Only enable add when the icon is not the unavailable icon
    BImage targetIcon = discoveredNetworkTableModel.getNetworkIconImageAt(discoveredNetworkTableModel.getSelection().getAnchor());
    addNetworkCommand.setEnabled(!editorReadOnly && !targetIcon.equals(BWifiNetworksManager.UNAVAILABLE_NETWORK_ICON));
  }

  /**
   * Enables disables commands based on the datababaseTable.
   */
  public void doHandleDatabaseSelectionModified()
  {
    if(databaseNetworkTable == null
      || databaseNetworkTableModel == null
      || editNetworkCommand == null
      || removeNetworkCommand == null
      || connectNetworkCommand == null
      || disconnectNetworkCommand == null
      || supplicantStateLabel == null
      )
    {
      return;
    }

    // Handle selections
    int[] rows = databaseNetworkTable.getSelection().getRows();

    if(rows.length != 1)
    {
      // Disable all except "New"
      editNetworkCommand.setEnabled(false);
      removeNetworkCommand.setEnabled(false);
      connectNetworkCommand.setEnabled(false);
      disconnectNetworkCommand.setEnabled(false);
      return;
    }

    boolean editorReadOnly = isReadonly();

    // Only allow editing and removal of selected networks when enabled
    editNetworkCommand.setEnabled(!editorReadOnly);
    removeNetworkCommand.setEnabled(!editorReadOnly);

    boolean actionsEnabled = clientModeEnabled && !editorReadOnly;
    // Disable connect/disconnect when disabled
    if(!actionsEnabled)
    {
      connectNetworkCommand.setEnabled(false);
      disconnectNetworkCommand.setEnabled(false);
      return;
    }

    BWifiNetwork selectedNetwork = databaseNetworkTableModel.getNetworkAt(databaseNetworkTableModel.getSelection().getAnchor());
    BWifiNetworkStateEnum selectedState = selectedNetwork.getNetworkState();

    if((selectedState == BWifiNetworkStateEnum.disconnected) || (selectedState == BWifiNetworkStateEnum.disconnecting))
    {
      connectNetworkCommand.setEnabled(true);
      disconnectNetworkCommand.setEnabled(false);
    }
    else if((selectedState != BWifiNetworkStateEnum.connected) && (selectedState != BWifiNetworkStateEnum.connecting))
    {
      // Disable connect or disconnect based on the state of the device's network state
      connectNetworkCommand.setEnabled(supplicantStateLabel.getText()
        .equals(BWifiSupplicantStateEnum.disconnected.getDisplayTag(null)));
      disconnectNetworkCommand.setEnabled(supplicantStateLabel.getText()
        .equals(BWifiSupplicantStateEnum.completed.getDisplayTag(null)));
    }
    else
    {
      // Network selected is already connecting or connected
      connectNetworkCommand.setEnabled(false);
      disconnectNetworkCommand.setEnabled(true);
    }
  }

  /**
   * When the discovered networks table loses focus, clears its selection and refreshes the enabled states.
   *
   * @param event Target focus event.
   */
  public void doHandleDiscoveredFocusModified(BFocusEvent event)
  {
    if(discoveredNetworkTable == null)
    {
      return;
    }

    if(event.getId() == BFocusEvent.FOCUS_LOST)
    {
      // Deselect this table
      discoveredNetworkTable.getSelection().deselectAll();
      // Refresh the enabled states
      doSetEnabledStates();
    }
  }

  /**
   * When the database networks table loses focus, clears its selection and refreshes the enabled states.
   *
   * @param event Target focus event.
   */
  public void doHandleDatabaseFocusModified(BFocusEvent event)
  {
    if(databaseNetworkTable == null)
    {
      return;
    }

    if(event.getId() == BFocusEvent.FOCUS_LOST)
    {
      // Deselect this table
      databaseNetworkTable.getSelection().deselectAll();
      // Refresh the enabled states
      doSetEnabledStates();
    }
  }

  /**
   * When the gateway switch checkbox is modified, changes the current station's gateway behavior.
   */
  public void doGatewaySwitchingModified()
  {
    if(updateGatewayCheckbox == null || daemonSession == null)
    {
      return;
    }
    if(isReadonly())
    {
      return;
    }

    boolean switchingModified = updateGatewayCheckbox.getSelected();
    if(wifiSettings != null)
    {
      wifiSettings.setStaSwitchDefaultGateway(switchingModified);
    }

    try
    {
      daemonSession.sendMessage(new SetGatewaySwitchingMessage(WifiUtil.getWiFiServletType(daemonSession),
        switchingModified));
    }
    catch(Exception exception)
    {
      BDialog.error(this, LEX.getText("WifiNetworksManager.settings.updateGateway.error.title"),
        LEX.getText("WifiNetworksManager.settings.updateGateway.error.message"), exception);
    }
  }

  /**
   * Saves the nearest parent component view.
   */
  private void saveParent()
    throws Exception
  {
    BComplex parent = this;
    Context saveContext = new BasicContext((Context)null, SAVE_FACETS);
    do
    {
      parent = parent.getParent();
      if(parent == null)
      {
        throw new CannotSaveException(LEX.getText("WifiNetworksManager.saveError.noParent"));
      }
    }
    while(!(parent instanceof BWbComponentView));

    BWbComponentView plugin = (BWbComponentView)parent;
    plugin.saveValue(saveContext);
  }

  //region Inner classes

  ///////////////////////////
// Actions
///////////////////////////

  /**
   * Action for initiating a discovery process to provide feedback on available networks in the table
   */
  private class DiscoverCommand
    extends AsyncCommand
  {
    private DiscoverCommand()
    {
      super(BWifiNetworksManager.this, LEX.getText("WifiNetworksManager.discover.label"), DISCOVER_ICON, null,
        LEX.getText("WifiNetworksManager.discover.description"));
    }

    public void doInvokeAsync()
    {
      BWbShell shell = BWbShell.getWbShell(getOwner());
      boolean busy = false;

      try
      {
        lockModifiedState();

        discoverButtons.setEnabled(false);
        setEnabled(false);

        BDiscoverPreferences discoverPreferences = new BDiscoverPreferences();

        String title = LEX.getText("WifiNetworksManager.networkDiscover.title");
        BWifiDiscoverDialog dialog = new BWifiDiscoverDialog(getOwner(), title, discoverPreferences);
        dialog.setBoundsCenteredOnOwner();
        dialog.requestFocus();
        dialog.open();
        if(dialog.getResult() != BDialog.OK)
        {
          return;
        }

        if(shell != null)
        {
          shell.enterBusy();
          busy = true;
        }

        if(daemonSession == null)
        {
          throw new IllegalArgumentException("Could not find Wi-Fi daemon session");
        }

        discoveredNetworkTableModel.clear();

        // Call the discover method from WifiUtil
        // Run in thread, because it can take a while
        final DiscoverThread myDiscoverTaskThread = new DiscoverThread(clientAdapterLabel.getText(), daemonSession);
        myDiscoverTaskThread.start();

        // Wait for the thread, at most STOP_SEC seconds
        int stopCount = 0;
        final int STOP_SEC = 15;
        while(myDiscoverTaskThread.isAlive() && (++stopCount < STOP_SEC))
        {
          Thread.sleep(1000);
        }

        BWifiNetworkVector result = null;
        if(stopCount == STOP_SEC)
        {
          LOG.severe("Wi-Fi discovery task is taking excessive time, terminating task");
          myDiscoverTaskThread.interrupt();
          myDiscoverTaskThread.join(2000);
        }
        else
        {
          result = myDiscoverTaskThread.getResults();
          if(myDiscoverTaskThread.error != null)
          {
            throw myDiscoverTaskThread.error;
          }
        }

        if(result != null)
        {
          // Iterate over discovered networks,
          // For every database network that is in range, update its signal strength.
          for(int idx = 0; idx < databaseNetworkTableModel.getRowCount(); idx++)
          {
            //Set the signal strength to out of range, this assures that all items are not in range before checking which are in range
            databaseNetworkTableModel.getNetworkAt(idx).setSignalStrength(0);
          }

          SlotCursor<Property> propertyCursor = result.loadSlots().getProperties();

          while(propertyCursor.next(BWifiNetwork.class))
          {
            // Each discovered network
            BWifiNetwork discoveredNetwork = (BWifiNetwork)propertyCursor.get();

            // Check if the discovered network is already in the database
            boolean foundInDatabase = false;
            for(int idx = 0; idx < databaseNetworkTableModel.getRowCount(); idx++)
            {
              if(databaseNetworkTableModel.getSSIDAt(idx).equals(discoveredNetwork.getSsid()))
              {
                foundInDatabase = true;
                //found in database, update signal strength
                databaseNetworkTableModel.getNetworkAt(idx).setSignalStrength(discoveredNetwork.getSignalStrength());
                break;
              }

            }

            BImage icon;
            if(!foundInDatabase)
            {
              if(discoveredNetwork.getNetworkState() == BWifiNetworkStateEnum.disabled)
              {
                icon = UNAVAILABLE_NETWORK_ICON;
              }
              else
              {
                icon = discoveredNetwork.isNetworkSupported() ? SECURED_NETWORK_ICON : UNSECURED_NETWORK_ICON;
              }
            }
            else
            {
              // This network is already in the database, set it's icon to "Unavailable"
              icon = UNAVAILABLE_NETWORK_ICON;
            }

            // Don't add duplicates to discover table
            boolean dup = discoveredNetworkTableModel.getRowForSsid(discoveredNetwork.getSsid()) != -1;
            boolean show = discoveredNetwork.isNetworkSupported() && discoveredNetwork.getSsidBroadcasted() && !dup;
            show = show || (discoverPreferences.getShowUnsupported() && !discoveredNetwork.isNetworkSupported());
            show = show || (discoverPreferences.getShowHidden() && !discoveredNetwork.getSsidBroadcasted());
            show = show || (discoverPreferences.getShowDuplicate() && dup);
            if(show)
            {
              discoveredNetworkTableModel.addNetwork(discoveredNetwork, icon);
            }

          }

          // After icons have been updated, if the database network is not in the discovery list,
          // and its not out of range, change its state to out of range
          for(int idx = 0; idx < databaseNetworkTableModel.getRowCount(); idx++)
          {
            BWifiNetwork databaseNetwork = databaseNetworkTableModel.getNetworkAt(idx);
            if(databaseNetwork.getSignalStrength() == 0 && databaseNetwork.getSsidBroadcasted())
            {
              // Not available, set Status text (will be updated if detected as connected upon apply)
              databaseNetwork.setNetworkState(BWifiNetworkStateEnum.notinrange);
            }
            else
            {
              // Don't update the status if connected/connecting/disconnecting/disconnected/disabled
              BWifiNetworkStateEnum currentStatus = databaseNetwork.getNetworkState();
              boolean statuschanged = true;
              if((currentStatus == BWifiNetworkStateEnum.connected) || (currentStatus == BWifiNetworkStateEnum.connecting)
                || (currentStatus == BWifiNetworkStateEnum.disconnecting) || (currentStatus == BWifiNetworkStateEnum.disconnected)
                || (currentStatus == BWifiNetworkStateEnum.disabled))
              {
                statuschanged = false;
              }

              if(statuschanged)
              {
                databaseNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
              }

            }

          }

          // Sort the database by status and the discovered networks by signal strength
          databaseNetworkTableModel.sortColumn = WifiNetworkTableModel.STATUS_COL;
          discoveredNetworkTableModel.sortColumn = WifiNetworkTableModel.SIGNAL_STRENGTH_PER_COL;

          databaseNetworkTableModel.updateValues(true);
          discoveredNetworkTableModel.updateValues(true);

          result.removeAll();
        }
      }
      catch(Throwable t)
      {
        CommandUtil.error(this, getOwner(), t);
      }
      finally
      {

        unlockModifiedState();
        discoverButtons.setEnabled(true);
        setEnabled(true);
        if(shell != null && busy)
        {
          shell.exitBusy();
        }
      }
    }
  }

  private static class DiscoverThread
    extends Thread
  {

    private DiscoverThread(String adapter, BDaemonSession sessionToPoll)
    {
      this.adapter = adapter;
      this.sessionToPoll = sessionToPoll;
    }

    private BWifiNetworkVector getResults()
    {
      return result;
    }

    public void run()
    {
      try
      {
        result = WifiUtil.discoverFromSession(adapter, sessionToPoll, 8000);
      }
      catch(Exception e)
      {
        LOG.log(Level.SEVERE, "Wi-Fi discovery failed", e);
        error = e;
      }
    }

    private BWifiNetworkVector result;
    private Exception error;
    private final BDaemonSession sessionToPoll;
    private final String adapter;
  }

  /**
   * Action for adding the selected discovered network into the database
   */
  private class AddCommand
    extends Command
  {
    private AddCommand()
    {
      super(BWifiNetworksManager.this, LEX.getText("WifiNetworksManager.add.label"), ADD_ICON, null,
        LEX.getText("WifiNetworksManager.add.description"));
    }

    public CommandArtifact doInvoke()
    {
      BWbShell shell = BWbShell.getWbShell(getOwner());
      try
      {
        discoverButtons.setEnabled(false);
        setEnabled(false);

        if(shell != null)
        {
          shell.enterBusy();
        }

        if(discoveredNetworkTableModel.getRowCount() == 0)
        {
          return null;
        }

        // Open add dialog, if fails leave as it was
        BWifiNetwork addedNetwork;
        try
        {
          if((addedNetwork = promptAdd()) == null)
          {
            return null;
          }
        }
        catch(Exception e)
        {
          LOG.log(Level.SEVERE, LEX.getText("WifiNetworksManager.add.error"), e);
          return null;
        }

        // Present error when adding a network with a duplicate SSID
        if(databaseNetworkTableModel.getRowForSsid(addedNetwork.getSsid()) >=0)
        {
          BDialog
            .error(getOwner(), LEX.getText("WifiNetworkConfigurationEditor.duplicateError.title"), LEX
              .getText("WifiNetworkConfigurationEditor.duplicateError.message"));
          return null;
        }

        // Update the discovery table:
        for(int i = 0; i < discoveredNetworkTableModel.getRowCount(); i++)
        {
          if(discoveredNetworkTableModel.getSSIDAt(i).equals(addedNetwork.getSsid()))
          {
            // Found the element in discovery that was added, mark it unavailable
            discoveredNetworkTableModel.setNetworkIconImageAt(i,UNAVAILABLE_NETWORK_ICON);
          }
        }
        discoveredNetworkTableModel.updateValues(false);

        // Put the new network in the database
        databaseNetworkTableModel.addNetwork(addedNetwork,
          addedNetwork.isNetworkSupported() ? SECURED_NETWORK_ICON : UNSECURED_NETWORK_ICON);
        // Sort by status
        databaseNetworkTableModel.sortColumn = WifiNetworkTableModel.STATUS_COL;
        databaseNetworkTableModel.updateValues(true);
        databaseNetworkTableModel.getSelection().deselectAll();

        saveParent();
      }
      catch(Throwable t)
      {
        CommandUtil.error(this, getOwner(), t);
      }
      finally
      {
        discoverButtons.setEnabled(true);
        setEnabled(true);

        if(shell != null)
        {
          shell.exitBusy();
        }
      }
      return null;
    }

    // Opens the editor dialog for the selected discovered network
    public BWifiNetwork promptAdd()
    {
      BWifiNetwork networkToAdd =
        (BWifiNetwork)discoveredNetworkTableModel.getNetworkAt(discoveredNetworkTableModel.getSelection().getAnchor()).newCopy(true);

      // At this point, configuration object will be created for supported networks
      if(!networkToAdd.isNetworkSupported())
      {
        BDialog
          .error(getOwner(), LEX.getText("WifiNetworkConfigurationEditor.errorAdd.title"), LEX
            .getText("WifiNetworkConfigurationEditor.errorAdd.message", new Object[]{networkToAdd.getSsid()}));

        return null;
      }

      String title = LEX.getText("WifiNetworkConfigurationEditor.add.title");
      BWifiNetworkEditorDialog dialog = new BWifiNetworkEditorDialog(getOwner(), title,
        BWifiNetworkEditor.ADD_NETWORK, networkToAdd);
      dialog.setBoundsCenteredOnOwner();
      dialog.requestFocus();
      dialog.open();
      if(dialog.getResult() != BDialog.OK)
      {
        return null;
      }
      else
      {
        try
        {
          return dialog.getNetwork();
        }
        catch(Exception e)
        {
          BDialog.error(getOwner(), LEX.getText("WifiNetworkConfigurationEditor.cannotSave.title"),
            LEX.getText("WifiNetworkConfigurationEditor.cannotSave.error"), e);
          return null;
        }
      }

    }
  }

  /**
   * Action for connecting to the selected network in the database
   */
  private class ConnectCommand
    extends Command
  {
    private ConnectCommand()
    {
      super(BWifiNetworksManager.this, LEX.getText("WifiNetworksManager.connect.label"), CONNECT_ICON, null,
        LEX.getText("WifiNetworksManager.connect.description"));
    }

    public CommandArtifact doInvoke()
    {
      BWbShell shell = BWbShell.getWbShell(getOwner());
      try
      {
        lockModifiedState();

        databaseButtons.setEnabled(false);
        editNetworkCommand.setEnabled(false);
        removeNetworkCommand.setEnabled(false);
        setEnabled(false);

        if(shell != null)
        {
          shell.enterBusy();
        }

        if(databaseNetworkTableModel.getRowCount() == 0)
        {
          return null;
        }
        if(!clientModeEnabled)
        {
          return null;
        }

        WifiNetworkTableRow selectedRow =
          databaseNetworkTableModel.getRow(databaseNetworkTableModel.getSelection().getAnchor());
        BWifiNetwork toConnect = selectedRow.getCurrentWifiNetwork();
        if((toConnect.getNetworkState() == BWifiNetworkStateEnum.connected)
          || (toConnect.getNetworkState() == BWifiNetworkStateEnum.connecting))
        {
          // Already connected, do nothing
          return null;
        }

        if(daemonSession == null)
        {
          throw new IllegalArgumentException("Could not find Wi-Fi daemon session");
        }
        String networkId;
        if(WiFiServletType.qnxwifi.equals(WifiUtil.getWiFiServletType(daemonSession)))
        {
          // QNX identifies the network by its database index
          networkId = String.valueOf(selectedRow.getDatabaseIndex());
        }
        else
        {
          // Otherwise the network is identified by its SSID
          networkId = selectedRow.getSSID();
        }
        if(!WifiUtil.connectFromSession(clientAdapterLabel.getText(), networkId, daemonSession))
        {
          throw new BajaRuntimeException(
            "Failed to connect to selected Wi-Fi network (" + toConnect.getSsid() + ")");
        }

        // Track the network being connected as the current network
        if((currentNetwork != null) && !currentNetwork.getSsid().equalsIgnoreCase(toConnect.getSsid()))
        {
          //Connecting to a new network
          currentNetwork = null;
        }
        if(currentNetwork == null)
        {
          currentNetwork = toConnect;
        }

        if(currentNetwork.getNetworkState() != BWifiNetworkStateEnum.connected)
        {
          currentNetwork.setNetworkState(BWifiNetworkStateEnum.connecting);
        }

        // Sort by status
        databaseNetworkTableModel.sortColumn = WifiNetworkTableModel.STATUS_COL;
        databaseNetworkTableModel.updateValues(true);
        databaseNetworkTableModel.getSelection().deselectAll();
      }
      catch(Throwable t)
      {
        CommandUtil.error(this, getOwner(), t);
      }
      finally
      {
        unlockModifiedState();
        // Refresh enable/disable suite
        databaseButtons.setEnabled(true);

        if(shell != null)
        {
          shell.exitBusy();
        }
      }
      return null;
    }
  }

  /**
   * Action for disconnecting from the selected network
   */
  private class DisconnectCommand
    extends Command
  {
    private DisconnectCommand()
    {
      super(BWifiNetworksManager.this, LEX.getText("WifiNetworksManager.disconnect.label"), DISCONNECT_ICON,
        null, LEX.getText("WifiNetworksManager.disconnect.description"));
    }

    public CommandArtifact doInvoke()
    {
      BWbShell shell = BWbShell.getWbShell(getOwner());
      try
      {
        lockModifiedState();

        databaseButtons.setEnabled(false);
        editNetworkCommand.setEnabled(false);
        removeNetworkCommand.setEnabled(false);
        setEnabled(false);

        if(shell != null)
        {
          shell.enterBusy();
        }

        if(databaseNetworkTableModel.getRowCount() == 0)
        {
          return null;
        }

        if(!clientModeEnabled)
        {
          return null;
        }

        //Update current database
        BWifiNetwork toDisconnect =
          databaseNetworkTableModel.getNetworkAt(databaseNetworkTableModel.getSelection().getAnchor());

        if((toDisconnect.getNetworkState() == BWifiNetworkStateEnum.connected) || (toDisconnect.getNetworkState() == BWifiNetworkStateEnum.connecting))
        {
          if(daemonSession == null)
          {
            throw new IllegalArgumentException("Could not find Wi-Fi daemon session");
          }
          if(!WifiUtil.disconnectFromSession(clientAdapterLabel.getText(), daemonSession))
          {
            throw new BajaRuntimeException(
              "Failed to disconnect from selected Wi-Fi network (" + toDisconnect.getSsid() + ")");
          }
          // Update the network status without waiting for the poll
          toDisconnect.setNetworkState(BWifiNetworkStateEnum.disconnecting);

          // Only update the database icons if they were not disabled
          if(databaseNetworkTableModel.getStatusAt(databaseNetworkTableModel.getSelection().getAnchor()) != BWifiNetworkStateEnum.disabled)
          {
            databaseNetworkTableModel
              .setStatusAt(databaseNetworkTableModel.getSelection().getAnchor(), BWifiNetworkStateEnum.disconnecting);
          }

          if((currentNetwork != null) && (currentNetwork.getSsid().equalsIgnoreCase(toDisconnect.getSsid())))
          {
            // The current network was the network that was disconnected, so clear it
            if(currentNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
            {
              currentNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
            }

            currentNetwork = null;
            supplicantStateLabel.setText(BWifiSupplicantStateEnum.disconnected.getDisplayTag(null));
          }

          if(databaseNetworkTableModel.getStatusAt(databaseNetworkTableModel.getSelection().getAnchor()) != BWifiNetworkStateEnum.disabled)
          {
            databaseNetworkTableModel
              .setStatusAt(databaseNetworkTableModel.getSelection().getAnchor(), BWifiNetworkStateEnum.disconnected);
          }
          // Sort by status
          databaseNetworkTableModel.sortColumn = WifiNetworkTableModel.STATUS_COL;
          databaseNetworkTableModel.updateValues(true);
          databaseNetworkTableModel.getSelection().deselectAll();
        }
      }
      catch(Throwable t)
      {
        CommandUtil.error(this, getOwner(), t);
      }
      finally
      {
        unlockModifiedState();
        // Refresh enable/disable suite
        databaseButtons.setEnabled(true);
        if(shell != null)
        {
          shell.exitBusy();
        }
      }
      return null;
    }
  }

  /**
   * Action for editing the selected network from the database
   */
  private class EditCommand
    extends Command
  {
    private EditCommand()
    {
      super(BWifiNetworksManager.this, LEX.getText("WifiNetworksManager.edit.label"), EDIT_ICON, null,
        LEX.getText("WifiNetworksManager.edit.description"));
    }

    public CommandArtifact doInvoke()
      throws Exception
    {
      if(databaseNetworkTableModel.getRowCount() == 0)
      {
        return null;
      }

      // Open edit dialog, if fails leave as it was
      BWifiNetwork editedNetwork;
      try
      {
        if((editedNetwork = promptEdit()) == null)
        {
          return null;
        }
      }
      catch(Exception e)
      {
        LOG.log(Level.SEVERE, LEX.getText("WifiNetworksManager.edit.error"), e);
        return null;
      }

      // Database networks are always in managed mode
      editedNetwork.setMode(BWifiNetworkMode.managed);

      // Update the model and sort by status
      databaseNetworkTableModel.setNetwork(editedNetwork,
        databaseNetworkTableModel.getSelection().getAnchor());
      databaseNetworkTableModel.sortColumn = WifiNetworkTableModel.STATUS_COL;
      databaseNetworkTableModel.updateValues(true);

      saveParent();
      return null;
    }

    private BWifiNetwork promptEdit()
    {
      BWifiNetwork networkToEdit =
        databaseNetworkTableModel.getNetworkAt(databaseNetworkTableModel.getSelection().getAnchor());

      String title = LEX.getText("WifiNetworkConfigurationEditor.edit.title");
      BWifiNetworkEditorDialog dialog = new BWifiNetworkEditorDialog(getOwner(), title,
        BWifiNetworkEditor.EDIT_NETWORK, networkToEdit);
      dialog.setBoundsCenteredOnOwner();
      dialog.requestFocus();
      dialog.open();

      if(dialog.getResult() != BDialog.OK)
      {
        return null;
      }
      else
      {
        int lines = databaseNetworkTableModel.getRowCount();
        String ssid = dialog.getNetwork().getSsid();
        for(int i = 0; i < lines; i++)
        {
          BWifiNetwork network = databaseNetworkTableModel.getNetworkAt(i);
          if((i != databaseNetworkTableModel.getSelection().getAnchor()) && network.getSsid().equals(ssid))
          {
            BDialog
              .error(getOwner(), LEX.getText("WifiNetworkConfigurationEditor.duplicateError.title"), LEX
                .getText("WifiNetworkConfigurationEditor.duplicateError.message"));
            return networkToEdit;
          }
        }
        try
        {
          return dialog.getNetwork();
        }
        catch(Exception e)
        {
          BDialog.error(getOwner(), LEX.getText("WifiNetworkConfigurationEditor.cannotSave.title"),
            LEX.getText("WifiNetworkConfigurationEditor.cannotSave.error"), e);
          return networkToEdit;
        }
      }
    }
  }

  /**
   * Action for adding a new network to the database
   */
  private class NewCommand
    extends Command
  {
    private NewCommand()
    {
      super(BWifiNetworksManager.this, LEX.getText("WifiNetworksManager.new.label"), NEW_ICON, null,
        LEX.getText("WifiNetworksManager.new.description"));
    }

    public CommandArtifact doInvoke()
    {
      BWbShell shell = BWbShell.getWbShell(getOwner());
      try
      {
        databaseButtons.setEnabled(false);
        setEnabled(false);

        if(shell != null)
        {
          shell.enterBusy();
        }

        // Open new dialog, if fails leave as it was
        BWifiNetwork newNetwork;
        try
        {
          if((newNetwork = promptNew()) == null)
          {
            return null;
          }
        }
        catch(Exception e)
        {
          LOG.log(Level.SEVERE, LEX.getText("WifiNetworksManager.new.error"), e);
          return null;
        }

        // Check if new SSID is already in the database, if so, show Alert
        for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
        {
          if(databaseNetworkTableModel.getSSIDAt(i).equals(newNetwork.getSsid()))
          {
            BDialog.error(getOwner(), LEX.getText("WifiNetworkConfigurationEditor.cannotSave.title"),
              LEX.getText("WifiNetworkConfigurationEditor.cannotSave.duplicateSSID",
                new Object[]{newNetwork.getSsid()}));
            return null;
          }
        }

        // Use the secured icon when the security settings contain nested security settings
        boolean securityConfigured = false;
        SlotCursor<Property> propertyCursor = newNetwork.getSecuritySettings().loadSlots().getProperties();

        if(propertyCursor.next(BWifiSecuritySettings.class))
        {
          securityConfigured = true;
        }

        // Put the new network in the database
        databaseNetworkTableModel.addNetwork(newNetwork,
          securityConfigured ? SECURED_NETWORK_ICON : UNSECURED_NETWORK_ICON);
        // Sort by status
        databaseNetworkTableModel.sortColumn = WifiNetworkTableModel.STATUS_COL;
        databaseNetworkTableModel.updateValues(true);

        databaseNetworkTableModel.getSelection().deselectAll();
        for(int discoveredIdx = 0; discoveredIdx < discoveredNetworkTableModel.getRowCount(); discoveredIdx++)
        {
          if(discoveredNetworkTableModel.getSSIDAt(discoveredIdx).equalsIgnoreCase(newNetwork.getSsid()))
          {
            // Found the element in discovery that was added, mark it unavailable
            discoveredNetworkTableModel.setNetworkIconImageAt(discoveredIdx, UNAVAILABLE_NETWORK_ICON);
            break;
          }
        }

        saveParent();
      }
      catch(Throwable t)
      {
        CommandUtil.error(this, getOwner(), t);
      }
      finally
      {
        // Refresh enable/disable suite
        databaseButtons.setEnabled(true);
        setEnabled(true);
        if(shell != null)
        {
          shell.exitBusy();
        }
      }
      return null;
    }

    public BWifiNetwork promptNew()
    {
      // Make a WifiNetwork and put defaults in it
      BWifiNetwork newNetwork = new BWifiNetwork();
      newNetwork.setSsid("");
      newNetwork.setBssid("00:00:00:00:00:00");
      newNetwork.setChannel(6);
      newNetwork.setPriority(0);
      newNetwork.setSsidBroadcasted(true);
      newNetwork.setMode(BWifiNetworkMode.managed);
      newNetwork.setProtocols(BWifiProtocol.rsn);
      newNetwork.setSecurityPolicies(BWifiSecurityPolicy.wpa_2_psk);

      // Default security settings for a new network
      BWifiWPAPSKSettings wifiWPAPSKSettings = new BWifiWPAPSKSettings();
      wifiWPAPSKSettings.setKeyManagement(BWifiKeyManagementEnum.wpaPsk);
      wifiWPAPSKSettings.setAuthentication(BWifiAuthenticationMethod.open);
      wifiWPAPSKSettings.setNetworkKey(BPassword.make("passphrase"));
      wifiWPAPSKSettings.setGroupCipher(BWifiEncryptionMethod.ccmp);
      wifiWPAPSKSettings.setPairwiseCipher(BWifiEncryptionMethod.ccmp);
      newNetwork.setSecuritySettings(wifiWPAPSKSettings);

      String title = LEX.getText("WifiNetworkConfigurationEditor.new.title");
      BWifiNetworkEditorDialog dialog = new BWifiNetworkEditorDialog(getOwner(), title,
        BWifiNetworkEditor.NEW_NETWORK, newNetwork);
      dialog.setBoundsCenteredOnOwner();
      dialog.requestFocus();
      dialog.open();

      if(dialog.getResult() != BDialog.OK)
      {
        return null;
      }
      else
      {
        try
        {
          return dialog.getNetwork();
        }
        catch(Exception e)
        {
          BDialog.error(getOwner(), LEX.getText("WifiNetworkConfigurationEditor.cannotSave.title"),
            LEX.getText("WifiNetworkConfigurationEditor.cannotSave.error"), e);
          return null;
        }
      }
    }
  }

  /**
   * Action for removing the selected network from the database and adding it to the discover table
   */
  private class RemoveCommand
    extends Command
  {
    private RemoveCommand()
    {
      super(BWifiNetworksManager.this, LEX.getText("WifiNetworksManager.remove.label"), REMOVE_ICON, null,
        LEX.getText("WifiNetworksManager.remove.description"));
    }

    public CommandArtifact doInvoke()
    {
      BWbShell shell = BWbShell.getWbShell(getOwner());
      try
      {
        databaseButtons.setEnabled(false);
        setEnabled(false);
        if(shell != null)
        {
          shell.enterBusy();
        }
        if(databaseNetworkTableModel.getRowCount() == 0)
        {
          return null;
        }

        if(databaseNetworkTableModel.getSelection().getRowCount() > 1)
        {
          return null;
        }

        // Get the currently selected row from Database and confirm with the user
        BWifiNetwork networkToRemove =
          databaseNetworkTableModel.getNetworkAt(databaseNetworkTableModel.getSelection().getAnchor());
        String message = LEX.getText("WifiNetworksManager.remove.confirmSingle",
          new Object[]{networkToRemove.getSsid()});
        int result = BDialog.confirm(getOwner(), message);

        // If confirmed yes, then remove from model
        if(result == BDialog.YES)
        {
          disconnectNetworkCommand.doInvoke();
          databaseButtons.setEnabled(false); // The disconnect command re-enables the buttons

          databaseNetworkTableModel.removeNetwork(networkToRemove.getSsid());
          databaseNetworkTableModel.sortColumn = WifiNetworkTableModel.STATUS_COL;
          databaseNetworkTableModel.updateValues(true);
          databaseNetworkTableModel.getSelection().deselectAll();

          if((currentNetwork != null) && networkToRemove.getSsid().equals(currentNetwork.getSsid()))
          {
            currentNetwork = null;
          }

          // Restore the icon in the discovery table if the network is present.
          for(int discoveredIdx = 0; discoveredIdx < discoveredNetworkTableModel
            .getRowCount(); discoveredIdx++)
          {
            if(discoveredNetworkTableModel.getSSIDAt(discoveredIdx)
              .equalsIgnoreCase(networkToRemove.getSsid()))
            {
              BWifiNetwork target = discoveredNetworkTableModel.getNetworkAt(discoveredIdx);
              discoveredNetworkTableModel.setNetworkIconImageAt(discoveredIdx,
                target.isNetworkSupported() ? SECURED_NETWORK_ICON : UNSECURED_NETWORK_ICON);
              break;
            }
          }

          saveParent();
        }
      }
      catch(Throwable t)
      {
        CommandUtil.error(this, getOwner(), t);
      }
      finally
      {
        // Refresh enable/disable suite
        databaseButtons.setEnabled(true);
        if(shell != null)
        {
          shell.exitBusy();
        }
      }
      return null;
    }
  }

  ///////////////////////////
// Table Controllers
///////////////////////////

  /**
   * Controller for the discovered networks, provides right-click functionality for adding.
   */
  private class DiscoveryTableController
    extends TableController
  {
    protected void cellPressed(BMouseEvent event, int row, int column)
    {
      // If it is the popup trigger, show menu only
      if(event.isPopupTrigger())
      {
        super.cellPressed(event, row, column);
        return;
      }
      // If it is on the icons column and not on the border, ignore
      if(column == 0 && event.getX() <= 14)
      {
        return;
      }

      // Handle double click on rows, invoking the add command
      if(event.getClickCount() > 1)
      {
        if(addNetworkCommand.isEnabled())
        {
          addNetworkCommand.invoke();
        }
      }
      else
      {
        super.cellPressed(event, row, column);
      }
    }

    protected void cellPopup(BMouseEvent event, int row, int column)
    {
      BMenu menu = new BMenu();
      menu.add(null, new BActionMenuItem(addNetworkCommand), null);
      menu.open(discoveredNetworkTable, event.getX(), event.getY());
    }
  }

  /**
   * Controller for the database networks, provides right-click functionality for editing, removing and disconnecting
   * networks.
   */
  private class DatabaseTableController
    extends TableController
  {
    @Override
    protected void cellPressed(BMouseEvent event, int row, int column)
    {
      // If it is the popup trigger, show menu only
      if(event.isPopupTrigger())
      {
        super.cellPressed(event, row, column);
        return;
      }
      // If it is on the icons column and not on the border, ignore
      if(column == 0 && event.getX() <= 14)
      {
        return;
      }

      // Handle double click on rows, invoking the edit command
      if(event.getClickCount() > 1)
      {
        // Handle editing if edit is enabled
        if(editNetworkCommand.isEnabled())
        {
          editNetworkCommand.invoke();
        }
      }
      else
      {
        super.cellPressed(event, row, column);
      }
    }

    protected void cellPopup(BMouseEvent event, int row, int column)
    {
      BMenu menu = new BMenu();
      menu.add(null, new BActionMenuItem(editNetworkCommand), null);
      menu.add(null, new BActionMenuItem(removeNetworkCommand), null);
      menu.add(null, new BSeparator());
      menu.add(null, new BActionMenuItem(disconnectNetworkCommand), null);
      menu.open(databaseNetworkTable, event.getX(), event.getY());
    }
  }

  ///////////////////////////
// Internal Table Classes
///////////////////////////

  /**
   * Internal class representing the network table model for the discover and database queries. Handles resizing
   * columns, and cell values. This prevents creating additional table classes for discover and database tables.
   */
  private static class WifiNetworkTableModel
    extends TableModel
  {

    protected void updateValues(boolean resort)
    {
      needsSort = false;

      // Sort
      if(resort)
      {
        // default to status when shown, otherwise signal strength
        int defaultColumn = viewableColumns.contains(BInteger.make(STATUS_COL)) ? STATUS_COL : SIGNAL_STRENGTH_PER_COL;
        rows = rows.sort(new WifiNetworkTableRowComparator(defaultColumn));
      }

      getTable().getSelection().deselectAll();

      // Update Table
      updateTable(true);
    }

    /**
     * Column identifiers.
     */
    private static final int SSID_COL = 0;
    private static final int BSSID_COL = 1;
    private static final int MODE_COL = 2;
    private static final int STATUS_COL = 3;
    private static final int SIGNAL_STRENGTH_PER_COL = 4;
    private static final int PRIORITY_COL = 5;
    private static final int CHANNEL_COL = 6;
    private static final int SECURITY_POLICY_COL = 7;
    private static final int FLAGS_COL = 8;

    protected WifiNetworkTableModel(boolean showBSSID,
                                    boolean showMode,
                                    boolean showPriority,
                                    boolean showChannel,
                                    boolean showStatus,
                                    boolean showPolicy,
                                    boolean showSignal,
                                    boolean showFlags)
    {
      viewableColumns = new Array<>(BInteger.class);

      // Always show SSID
      viewableColumns.add(BInteger.make(SSID_COL));

      if(showBSSID)
      {
        viewableColumns.add(BInteger.make(BSSID_COL));
      }
      if(showMode)
      {
        viewableColumns.add(BInteger.make(MODE_COL));
      }
      if(showPriority)
      {
        viewableColumns.add(BInteger.make(PRIORITY_COL));
      }
      if(showChannel)
      {
        viewableColumns.add(BInteger.make(CHANNEL_COL));
      }
      if(showPolicy)
      {
        viewableColumns.add(BInteger.make(SECURITY_POLICY_COL));
      }
      if(showStatus)
      {
        viewableColumns.add(BInteger.make(STATUS_COL));
      }
      if(showSignal)
      {
        viewableColumns.add(BInteger.make(SIGNAL_STRENGTH_PER_COL));
      }
      if(showFlags)
      {
        viewableColumns.add(BInteger.make(FLAGS_COL));
      }

    }

    ///////////////////////////
// Abstract Overrides
///////////////////////////

    public int getColumnCount()
    {
      return viewableColumns.size();
    }

    public String getColumnName(int col)
    {
      int targetColumn = viewableColumns.get(col).getInt();
      switch(targetColumn)
      {
        case WifiNetworkTableModel.SSID_COL :
          return LEX.getText("WifiNetworksManager.column.SSID.label");
        case WifiNetworkTableModel.BSSID_COL :
          return LEX.getText("WifiNetworksManager.column.BSSID.label");
        case WifiNetworkTableModel.MODE_COL :
          return LEX.getText("WifiNetworksManager.column.mode.label");
        case WifiNetworkTableModel.STATUS_COL :
          return LEX.getText("WifiNetworksManager.column.status.label");
        case WifiNetworkTableModel.PRIORITY_COL :
          return LEX.getText("WifiNetworksManager.column.priority.label");
        case WifiNetworkTableModel.CHANNEL_COL :
          return LEX.getText("WifiNetworksManager.column.channel.label");
        case WifiNetworkTableModel.SECURITY_POLICY_COL :
          return LEX.getText("WifiNetworksManager.column.security.label");
        case WifiNetworkTableModel.SIGNAL_STRENGTH_PER_COL :
          return LEX.getText("WifiNetworksManager.column.signalPercent.label");
        case WifiNetworkTableModel.FLAGS_COL :
          return LEX.getText("WifiNetworksManager.column.flags.label");
        default :
          throw new ArrayIndexOutOfBoundsException();
      }
    }

    public int getRowCount()
    {
      return rows.size();
    }

    public Object getValueAt(int row, int col)
    {
      int targetColumn = viewableColumns.get(col).getInt();
      switch(targetColumn)
      {
        case WifiNetworkTableModel.SSID_COL :
          return getRow(row).getSSID();
        case WifiNetworkTableModel.BSSID_COL :
          return getRow(row).getBSSID();
        case WifiNetworkTableModel.MODE_COL :
          return getRow(row).getMode().getDisplayTag(null);
        case WifiNetworkTableModel.STATUS_COL :
          return getRow(row).getNetworkState();
        case WifiNetworkTableModel.PRIORITY_COL :
          return getRow(row).getPriority();
        case WifiNetworkTableModel.CHANNEL_COL :
          return getRow(row).getChannel();
        case WifiNetworkTableModel.SECURITY_POLICY_COL :
          BWifiSecurityPolicy policy = getRow(row).getSecurityPolicy();
          return policy.getDisplayTag(null);
        case WifiNetworkTableModel.SIGNAL_STRENGTH_PER_COL :
          return getRow(row).getSignalStrengthPercentage();
        case WifiNetworkTableModel.FLAGS_COL :
          return getRow(row).getFlags();
        default :
          throw new ArrayIndexOutOfBoundsException();
      }
    }

    public boolean isColumnSortable(int col)
    {
      return true;
    }

    public void clear()
    {
      rows.clear();
      updateValues(false);
    }

    public void updateTable(boolean resizeColumns)
    {
      needsSort = true;

      super.updateTable(resizeColumns);
    }

    /**
     * Sorts the table by a particular column.
     *
     * @param col Column index to sort.
     * @param ascending whether to sort ascending.
     * @see #isColumnSortable(int)
     */
    public void sortByColumn(int col, boolean ascending)
    {
      int targetColumn = viewableColumns.get(col).getInt();
      // No need to sort! As long as the column and ascending flag are the same
      if(!needsSort && (targetColumn == sortColumn) && (ascending == sortAscending))
      {
        return;
      }
      // Update the sortcolumn and sort as needed
      sortColumn = targetColumn;
      sortAscending = ascending;

      updateValues(true);
    }

    ///////////////////////////
// Methods
///////////////////////////

    private void setNetwork(BWifiNetwork network, int id)
    {
      WifiNetworkTableRow updatedRow = makeRow();
      WifiNetworkTableRow existingRow = getRow(id);

      updatedRow.setNetwork(network);
      updatedRow.setNetworkIcon(existingRow.getNetworkIcon());
      updatedRow.setDatabaseIndex(existingRow.getDatabaseIndex());

      rows.set(id, updatedRow);
    }

    private void addNetwork(BWifiNetwork network, BImage rowNetworkIcon)
    {
      if(network == null || network.isNull())
      {
        return;
      }

      WifiNetworkTableRow row = makeRow();
      row.setNetwork(network);
      row.setNetworkIcon(rowNetworkIcon);
      row.setDatabaseIndex(rows.size());
      rows.add(row);
    }

    private void removeNetwork(String ssid)
    {
      for(int i = 0; i < getRowCount(); i++)
      {
        if(getSSIDAt(i).equals(ssid))
        {
          rows.remove(i);
        }
      }
    }

    private WifiNetworkTableRow makeRow()
    {
      return new WifiNetworkTableRow();
    }

    private WifiNetworkTableRow getRow(int row)
    {
      return rows.get(row);
    }

    private BWifiNetwork getNetworkAt(int row)
    {
      return getRow(row).getCurrentWifiNetwork();
    }

    private BSupplicantNetBlock getNetBlockAt(int row)
    {
      return BSupplicantNetBlock.make(getRow(row).getCurrentWifiNetwork());
    }

    private String getSSIDAt(int row)
    {
      return getRow(row).getSSID();
    }

    private int getRowForSsid(String ssid)
    {
      for(int i = 0; i < getRowCount(); i++)
      {
        if(getSSIDAt(i).equals(ssid))
        {
          return i;
        }
      }
      return -1;
    }

    private BImage getNetworkIconImageAt(int row)
    {
      return getRow(row).getNetworkIcon();
    }

    private void setNetworkIconImageAt(int row, BImage newIcon)
    {
      getRow(row).setNetworkIcon(newIcon);
    }

    private BWifiNetworkStateEnum getStatusAt(int row)
    {
      return getRow(row).getNetworkState();
    }

    private void setStatusAt(int row, BWifiNetworkStateEnum status)
    {
      getRow(row).setStatus(status);
    }

    private BImage getCellIcon(int row, int col)
    {
      int targetColumn = viewableColumns.get(col).getInt();
      WifiNetworkTableRow rowObject = getRow(row);
      if(targetColumn == WifiNetworkTableModel.SSID_COL)
      {
        return rowObject.getNetworkIcon();
      }
      else if(targetColumn == WifiNetworkTableModel.SIGNAL_STRENGTH_PER_COL)
      {
        return rowObject.getSignalStrengthImage();
      }
      return null;
    }

    private static class WifiNetworkColumnComparator
      implements Comparator<WifiNetworkTableRow>
    {
      private WifiNetworkColumnComparator(int comparatorSortColumn, boolean comparatorAscending)
      {
        this.comparatorSortColumn = comparatorSortColumn;
        this.comparatorAscending = comparatorAscending;
      }

      public int compare(WifiNetworkTableRow row1, WifiNetworkTableRow row2)
      {
        int sortDirection = (comparatorAscending ? 1 : -1);

        switch(comparatorSortColumn)
        {
          case WifiNetworkTableModel.SSID_COL :
          case WifiNetworkTableModel.FLAGS_COL :
            return sortDirection * TextUtil.toLowerCase(row1.getSSID())
              .compareTo(TextUtil.toLowerCase(row2.getSSID()));
          case WifiNetworkTableModel.BSSID_COL :
            return sortDirection * TextUtil.toLowerCase(row1.getBSSID())
              .compareTo(TextUtil.toLowerCase(row2.getBSSID()));
          case WifiNetworkTableModel.MODE_COL :
            if(row1.getMode().getOrdinal() < row2.getMode().getOrdinal())
            {
              return sortDirection * -1;
            }
            else if(row1.getMode().getOrdinal() > row2.getMode().getOrdinal())
            {
              return sortDirection;
            }
            return 0;
          case WifiNetworkTableModel.STATUS_COL :
            return sortDirection * row1.compareStatus(row2);
          case WifiNetworkTableModel.SIGNAL_STRENGTH_PER_COL :
            // Signal strength sorts strongest first
            sortDirection = -sortDirection;
            if(row1.getSignalStrengthPercentage() == null)
            {
              if(row2.getSignalStrengthPercentage() == null)
              {
                return 0;
              }
              else
              {
                return sortDirection;
              }
            }
            else if(row2.getSignalStrengthPercentage() == null)
            {
              return sortDirection * -1;
            }
            return sortDirection * row1.getSignalStrengthPercentage()
              .compareTo(row2.getSignalStrengthPercentage());
          case WifiNetworkTableModel.PRIORITY_COL :
            if(row1.getPriority() == null)
            {
              if(row2.getPriority() == null)
              {
                return 0;
              }
              else
              {
                return sortDirection;
              }
            }
            else if(row2.getPriority() == null)
            {
              return sortDirection * -1;
            }
            return sortDirection * row1.getPriority().compareTo(row2.getPriority());
          case WifiNetworkTableModel.CHANNEL_COL :
            if(row1.getChannel() == null)
            {
              if(row2.getChannel() == null)
              {
                return 0;
              }
              else
              {
                return sortDirection;
              }
            }
            else if(row2.getChannel() == null)
            {
              return sortDirection * -1;
            }
            return sortDirection * row1.getChannel().compareTo(row2.getChannel());
          case WifiNetworkTableModel.SECURITY_POLICY_COL :
            return sortDirection * row1.compareSecurity(row2);
          default :
            throw new IllegalArgumentException();
        }
      }

      private final int comparatorSortColumn;
      private final boolean comparatorAscending;
    }

    private class WifiNetworkTableRowComparator
      implements Comparator<WifiNetworkTableRow>
    {
      private WifiNetworkTableRowComparator(int defaultColumn)
      {
        int[] sortColumns = new int[9];

        // 1 - Set the sort column as the top priority
        sortColumns[0] = sortColumn;

        // 2 - Then the default column
        if(sortColumn != defaultColumn)
        {
          // Set the default column as the second priority
          sortColumns[1] = defaultColumn;

          // 3 - Then rest of the list, except previously added
          int next = 2;
          for(int i = 0; i < sortColumns.length; i++)
          {
            if(i != sortColumn && i != defaultColumn)
            {
              sortColumns[next++] = i;
            }
          }
        }
        else
        {
          // Sorting by the default column, include signal strength as a backup
          if(defaultColumn == STATUS_COL)
          {
            sortColumns[1] = SIGNAL_STRENGTH_PER_COL;

            int next = 2;
            for(int i = 0; i < sortColumns.length; i++)
            {
              if(i != sortColumn && i != SIGNAL_STRENGTH_PER_COL)
              {
                sortColumns[next++] = i;
              }
            }
          }
          else
          {
            // Hit the rest
            int next = 1;
            for(int i = 0; i < sortColumns.length; i++)
            {
              if(i != sortColumn)
              {
                sortColumns[next++] = i;
              }
            }
          }
        }

        comparators = new BWifiNetworksManager.WifiNetworkTableModel.WifiNetworkColumnComparator[8];
        for(int i = 0; i < comparators.length; i++)
        {
          comparators[i] =
            new BWifiNetworksManager.WifiNetworkTableModel.WifiNetworkColumnComparator(sortColumns[i],
              sortAscending);
        }
      }

      public int compare(WifiNetworkTableRow row1, WifiNetworkTableRow row2)
      {
        int result = 0;
        for(int i = 0; (i < comparators.length) && (result == 0); i++)
        {
          result = comparators[i].compare(row1, row2);
        }
        return result;
      }

      private final WifiNetworkColumnComparator[] comparators;
    }

    ///////////////////////////
// Attributes
///////////////////////////

    private boolean sortAscending = true;
    private boolean needsSort = true;
    private int sortColumn;

    protected Array<BInteger> viewableColumns;
    protected Array<WifiNetworkTableRow> rows = new Array<>(WifiNetworkTableRow.class);

  }

  /**
   * A row of a network table, holding the network, its icon and its index in the database.
   */
  protected static class WifiNetworkTableRow
  {
    private WifiNetworkTableRow()
    {
    }

    private void setNetwork(BWifiNetwork value)
    {
      network = value;
    }

    private BWifiNetwork getCurrentWifiNetwork()
    {
      return network;
    }

    private String getSSID()
    {
      return network.getSsid();
    }

    private String getBSSID()
    {
      return network.getBssid();
    }

    private BWifiNetworkMode getMode()
    {
      return network.getMode();
    }

    private BInteger getChannel()
    {
      return BInteger.make(network.getChannel());
    }

    private BWifiSecurityPolicy getSecurityPolicy()
    {
      return network.getSecurityPolicies();
    }

    private BWifiNetworkStateEnum getNetworkState()
    {
      return network.getNetworkState();
    }

    private BInteger getSignalStrengthPercentage()
    {
      return BInteger.make(network.getSignalStrength());
    }

    private String getFlags()
    {
      return network.getScanResultFlags();
    }

    private BInteger getPriority()
    {
      return BInteger.make(network.getPriority());
    }

    private void setStatus(BWifiNetworkStateEnum status)
    {
      network.setNetworkState(status);
    }

    private BImage getSignalStrengthImage()
    {
      int strength = getSignalStrengthPercentage().getInt();
      if(strength >= 80)
      {
        return BImage.make(BIcon.std("fiveBars.png"));
      }
      if(strength >= 60)
      {
        return BImage.make(BIcon.std("fourBars.png"));
      }
      if(strength >= 40)
      {
        return BImage.make(BIcon.std("threeBars.png"));
      }
      if(strength >= 20)
      {
        return BImage.make(BIcon.std("twoBars.png"));
      }
      if(strength > 0)
      {
        return BImage.make(BIcon.std("oneBar.png"));
      }
      return BImage.make(BIcon.std("zeroBars.png"));
    }

    private void setNetworkIcon(BImage newIcon)
    {
      rowNetworkIcon = newIcon;
    }

    private BImage getNetworkIcon()
    {
      return rowNetworkIcon;
    }

    private void setDatabaseIndex(int newIndex)
    {
      databaseIndex = newIndex;
    }

    private int getDatabaseIndex()
    {
      return databaseIndex;
    }

    // Orders rows by descending state ordinal
    private int compareStatus(WifiNetworkTableRow row)
    {
      BWifiNetworkStateEnum LHSRowStatus = getNetworkState();
      BWifiNetworkStateEnum RHSRowStatus = row.getNetworkState();
      return Integer.compare(RHSRowStatus.getOrdinal(), LHSRowStatus.getOrdinal());
    }

    private int compareSecurity(WifiNetworkTableRow row)
    {
      BWifiSecurityPolicy LHSRowSecurity = getSecurityPolicy();
      BWifiSecurityPolicy RHSRowSecurity = row.getSecurityPolicy();
      if(LHSRowSecurity.getOrdinal() == RHSRowSecurity.getOrdinal())
      {
        return 0;
      }
      if(LHSRowSecurity.equals(BWifiSecurityPolicy.wpa_2_psk))
      {
        if(RHSRowSecurity.equals(BWifiSecurityPolicy.wpa_psk))
        {
          return -1;
        }
        if(RHSRowSecurity.equals(BWifiSecurityPolicy.wpapsk_wpa2psk))
        {
          return -1;
        }
      }
      if(LHSRowSecurity.equals(BWifiSecurityPolicy.wpapsk_wpa2psk))
      {
        if(RHSRowSecurity.equals(BWifiSecurityPolicy.wpa_2_psk))
        {
          return 1;
        }
        if(RHSRowSecurity.equals(BWifiSecurityPolicy.wpa_psk))
        {
          return -1;
        }
      }
      return 1;
    }

    private BWifiNetwork network;
    private BImage rowNetworkIcon;
    private int databaseIndex;
  }

///////////////////////////
// Internal Cell Renderer
///////////////////////////

  private static class WifiNetworkCellRenderer extends TableCellRenderer
  {

    private WifiNetworkTableModel getWifiNetworkTableModel()
    {
      return (WifiNetworkTableModel)getTable().getModel();
    }

    public double getPreferredCellWidth(TableCellRenderer.Cell cell)
    {
      String s = getCellText(cell);
      BImage cellIcon = getWifiNetworkTableModel().getCellIcon(cell.row, cell.column);
      double textWidth = 5;
      double iconWidth = 0;
      if((s != null) && !s.isEmpty())
      {
        textWidth = Theme.table().getCellFont().width(s) + 12;
      }

      if(cellIcon != null)
      {
        iconWidth = cellIcon.getWidth() + 4;
      }

      return iconWidth + textWidth;
    }

    public void paintCell(Graphics g, TableCellRenderer.Cell cell)
    {
      WifiNetworkTableModel model = getWifiNetworkTableModel();
      paintCellBackground(g, cell);
      double x = 2;
      double y = (cell.height - 16) / 2;

      BImage icon = model.getCellIcon(cell.row, cell.column);
      if(icon != null)
      {
        g.drawImage(icon, x, y);
        x += 20;
      }

      String s = getCellText(cell);
      if((s != null) && !s.isEmpty())
      {
        BFont font = Theme.table().getCellFont();
        switch(model.getColumnAlignment(cell.column).getOrdinal())
        {
          case BHalign.RIGHT :
            x = (cell.width - 2) - font.width(s);
            break;
          case BHalign.CENTER :
            x = (cell.width - font.width(s)) / 2;
            break;
          default :
            break;
        }

        g.setFont(font);
        g.drawString(s, x, font.getAscent() + 5);
      }
    }
  }
//endregion Inner classes

  ///////////////////////////
// Attributes
///////////////////////////
  // Settings being edited
  private BWifiSettings wifiSettings;
  // Tracks local daemon session
  private BDaemonSession daemonSession;

  // True when the Wi-Fi switch is in client mode
  private boolean clientModeEnabled;
  private BWifiSupplicantStateEnum previousClientState = BWifiSupplicantStateEnum.idle;
  private BWifiNetwork currentNetwork;
  private BWifiSupplicantStateEnum clientState;
  private BGridPane clientConfigPane;
  private BLabel clientAdapterLabel;
  private BLabel connectedSsidLabel;
  private BLabel clientMACAddressLabel;
  private BLabel clientIpAddressLabel;
  private BLabel supplicantStateLabel;
  private BCheckBox updateGatewayCheckbox;

  private BTitlePane titledDiscoveryTable;
  private BTable discoveredNetworkTable;
  private WifiNetworkTableModel discoveredNetworkTableModel;
  private BButtonPane discoverButtons;
  private DiscoverCommand discoverNetworksCommand;
  private AddCommand addNetworkCommand;

  private BTitlePane titledDatabaseTable;
  private BTable databaseNetworkTable;
  private WifiNetworkTableModel databaseNetworkTableModel;
  private BButtonPane databaseButtons;
  private ConnectCommand connectNetworkCommand;
  private DisconnectCommand disconnectNetworkCommand;
  private EditCommand editNetworkCommand;
  private NewCommand newNetworkCommand;
  private RemoveCommand removeNetworkCommand;

  ///////////////////////////
// Constants
///////////////////////////
  private static final BFacets SAVE_FACETS = BFacets.make("wifiSaveSupplicant", true);

  private static final Logger LOG = Logger.getLogger("plat.wifi");

  private static final Lexicon LEX = Lexicon.make("platWifi");

  private static final BImage UNSECURED_NETWORK_ICON = BImage.make(BIcon.std("cloud.png"));
  private static final BImage SECURED_NETWORK_ICON = BImage.make(BIcon.std("securityDomain.png"));
  private static final BImage UNAVAILABLE_NETWORK_ICON =
    BImage.make(BIcon.std("cloudDisconnected.png"));

  private static final BImage DISCOVER_ICON = BImage.make(BOrdList.make(new BOrd[] {
    BOrd.make("module://icons/x16/cloud.png"),
    BOrd.make("module://icons/x16/badges/find.png") })
  );
  private static final BImage ADD_ICON = BImage.make(BOrdList.make(new BOrd[] {
    BOrd.make("module://icons/x16/cloud.png"),
    BOrd.make("module://icons/x16/badges/import.png") })
  );
  private static final BImage CONNECT_ICON = BImage.make(BIcon.std("connection.png"));
  private static final BImage DISCONNECT_ICON = BImage.make(BOrdList.make(new BOrd[] {
    BOrd.make("module://icons/x16/connection.png"),
    BOrd.make("module://icons/x16/badges/remove.png") })
  );

  private static final BImage REMOVE_ICON = BImage.make(BOrdList.make(new BOrd[] {
    BOrd.make("module://icons/x16/cloud.png"),
    BOrd.make("module://icons/x16/badges/remove.png") })
  );
  private static final BImage EDIT_ICON = BImage.make(BOrdList.make(new BOrd[] {
    BOrd.make("module://icons/x16/cloud.png"),
    BOrd.make("module://icons/x16/badges/edit.png") })
  );
  private static final BImage NEW_ICON = BImage.make(BOrdList.make(new BOrd[] {
    BOrd.make("module://icons/x16/cloud.png"),
    BOrd.make("module://icons/x16/badges/new.png") })
  );
}
