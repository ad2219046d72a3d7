package com.tridium.platwifi.ui;

import com.tridium.nd.ui.sysdef.BBox;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.security.BWifiProtocol;
import com.tridium.platwifi.security.BWifiSecurityPolicy;
import com.tridium.platwifi.security.BWifiWPA3SAESettings;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.platwifi.ui.security.BWifiWPA3SAEEditor;
import com.tridium.platwifi.ui.security.BWifiWPAPSKEditor;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BIntegerFE;
import com.tridium.workbench.fieldeditors.BLimitedFrozenEnumFE;

import java.util.ArrayList;
import java.util.Objects;

import javax.baja.gx.BInsets;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbView;

/**
 * WifiNetworkEditor is the field editor for BWifiNetwork
 */
@NiagaraType(
        agent=@AgentOn(types="platWifi:WifiNetwork")
)
@NiagaraAction(
        name = "setEnabledStates",
        flags = Flags.HIDDEN
)

@SuppressWarnings("unused")
public class BWifiNetworkEditor
    extends BWbView
{
/*-
class BWifiNetworkEditor 
{
  properties 
  {}
}
-*/

/*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE -------------------------------------------------------- +*/
/*@ $com.tridium.platwifi.ui.BWifiNetworkEditor(1446309580)1.0$ @*/

  ////////////////////////////////////////////////////////////////
  // Action "setEnabledStates"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code setEnabledStates} action.
   * @see #doSetEnabledStates
   */
  @Generated
  public static final Action setEnabledStates = newAction(Flags.HIDDEN, null);
  
  /** Invoke the {@code setEnabledStates} action. */
  @Generated
  public void setEnabledStates() { invoke(setEnabledStates, null, null); }

  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWifiNetworkEditor.class);

