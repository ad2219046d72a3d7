package com.tridium.platwifi.ui.daemon;

import com.tridium.platDaemon.ui.BDaemonSessionView;
import com.tridium.platform.daemon.BDaemonAccessLevel;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.platwifi.BWifiMonitorData;
import com.tridium.platwifi.BWifiSettings;
import com.tridium.platwifi.BWifiSwitchTypeEnum;
import com.tridium.platwifi.WifiUtil;
import com.tridium.platwifi.status.BWifiSwitchEnum;
import com.tridium.platwifi.ui.BWifiAccessPointManager;
import com.tridium.platwifi.ui.BWifiNetworksManager;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BBooleanFE;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.AuthenticationException;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * Provides an editor for setting properties for
 * a platform Wi-Fi interface.
 *
 */
@NiagaraType(agent = @AgentOn(types = "platform:DaemonSession"))
@NiagaraActions(
{
    @NiagaraAction(
        name = "wifiEnabledModified",
        flags = 4
    ),
    @NiagaraAction(
        name = "wifiSwitchPositionModified",
        flags = 4
    ),
    @NiagaraAction(
        name = "countryCodeModified",
        flags = 4
    )
})
public class BWifiConfiguration
    extends BDaemonSessionView
{

  /*--------------------------------------------------------------------------------------------
   * State
   * -------------------------------------------------------------------------------------------
   */

  /**
   * Lock object used to regulate access to the platform wifi settings.
   */
  private static final Object SETTINGS_MONITOR =
      new Object();

  /**
   * Context used when transferring configuration settings during polling.
   */
  private static final BasicContext POLL_CONTEXT =
      new BasicContext(BFacets.make("poll", BBoolean.TRUE));

  private static final Lexicon LEX =
      Lexicon.make("platWifi");

  private static final Logger LOG =
      Logger.getLogger("plat.wifi");

  private static final BImage CLIENT_ICON =
      BImage.make(BIcon.std("wireless.png"));
  private static final BImage ACCESS_POINT_ICON =
      BImage.make(BIcon.std("remoteMgmt.png"));

  private static final BFont BOLD_TEXT_FONT =
      Theme.widget().getBoldText();

      private static final String COUNTRY_CODE_DELIMITER = "-";

      private static final String COUNTRY_CODE_NONE = "NONE";

      private static final String COUNTRY_CODE_US = "US-United States";

      private static final String COUNTRY_CODE_EU = "EU-European Union";

      private static final String COUNTRY_CODE_DE = "DE-Germany";

      private static final String SKU_US = "US";

      private static final String SKU_EU = "EU";

  private static final String SKU_NONE = "XX";

  private BDaemonSession daemonSession;

  private BWifiSettings wifiSettings;

  private String previousMonitorState;

  private boolean refreshDisabled;

  private BBooleanFE wifiEnabledFE;

  private BFrozenEnumFE wifiSwitchPositionFE;

  private BLabel wifiMonitorStateLabel;

  private BListDropDown countryCodeFE;

  private BWifiNetworksManager wifiNetworksManager;

  private BWifiAccessPointManager wifiAccessPointManager;



  //region Actions
 ////////////////////////////////////////////////////////////////
   // Action "wifiEnabledModified"
   ////////////////////////////////////////////////////////////////

   /**
    * Slot for the {@code wifiEnabledModified} action.
    * @see #wifiEnabledModified()
    */
   @Generated
   public static final Action wifiEnabledModified = newAction(4, null);

   /**
    * Invoke the {@code wifiEnabledModified} action.
    * @see #wifiEnabledModified
    */
   @Generated
   public void wifiEnabledModified() { invoke(wifiEnabledModified, null, null); }
   //endregion

   //region Action "wifiSwitchPositionModified"
   ////////////////////////////////////////////////////////////////

   /**
    * Slot for the {@code wifiSwitchPositionModified} action.
    * @see #wifiSwitchPositionModified()
    */
   @Generated
   public static final Action wifiSwitchPositionModified = newAction(4, null);

   /**
    * Invoke the {@code wifiSwitchPositionModified} action.
    * @see #wifiSwitchPositionModified
    */
   @Generated
   public void wifiSwitchPositionModified() { invoke(wifiSwitchPositionModified, null, null); }
   //endregion

   //region Action "countryCodeModified"
   ////////////////////////////////////////////////////////////////

   /**
    * Slot for the {@code countryCodeModified} action.
    * @see #countryCodeModified()
    */
   @Generated
   public static final Action countryCodeModified = newAction(4, null);

   /**
    * Invoke the {@code countryCodeModified} action.
    * @see #countryCodeModified
    */
   @Generated
   public void countryCodeModified() { invoke(countryCodeModified, null, null); }
   //endregion

   //region Type
 @Override
   @Generated
   public Type getType() { return TYPE; }
   @Generated
   public static final Type TYPE = Sys.loadType(BWifiConfiguration.class);
   //endregion

  public BWifiConfiguration()
  {
  }



  /*--------------------------------------------------------------------------------------------
   * View overrides
   * -------------------------------------------------------------------------------------------
   */

  @Override
  protected void doLoadSession(BDaemonSession value, Context cx)
      throws AuthenticationException
  {
    daemonSession = value;

    if (!WifiUtil.supportsWiFi(daemonSession))
    {
      throw new UnsupportedOperationException("Wi-Fi is not supported on platform");
    }

    //
    //if the session is not in secure mode warn user
    //
    if (!daemonSession.isSecure())
    {
      int rc = BDialog.open(this, LEX.getText("WifiConfiguration.warning.dialog.title"),
                            LEX.getText("WifiConfiguration.warning.dialog.msg"),
                            BDialog.YES_NO,
                            BDialog.WARNING_ICON,
                            (String) null);

      if(rc == BDialog.NO)
      {
        log.log(Level.SEVERE, LEX.getText("WifiConfiguration.warning.terminated.msg"));
        throw new LocalizableRuntimeException("platWifi", "WifiConfiguration.warning.terminated.msg");
      }
    }

    wifiSettings = new BWifiSettings();

    //Create the wifiNetworks pane
    wifiNetworksManager = new BWifiNetworksManager(daemonSession);

    //Create the wifiAccessPoint pane
    wifiAccessPointManager = new BWifiAccessPointManager(daemonSession);

    try
    {
      //Update the view
      BGridPane monitorStateGridPane = new BGridPane(2);
      monitorStateGridPane.setValign(BValign.top);
      monitorStateGridPane.setRowAlign(BValign.center);
      monitorStateGridPane.setColumnAlign(BHalign.left);
      monitorStateGridPane.setRowGap(0);
      monitorStateGridPane.setColumnGap(10);
      monitorStateGridPane.setStretchColumn(1);
      monitorStateGridPane.setUniformRowHeight(true);

      LabelUtil.addLabelWidgetPair(monitorStateGridPane, LEX.getText("WifiConfiguration.state.wifiEnabled.label"), (wifiEnabledFE = new BBooleanFE()));
      LabelUtil.addLabelWidgetPair(monitorStateGridPane, LEX.getText("WifiConfiguration.state.wifiSwitch.label"), (wifiSwitchPositionFE = new BFrozenEnumFE()));
      wifiSwitchPositionFE.setReadonly(true);
      LabelUtil.addLabelWidgetPair(monitorStateGridPane, LEX.getText("WifiConfiguration.state.monitorState.label"), (wifiMonitorStateLabel = new BLabel("")));
      LabelUtil.addLabelWidgetPair(monitorStateGridPane, LEX.getText("WifiConfiguration.state.countryCode.label"), (countryCodeFE = new BListDropDown()));

      BBorderPane monitorStateBorderPane = new BBorderPane(monitorStateGridPane);
      monitorStateBorderPane.setBorder(BBorder.solid);
      monitorStateBorderPane.setLabel(LabelUtil.makeLabel(LEX.getText("WifiConfiguration.state.label"), true));
      monitorStateBorderPane.setMargin(BInsets.make(6, 0, 6, 0));

      //Create the editor Tabbed Pane
      BTabbedPane editorTabbedPane = new BTabbedPane();
      editorTabbedPane.addPane(new BLabel(CLIENT_ICON, LEX.getText("WifiNetworksManager.label"), BOLD_TEXT_FONT), wifiNetworksManager);
      editorTabbedPane.addPane(new BLabel(ACCESS_POINT_ICON, LEX.getText("WifiAccessPointManager.label"), BOLD_TEXT_FONT), wifiAccessPointManager);

      //Setup the Edit
      BEdgePane edge = new BEdgePane();
      edge.setTop(monitorStateBorderPane);
      edge.setCenter(editorTabbedPane);

      BWbShell shell = getWbShell();
      if (shell != null)
      {
        BButtonPane buttons = new BButtonPane();
        buttons.addWorkbenchButtons(this);
        edge.setBottom(new BBorderPane(buttons, 5, 10, 0, 10));
        setContent(new BTitlePane(getTypeDisplayName(cx), edge));
      }
      else
      {
        setContent(new BBorderPane(edge, BBorder.none, BInsets.DEFAULT));
      }

      synchronized (SETTINGS_MONITOR)
      {

        String wifiSku = WifiUtil.wifiSkuFromSession(daemonSession);
        if (SKU_NONE.equals(wifiSku))
        {
          //
          //set the display to show that we have no wifi
          //
          stopRefreshTimer();
          wifiEnabledFE.loadValue(BBoolean.FALSE);
          wifiEnabledFE.setEnabled(false);
          wifiEnabledFE.setReadonly(true);

          wifiSwitchPositionFE.loadValue(BWifiSwitchEnum.off);
          wifiSwitchPositionFE.setEnabled(false);
          wifiSwitchPositionFE.setReadonly(true);

          wifiMonitorStateLabel.setText(LEX.getText("unknown"));
          BString bNone = BString.make(COUNTRY_CODE_NONE);
          countryCodeFE.getList().addItem(bNone);
          countryCodeFE.setSelectedItem(bNone);
          countryCodeFE.setEnabled(false);
          setReadonly(true);
          refreshDisabled = true;
          return;
        }

        BWifiMonitorData monitorData = wifiSettings.getMonitorData();
        WifiUtil.monitorDataFromSession(monitorData,daemonSession);

        wifiEnabledFE.loadValue(BBoolean.make(monitorData.getWifiEnabled()),cx);
        wifiSwitchPositionFE.loadValue(monitorData.getWifiSwitchPosition());
        wifiMonitorStateLabel.setText(LEX.get("WifiConfiguration.state.monitorState." + monitorData.getWifimonState(), LEX.getText("unknown")));
        previousMonitorState = monitorData.getWifimonState();

        String countryCode = WifiUtil.countryCodeFromSession(daemonSession);
        if (SKU_EU.equals(wifiSku) || SKU_US.equals(wifiSku))
        {
          //DON'T ask Daemon for list of supported countries, USE THE SKU
          countryCode = SKU_EU.equals(wifiSku) ? COUNTRY_CODE_EU : COUNTRY_CODE_US;
          BString countryCodeSelection = BString.make(countryCode);
          countryCodeFE.getList().addItem(countryCodeSelection);
          countryCodeFE.setSelectedItem(countryCodeSelection);
          countryCodeFE.setEnabled(false);
        }
        else
        {
          //ask daemon to give up list of supported countries
          final ArrayList<String> countries = new ArrayList<String>();
          WifiUtil.countryListFromSession(countries, daemonSession);

          for(String country : countries)
          {
            BString countryCodeSelection = BString.make(country);
            countryCodeFE.getList().addItem(countryCodeSelection);
            if ((countryCodeFE.getSelectedIndex() == -1)
              && (country.startsWith(countryCode)))
            {
              countryCodeFE.setSelectedItem(countryCodeSelection);
            }
          }
          countryCodeFE.setEnabled(true);
        }

        linkTo(null, wifiEnabledFE, BBooleanFE.pluginModified, wifiEnabledModified);
        linkTo(null, wifiSwitchPositionFE, BFrozenEnumFE.pluginModified, wifiSwitchPositionModified);
        linkTo(null, countryCodeFE, BListDropDown.valueModified, countryCodeModified);

        WifiUtil.loadFromSession(wifiSettings, daemonSession);
        wifiSwitchPositionFE.setReadonly(BWifiSwitchTypeEnum.hardware.equals(wifiSettings.getWifiSwitchType()));
        wifiNetworksManager.loadValue(wifiSettings, cx);
        wifiAccessPointManager.loadValue(wifiSettings, cx);
        linkTo(null, wifiNetworksManager, BWifiNetworksManager.pluginModified, setModified);
        linkTo(null, wifiAccessPointManager, BWifiAccessPointManager.pluginModified, setModified);

        setReadonly(wifiSettings.getWifiReadonly());

        doWifiEnabledModified(false);
        startRefreshTimer();
      }
    }
    catch (RuntimeException e)
    {
      LOG.log(Level.SEVERE, LEX.getText("WifiConfiguration.parseError"), e);
      throw e;
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, LEX.getText("WifiConfiguration.parseError"), e);
      throw new LocalizableRuntimeException("platWifi", "WifiConfiguration.parseError", e);
    }
  }

  @Override
  public void doRefresh()
  {
    if ((daemonSession == null) ||
        (wifiEnabledFE == null) ||
        (wifiSwitchPositionFE == null) ||
        (wifiMonitorStateLabel == null) ||
        (wifiNetworksManager == null) ||
        (wifiAccessPointManager == null))
    {
      return;
    }

    if (refreshDisabled) {
      return;
    }

    try
    {
      synchronized (SETTINGS_MONITOR)
      {
        if(wifiSettings==null)
        {
          return;
        }
        BWifiMonitorData monitorData = wifiSettings.getMonitorData();
        WifiUtil.monitorDataFromSession(monitorData,daemonSession);

        wifiEnabledFE.loadValue(BBoolean.make(monitorData.getWifiEnabled()));
        wifiSwitchPositionFE.loadValue(monitorData.getWifiSwitchPosition());
        wifiMonitorStateLabel.setText(LEX.get("WifiConfiguration.state.monitorState." + monitorData.getWifimonState(), LEX.getText("unknown")));

        String newMonitorState = monitorData.getWifimonState();
        if (newMonitorState.equals(previousMonitorState))
        {
          return;
        }

        previousMonitorState = newMonitorState;

        WifiUtil.loadFromSession(wifiSettings, daemonSession);

        BWifiSwitchEnum switchEnum = monitorData.getWifiSwitchPosition();
        if(switchEnum == BWifiSwitchEnum.station)
        {
          if (newMonitorState.startsWith("sta_"))
          {
            wifiNetworksManager.refreshSettings(wifiSettings, POLL_CONTEXT);
          }
        }
        else if((switchEnum == BWifiSwitchEnum.accessPoint) || (switchEnum == BWifiSwitchEnum.accessPointControlled))
        {
          if (newMonitorState.startsWith("sap_"))
          {
            wifiAccessPointManager.refreshSettings(wifiSettings, POLL_CONTEXT);
          }
        }

        doWifiEnabledModified(false);
      }
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, LEX.getText("WifiConfiguration.parseError"), e);
    }
  }



  /*--------------------------------------------------------------------------------------------
   * Class access
   * -------------------------------------------------------------------------------------------
   */

  public BDaemonSession getDaemonSession()
  {
    return daemonSession;
  }

  @Override
  public void deactivated()
  {
    super.deactivated();
    stopRefreshTimer();
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception
    {
    if (isReadonly())
    {
      return value;
    }

    //
   // If the value hasn't been modified, then we don't have anything
   // to do here and can just return the current value.
   //
   if (!isModified())
   {
     return value;
   }

   if ((daemonSession == null) ||
       (wifiEnabledFE == null) ||
       (countryCodeFE == null) ||
       (wifiNetworksManager == null) ||
       (wifiAccessPointManager == null) )
     {
     return value;
   }

    synchronized (SETTINGS_MONITOR)
    {
      if(wifiSettings==null)
      {
        return value;
      }

      //
      //Save from wifi enable
      //
      boolean wifiEnabled = ((BBoolean)wifiEnabledFE.saveValue(cx)).getBoolean();
      wifiSettings.setWifiEnabled(wifiEnabled);
      wifiSettings.getMonitorData().setWifiEnabled(wifiEnabled);
      BWifiSwitchEnum wifiSwitchEnum = (BWifiSwitchEnum)wifiSwitchPositionFE.saveValue(cx);
      wifiSettings.getMonitorData().setWifiSwitchPosition(wifiSwitchEnum);

      //
      //Save from country code
      //
      String countryCode = ((BString)countryCodeFE.getSelectedItem()).getString();
      countryCode = COUNTRY_CODE_EU.equals(countryCode) ? COUNTRY_CODE_DE : countryCode;
      StringTokenizer stringTokenizer = new StringTokenizer(countryCode, COUNTRY_CODE_DELIMITER);
      countryCode = stringTokenizer.nextToken();
      wifiSettings.setCountryCode(countryCode);

      //
      // Save from the wifi network manager
      //
      wifiSettings = (BWifiSettings) wifiNetworksManager.saveValue(wifiSettings, cx);

      //
      // Save from the wifi access point manager
      //
      wifiSettings = (BWifiSettings) wifiAccessPointManager.saveValue(wifiSettings, cx);

      // Save the settings in the daemon
      WifiUtil.saveToSession(wifiSettings, daemonSession, cx);

      if(wifiSwitchEnum == BWifiSwitchEnum.accessPoint)
      {
        if(wifiSettings.getWifiRequiresReboot())
        {
          if (daemonSession.getHostProperties().getAccessLevel().atLeast(BDaemonAccessLevel.full))
          {
            promptForReboot(true);
            refreshDisabled = true;
          }
          else
          {
            BDialog.message(this, LEX.getText("WifiConfiguration.rebootRequired.title"), LEX.getText("WifiConfiguration.rebootRequired.message"));
          }
        }
      }
    }

    return value;
  }

  @Override
  protected void doSetReadonly(boolean readOnly)
  {
    if (wifiEnabledFE != null)
    {
      wifiEnabledFE.setReadonly(readOnly);
      wifiEnabledFE.setEnabled(!readOnly);
    }

    if (wifiSwitchPositionFE != null)
    {
      boolean hardwareSwitchType;

      synchronized(SETTINGS_MONITOR)
      {
        hardwareSwitchType = (wifiSettings == null) || BWifiSwitchTypeEnum.hardware.equals(wifiSettings.getWifiSwitchType());
      }

      wifiSwitchPositionFE.setReadonly(hardwareSwitchType || readOnly);
      wifiSwitchPositionFE.setEnabled(!hardwareSwitchType && !readOnly);
    }

    if (countryCodeFE != null)
    {
      countryCodeFE.setEnabled(!readOnly);
    }

    if (wifiNetworksManager != null)
    {
      wifiNetworksManager.setReadonly(readOnly);
    }

    if (wifiAccessPointManager != null)
    {
      wifiAccessPointManager.setReadonly(readOnly);
    }
  }

    @Override
  public void activated()
  {
    super.activated();
    if ((daemonSession != null) && !isRefreshTimerRunning())
    {
      startRefreshTimer();
    }
  }

   /*
    * Event handlers
    */
   public void doWifiEnabledModified()
   {
     doWifiEnabledModified(true);
  }

  private void doWifiEnabledModified(boolean sendDaemonMessage)
  {
    if ((wifiEnabledFE == null) ||
        (wifiNetworksManager == null) ||
        (wifiAccessPointManager == null))
      {
        return;
      }

      boolean wifiEnabled = false;

     try
     {
       wifiEnabled = ((BBoolean)wifiEnabledFE.saveValue()).getBoolean();
     }
     catch(Exception e) { /*ignore*/  }

      wifiNetworksManager.setReadonly(!wifiEnabled);
      wifiAccessPointManager.setReadonly(!wifiEnabled);

    if(!sendDaemonMessage)
    {
      return;
    }

    if(isReadonly())
    {
      return;
    }

    if(daemonSession == null)
    {
      return;
    }

    try
    {
      if(!WifiUtil.wifiEnabledToSession(wifiEnabled, daemonSession))
      {
        throw new Exception("Failed to set Wi-Fi enabled state");
      }


      boolean wifiRequiresReboot = false;
      synchronized (SETTINGS_MONITOR)
      {
        if (wifiSettings != null)
        {
          wifiRequiresReboot = wifiSettings.getWifiRequiresReboot();
        }
      }

      doRefresh();

      if (wifiRequiresReboot)
      {
        if (daemonSession.getHostProperties().getAccessLevel().atLeast(BDaemonAccessLevel.full))
        {
          promptForReboot(true);
          refreshDisabled = true;
        }
        else
        {
          BDialog.message(this, LEX.getText("WifiConfiguration.rebootRequired.title"), LEX.getText("WifiConfiguration.rebootRequired.message"));
        }
      }
    }
    catch (Exception e)
    {
      String message = LEX.getText("WifiConfiguration.state.wifiEnabled.error", new Object[]{wifiEnabled});
      LOG.log(Level.SEVERE, message, e);
      BDialog.error(this, BDialog.TITLE_ERROR, message, e);
    }
   }

   public void doWifiSwitchPositionModified()
   {
    if(isReadonly())
    {
      return;
    }

    if(daemonSession == null)
    {
      return;
    }

    if (wifiSwitchPositionFE == null)
    {
      return;
    }

    synchronized (SETTINGS_MONITOR)
    {
      if((wifiSettings==null) || (BWifiSwitchTypeEnum.hardware.equals(wifiSettings.getWifiSwitchType())))
      {
        return;
      }
    }

      BWifiSwitchEnum wifiSwitchEnum = BWifiSwitchEnum.off;

     try
     {
       wifiSwitchEnum = (BWifiSwitchEnum)wifiSwitchPositionFE.saveValue();
     }
     catch(Exception e) { /*ignore*/  }

      try
      {
        if(!WifiUtil.wifiSwitchPositionToSession(wifiSwitchEnum, daemonSession))
        {
          throw new Exception("Failed to set Wi-Fi switch position");
        }

      doRefresh();

        boolean wifiRequiresReboot = false;
        synchronized (SETTINGS_MONITOR)
        {
          if (wifiSettings != null)
          {
            wifiRequiresReboot = wifiSettings.getWifiRequiresReboot();
          }
        }

        if(wifiRequiresReboot)
        {
          if (daemonSession.getHostProperties().getAccessLevel().atLeast(BDaemonAccessLevel.full))
          {
            promptForReboot(true);
            refreshDisabled = true;
          }
          else
          {
            BDialog.message(this, LEX.getText("WifiConfiguration.rebootRequired.title"), LEX.getText("WifiConfiguration.rebootRequired.message"));
          }
        }
      }
      catch (Exception e)
      {
        String message = LEX.getText("WifiConfiguration.state.wifiSwitchPosition.error", new Object[]{wifiSwitchEnum});
        LOG.log(Level.SEVERE, message, e);
        BDialog.error(this, BDialog.TITLE_ERROR, message, e);
      }
   }

    public void doCountryCodeModified()
    {
      if (isReadonly())
      {
        return;
      }

      if (daemonSession == null)
      {
        return;
      }

      if (countryCodeFE == null)
      {
        return;
      }

      String countryCode = ((BString)countryCodeFE.getSelectedItem()).getString();
      countryCode = COUNTRY_CODE_EU.equals(countryCode) ? COUNTRY_CODE_DE : countryCode;
      StringTokenizer stringTokenizer = new StringTokenizer(countryCode, COUNTRY_CODE_DELIMITER);
      countryCode = stringTokenizer.nextToken();

      try
      {
        if(!WifiUtil.countryCodeToSession(countryCode, daemonSession))
        {
          throw new Exception("Failed to set Wi-Fi country code");
        }

        boolean wifiRequiresReboot = false;
        synchronized (SETTINGS_MONITOR)
        {
          if (wifiSettings != null)
          {
            wifiRequiresReboot = wifiSettings.getWifiRequiresReboot();
          }
        }
        if (wifiRequiresReboot)
        {
          if (daemonSession.getHostProperties().getAccessLevel().atLeast(BDaemonAccessLevel.full))
          {
            promptForReboot(true);
            refreshDisabled = true;
          }
          else
          {
            BDialog.message(this, LEX.getText("WifiConfiguration.rebootRequired.title"), LEX.getText("WifiConfiguration.rebootRequired.message"));
          }
        }
      }
      catch (Exception e)
      {
        String message = LEX.getText("WifiConfiguration.state.countryCode.error", new Object[]{countryCode});
        LOG.log(Level.SEVERE, message, e);
        BDialog.error(this, BDialog.TITLE_ERROR, message, e);
      }
    }
}