/*+ ------------------------------------------------------------- END BAJA AUTO GENERATED CODE --------------------------------------------------------- +*/
  
  private void saveError(String messageTag)
    throws CannotSaveException
  {
    Objects.requireNonNull(messageTag, "messageTag argument cannot be null");

    if (widgetSupport(null) != null)
    {
      BDialog.error(
              this,
              LEX.getText("WifiNetworkConfigurationEditor.cannotSave.title"),
              LEX.getText(messageTag)
      );

      // create a silent CannotSaveException object
      CannotSaveException cannotSaveException = new CannotSaveException(LEX.getText(messageTag));
      cannotSaveException.setSilent(true);

      throw cannotSaveException;
    }

    // We are in a headless mode
    throw new CannotSaveException(LEX.getText(messageTag));
  }

  @Override
  protected void doLoadValue(BObject base, Context argContext)
    throws
      Exception
  {
    if (argContext == null) argContext = new BasicContext(BFacets.make(CONFIGURE_MODE, EDIT_NETWORK));
    BFacets facets = argContext.getFacets();
    int configurationMode = facets.geti(CONFIGURE_MODE, EDIT_NETWORK);
    if (configurationMode>ADD_NETWORK || configurationMode<EDIT_NETWORK)
    {
      configurationMode = EDIT_NETWORK;
    }
    BGridPane editorPane = new BGridPane();
    editorPane.setValign(BValign.top);
    editorPane.setHalign(BHalign.left);
    editorPane.setRowAlign(BValign.center);
    editorPane.setColumnAlign(BHalign.left);
    editorPane.setColumnGap(10);
    editorPane.setRowGap(6);

    LabelUtil.addLabelWidgetPair(editorPane,
            LEX.getText("WifiNetworksManager.column.SSID.label"),
            SSIDNameFE = new BTextField("", 34));
    linkTo(null, SSIDNameFE, BTextField.textModified, setModified);

    SSIDHiddenFE = new BCheckBox();
    if (configurationMode != ADD_NETWORK)
    {
      LabelUtil.addLabelWidgetPair(editorPane,
              LEX.getText("WifiNetworksManager.column.ssidHidden.label"), SSIDHiddenFE);
      linkTo(null, SSIDHiddenFE, BCheckBox.selected, setModified);
    }
    LabelUtil.addLabelWidgetPair(editorPane,
            LEX.getText("WifiNetworksManager.column.priority.label"),
            priorityFE = new BIntegerFE());
    linkTo(null, priorityFE, BIntegerFE.pluginModified, setModified);

    LabelUtil.addLabelWidgetPair(editorPane,
            LEX.getText("WifiNetworksManager.column.security.label"),
            securityFE = new BLimitedFrozenEnumFE());
    linkTo(null, securityFE, BLimitedFrozenEnumFE.pluginModified, setEnabledStates);
    linkTo(null, securityFE, BLimitedFrozenEnumFE.pluginModified, pluginModified);
    BWifiNetwork wifiNetwork = (BWifiNetwork) base;
    SSIDNameFE.setText(wifiNetwork.getSsid());
    SSIDHiddenFE.setSelected(!wifiNetwork.getSsidBroadcasted());
    priorityFE.loadValue(BInteger.make(wifiNetwork.getPriority()), PRIORITY_FACETS);

    ArrayList<BWifiSecurityPolicy> securityPolicies = new ArrayList<>();
    securityPolicies.add(BWifiSecurityPolicy.wpa_psk);
    securityPolicies.add(BWifiSecurityPolicy.wpa_2_psk);
    securityPolicies.add(BWifiSecurityPolicy.wpapsk_wpa2psk);
    securityPolicies.add(BWifiSecurityPolicy.wpa_3_sae);
    int policiesCount = securityPolicies.size();
    int[] ordinals  = new int[policiesCount];
    String[] tags = new String[policiesCount];
    for (int i=0; i<policiesCount; i++)
    {
      ordinals[i] = securityPolicies.get(i).getOrdinal();
      tags[i] = SlotPath.escape(securityPolicies.get(i).getDisplayTag(null));
    }
    BFacets securityDisplayFacets = BFacets.make(BFacets.RANGE, BEnumRange.make(ordinals, tags));

    BWifiProtocol wifiProtocols = wifiNetwork.getProtocols();
    BWifiSecurityPolicy wifiSecurityPolicy;

    if (wifiProtocols.equals(BWifiProtocol.wpa))
    {
      wifiSecurityPolicy = BWifiSecurityPolicy.wpa_psk;
    }
    else if (wifiProtocols.equals(BWifiProtocol.rsn))
    {
      wifiSecurityPolicy = wifiNetwork.getSecuritySettings() instanceof BWifiWPA3SAESettings ? BWifiSecurityPolicy.wpa_3_sae : BWifiSecurityPolicy.wpa_2_psk;
    }
    else
    {
      wifiSecurityPolicy = BWifiSecurityPolicy.wpapsk_wpa2psk;
    }
    securityFE.loadValue(wifiSecurityPolicy, securityDisplayFacets);

    securityPane = new BEdgePane();
    nonePane = new BGridPane();
    wpaPskEditor = new BWifiWPAPSKEditor();
    linkTo(null, wpaPskEditor, BWifiWPAPSKEditor.pluginModified, setModified);
    if(wifiNetwork.getSecuritySettings() instanceof BWifiWPAPSKSettings)
    {
      wpaPskEditor.loadValue(wifiNetwork.getSecuritySettings(), argContext);
    }
    wpa3SaeEditor = new BWifiWPA3SAEEditor();
    linkTo(null, wpa3SaeEditor, BWifiWPAPSKEditor.pluginModified, setModified);
    if(wifiNetwork.getSecuritySettings() instanceof BWifiWPAPSKSettings)
    {
      wpa3SaeEditor.loadValue(wifiNetwork.getSecuritySettings(), argContext);
    }

    wpaPskEditor.computePreferredSize();
    wpa3SaeEditor.computePreferredSize();

    double maxWidth = Math.max(wpaPskEditor.getPreferredWidth(), wpa3SaeEditor.getPreferredWidth());
    double maxHeight = Math.max(wpaPskEditor.getPreferredHeight(), wpa3SaeEditor.getPreferredHeight());

    // Keeps the height and width consistent between multiple widgets on the center position.
    // Without these blank box shapes, leads to different sizes of pane as different widgets are selected.
    securityPane.setLeft(new BBox(0, maxHeight));
    securityPane.setBottom(new BBox(maxWidth, 0));

    BBorderPane securityBorderPane = new BBorderPane(securityPane);
    securityBorderPane.setLabel(LabelUtil.makeLabel(LEX.getText("WifiNetworksManager.securityOptions.label"), true));
    securityBorderPane.setBorder(BBorder.solid);
    securityBorderPane.setMargin(BInsets.make(6, 0, 0, 0));

    BEdgePane contentEdgePane = new BEdgePane();
    contentEdgePane.setTop(editorPane);
    contentEdgePane.setCenter(securityBorderPane);
    setContent(contentEdgePane);

    doSetReadonly(isReadonly());
    doSetEnabledStates();

    // When adding a network or editing an existing one, the SSID can't be edited;
    // when adding a network, the SSID hidden field can't be edited either.
    boolean addingNetwork = (configurationMode == ADD_NETWORK);
    boolean editSaved = (configurationMode == EDIT_NETWORK);
    SSIDNameFE.setEditable(!addingNetwork && !editSaved && !isReadonly());
    SSIDNameFE.setEnabled(!addingNetwork && !editSaved && !isReadonly());
    SSIDHiddenFE.setEnabled(!addingNetwork && !isReadonly());
  }

  @Override
  protected BObject doSaveValue(BObject base, Context contextIn)
    throws
      Exception
  {
    BWifiNetwork wifiNetwork = (BWifiNetwork)base;

    // Resolve SSID
    String SSIDName = SSIDNameFE.getText().trim();
    if (SSIDName.isEmpty())
    {
      // SSID (wifi network name) cannot have an empty value
      saveError("WifiNetworkConfigurationEditor.cannotSave.nullSSID");
    }
    else if (SSIDName.length() > 32)
    {
      // SSID (wifi network name) cannot be longer than 32 characters
      saveError("WifiNetworkConfigurationEditor.cannotSave.SSIDTooLong");
    }

    wifiNetwork.setSsid(SSIDName);
    boolean SSIDHidden = false;
    if (SSIDHiddenFE.getParent() != null)
    {
      SSIDHidden = SSIDHiddenFE.isSelected();
    }
    wifiNetwork.setSsidBroadcasted(!SSIDHidden);
    wifiNetwork.setPriority(((BInteger) priorityFE.saveValue()).getInt());
    BWifiSecurityPolicy wifiSecurityPolicy = (BWifiSecurityPolicy) securityFE.saveValue();
    wifiNetwork.setSecurityPolicies(wifiSecurityPolicy);
    if (wifiSecurityPolicy.getOrdinal() == BWifiSecurityPolicy.WPA_PSK)
    {
      wifiNetwork.setProtocols(BWifiProtocol.wpa);
    }
    else if (wifiSecurityPolicy.getOrdinal() == BWifiSecurityPolicy.WPA_2_PSK || wifiSecurityPolicy.getOrdinal() == BWifiSecurityPolicy.WPA_3_SAE)
    {
      wifiNetwork.setProtocols(BWifiProtocol.rsn);
    }
    else
    {
      wifiNetwork.setProtocols(BWifiProtocol.wpa_rsn);
    }
    BWifiWPAPSKSettings securitySettings;
    if (wifiSecurityPolicy.getOrdinal() == BWifiSecurityPolicy.WPA_3_SAE)
    {
      securitySettings = (BWifiWPAPSKSettings) wpa3SaeEditor.saveValue(contextIn);
    }
    else
    {
      securitySettings = (BWifiWPAPSKSettings) wpaPskEditor.saveValue(contextIn);
    }
    wifiNetwork.setSecuritySettings(securitySettings);
    return wifiNetwork;
  }

  @Override
  protected void doSetReadonly(boolean value)
  {
    if (SSIDNameFE != null)
    {
      SSIDNameFE.setEditable(!value);
      SSIDNameFE.setEnabled(!value);
    }
    if (SSIDHiddenFE != null)
    {
      SSIDHiddenFE.setEnabled(!value);
    }
    if (priorityFE != null)
    {
      priorityFE.setReadonly(value);
      priorityFE.setEnabled(!value);
    }

    if (securityFE != null)
    {
      securityFE.setReadonly(value);
      securityFE.setEnabled(!value);
    }
    if (wpaPskEditor != null)
    {
      wpaPskEditor.setReadonly(value);
      wpaPskEditor.setEnabled(!value);
    }
    if (wpa3SaeEditor != null)
    {
      wpa3SaeEditor.setReadonly(value);
      wpa3SaeEditor.setEnabled(!value);
    }
  }

  public void doSetEnabledStates()
      throws Exception
  {
    if (securityFE == null) return;
    if (securityPane == null) return;
    BWifiSecurityPolicy policy = (BWifiSecurityPolicy) securityFE.saveValue();
    if (BWifiSecurityPolicy.none.equals(policy))
    {
      securityPane.setCenter(nonePane);
    }
    else if (BWifiSecurityPolicy.wpa_3_sae.equals(policy))
    {
      securityPane.setCenter(wpa3SaeEditor);
    }
    else
    {
      securityPane.setCenter(wpaPskEditor);
    }
  }

  private BTextField SSIDNameFE;
  private BCheckBox SSIDHiddenFE;
  private BIntegerFE priorityFE;
  private BLimitedFrozenEnumFE securityFE;

  private BEdgePane securityPane;
  private BGridPane nonePane;
  private BWifiWPAPSKEditor wpaPskEditor;
  private BWifiWPA3SAEEditor wpa3SaeEditor;

  private static final int MIN_PRIORITY = 0;
  private static final int MAX_PRIORITY = 9;
  private static final BFacets PRIORITY_FACETS = BFacets.make(BFacets.MIN, BInteger.make(MIN_PRIORITY),
          BFacets.MAX, BInteger.make(MAX_PRIORITY), BFacets.FIELD_WIDTH, BInteger.make(2));

  public static final String CONFIGURE_MODE = "configureMode";
  public static final int EDIT_NETWORK = 0;
  public static final int NEW_NETWORK = 1;
  public static final int ADD_NETWORK = 2;

  private static final Lexicon LEX = Lexicon.make("platWifi");
}
