package com.tridium.platwifi.ui.security;

import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiKeyManagementEnum;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BLimitedFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Objects;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BTextField;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.PasswordRenderer;
import javax.baja.ui.text.PasswordTextController;
import javax.baja.ui.text.TextController;
import javax.baja.ui.text.TextRenderer;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbView;

/**
 * The {@code BWifiWPAPSKEditor} provides the base functionality used to configure a station device to communicate with a
 * wireless network which is secured by WPA(2) Personal.
 * <p>
 * Extensions of this class may be used to provide the customization necessary for commissioning an actual device.
 */
@NiagaraType(agent = @AgentOn(types = {"platWifi:WifiWPAPSKSettings", "platWifi:WifiWPA2PSKSettings"}))
@NiagaraActions({
  @NiagaraAction(
    name = "setEnabledStates",
    flags = 4
  ),
  @NiagaraAction(
    name = "handlePassphraseChanged",
    flags = 4
  ),
  @NiagaraAction(
    name = "handleShowPassphraseChecked",
    flags = 4
  )
})
public class BWifiWPAPSKEditor extends BWbView
{
////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////
  @Generated
  public static final Action setEnabledStates = newAction(4, null);

  @Generated
  public void setEnabledStates()
  {
    invoke(setEnabledStates, null, null);
  }

  @Generated
  public static final Action handlePassphraseChanged = newAction(4, null);

  @Generated
  public void handlePassphraseChanged()
  {
    invoke(handlePassphraseChanged, null, null);
  }

  @Generated
  public static final Action handleShowPassphraseChecked = newAction(4, null);

  @Generated
  public void handleShowPassphraseChecked()
  {
    invoke(handleShowPassphraseChecked, null, null);
  }

  @Override
  protected void doLoadValue(BObject value, Context contextIn)
  {
    if (contextIn == null)
      contextIn = new BasicContext(BFacets.make("configureMode", 0));

    BFacets contextInFacets = contextIn.getFacets();

    int configurationMode = contextInFacets.geti("configureMode", 0);
    if (configurationMode > 2 || configurationMode < 0) configurationMode = 0;

    pskMustBeSet = configurationMode != 0;

    BGridPane editorPane = new BGridPane();
    {
      editorPane.setValign(BValign.top);
      editorPane.setHalign(BHalign.left);
      editorPane.setRowAlign(BValign.center);
      editorPane.setColumnAlign(BHalign.left);
      editorPane.setColumnGap(10);
      editorPane.setRowGap(6);

      LabelUtil.addLabelWidgetPair(editorPane, LEX.getText("WifiNetworksManager.pairwise_cipher.label"), (pairwiseCipherFE = new BLimitedFrozenEnumFE()));
      {
        linkTo(null, pairwiseCipherFE, BLimitedFrozenEnumFE.pluginModified, setModified);
      }

      LabelUtil.addLabelWidgetPair(editorPane, LEX.getText("WifiNetworksManager.group_cipher.label"), (groupwiseCipherFE = new BLimitedFrozenEnumFE()));
      {
        linkTo(null, groupwiseCipherFE, BLimitedFrozenEnumFE.pluginModified, setModified);
      }

      LabelUtil.addLabelWidgetPair(editorPane, LEX.getText("WifiNetworksManager.WPA_PSKPassphrase.label"), (wpaPskNetworkKeyFE = new BPasswordFE()));
      {
        linkTo(null, wpaPskNetworkKeyFE, BPasswordFE.pluginModified, setModified);
        linkTo(null, wpaPskNetworkKeyFE, BPasswordFE.pluginModified, handlePassphraseChanged);
      }
      LabelUtil.addLabelWidgetPair(editorPane, LEX.getText("WifiNetworksManager.WPA_PSKShowPassphrase.label"),
                                   (wpaPskShowPassphraseFE = new BCheckBox()));
      linkTo(null, wpaPskShowPassphraseFE, BCheckBox.actionPerformed, handleShowPassphraseChecked);
    }

    BWifiWPAPSKSettings settings = (BWifiWPAPSKSettings) value;

    pairwiseCipherFE.loadValue(settings.getPairwiseCipher(), new BasicContext(contextIn, getPairwiseCipherFacets()));
    groupwiseCipherFE.loadValue(settings.getGroupCipher(), new BasicContext(contextIn, getGroupCipherFacets()));
    wpaPskNetworkKeyFE.loadValue(settings.getNetworkKey(), new BasicContext(contextIn, BWifiWPAPSKSettings.networkKey.getFacets()));

    pskDirty = false;

    setContent(editorPane);

    doSetEnabledStates();                    // ensure addMode states are set
    wpaPskShowPassphraseFE.setSelected(false); // by default, don't show passphrase
    wpaPskShowPassphraseFE.setEnabled(false);// by default, default checkbox to disabled, to be enabled later via a password change action
  } // end of doLoadValue

  @Override
  protected BObject doSaveValue(BObject value, Context context)
    throws Exception
  {
    BWifiWPAPSKSettings wifiWPAPSKSettings = ((BWifiWPAPSKSettings) value);

    if (pskDirty)
    {
      BPassword preSharedKey = (BPassword) wpaPskNetworkKeyFE.saveValue(context);

      String tempPsk = AccessController.doPrivileged((PrivilegedAction<String>) preSharedKey::getValue);

      // Check for validity
      // Either a string of 8..63 printable ASCII characters, or a 64-character hexadecimal string
      if (tempPsk.length() < 8)
        saveError("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKeyTooShort");
      else if (tempPsk.length() > 64)
        saveError("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKeyTooLong");
      else if (tempPsk.length() == 64)
      {
        if (!TextUtil.isHex(tempPsk))
         saveError("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKeyHexCharacter");
      }
      else
      {
        char[] passphraseChars = tempPsk.toCharArray();
        for (char passphraseChar: passphraseChars) {
          if (passphraseChar < ' ' || passphraseChar > '~')
            saveError(LEX.getText("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKeyAsciiCharacter",
                                   new Object[] {String.valueOf(passphraseChar)}));
        }
      }

      wifiWPAPSKSettings.setNetworkKey(preSharedKey);

      pskDirty = false;
    }
    else if (pskMustBeSet)
      saveError("WifiNetworkConfigurationEditor.cannotSave.pskMustBeSet");

    wifiWPAPSKSettings.setPairwiseCipher((BWifiEncryptionMethod) pairwiseCipherFE.saveValue(context));
    wifiWPAPSKSettings.setGroupCipher((BWifiEncryptionMethod) groupwiseCipherFE.saveValue(context));

    wifiWPAPSKSettings.setKeyManagement(getWifiKeyManagementEnum());

    return wifiWPAPSKSettings;
  } // end of doSaveValue

  @Override
  protected void doSetReadonly(boolean readOnly)
  {
    doSetEnabledStates();
  }

  /**
   * Gets the {@code BWifiEncryptionMethod} constraints to be applied to the pairwise cipher field editor
   *
   * @return the pairwise cipher {@code BFacets}
   */
  protected BFacets getPairwiseCipherFacets()
  {
    return BWifiWPAPSKSettings.pairwiseCipher.getFacets();
  }

  /**
   * Gets the {@code BWifiEncryptionMethod} constraints to be applied to the group cipher field editor
   *
   * @return the group cipher {@code BFacets}
   */
  protected BFacets getGroupCipherFacets()
  {
    return BWifiWPAPSKSettings.groupCipher.getFacets();
  }

  /**
   * Gets the {@code BWifiKeyManagementEnum} appropriate for this editor
   *
   * @return the {@code BWifiKeyManagementEnum}
   */
  protected BWifiKeyManagementEnum getWifiKeyManagementEnum()
  {
    return BWifiKeyManagementEnum.wpaPsk;
  }

  private void saveError(String messageTag)
    throws CannotSaveException
  {
    Objects.requireNonNull(messageTag, "messageTag argument cannot be null");
    throw new CannotSaveException(LEX.getText(messageTag));
  }

  public void doSetEnabledStates()
  {
    boolean readOnly = isReadonly();
    boolean editorEnabled = !readOnly;

    if (pairwiseCipherFE != null)
    {
      pairwiseCipherFE.setEnabled(editorEnabled);
      pairwiseCipherFE.setReadonly(readOnly);
    }

    if (groupwiseCipherFE != null)
    {
      groupwiseCipherFE.setEnabled(editorEnabled);
      groupwiseCipherFE.setReadonly(readOnly);
    }

    if (wpaPskNetworkKeyFE != null)
    {
      wpaPskNetworkKeyFE.setEnabled(editorEnabled);
      wpaPskNetworkKeyFE.setReadonly(readOnly);
    }

    if (wpaPskShowPassphraseFE != null)
    {
      if (!editorEnabled) {
        wpaPskShowPassphraseFE.setSelected(false);
        wpaPskShowPassphraseFE.setEnabled(false);
        doHandleShowPassphraseChecked();
      }
    }
  }

  public void doHandlePassphraseChanged()
  {
    // a new wpaPsk passphrase/hex string has been set to override any existing saved key, so enable the show passphrase checkbox
    pskDirty = true;
    wpaPskShowPassphraseFE.setEnabled(true);
  }

  public void doHandleShowPassphraseChecked()
  {
    boolean showPassphrase = wpaPskShowPassphraseFE.getSelected();

    BTextField passphraseTextField= (BTextField) wpaPskNetworkKeyFE.getContent();
    if (showPassphrase)
    {
      passphraseTextField.setController(new TextController());
      passphraseTextField.setRenderer(new TextRenderer());
      passphraseTextField.setAllowCopying(true);
    }
    else
    {
      passphraseTextField.setController(new PasswordTextController());
      passphraseTextField.setRenderer(new PasswordRenderer());
      passphraseTextField.setAllowCopying(false);
    }

    // the controller and renderer have been replaced, so relayout the password field editor

    wpaPskNetworkKeyFE.relayout();
  } // end of doHandleShowPassphraseChecked

  // TRUE if psk must be set in order to allow saving.
  private boolean pskMustBeSet;
  // TRUE if psk has been updated.
  private boolean pskDirty;

  private BLimitedFrozenEnumFE pairwiseCipherFE;
  private BLimitedFrozenEnumFE groupwiseCipherFE;
  private BPasswordFE          wpaPskNetworkKeyFE;
  private BCheckBox            wpaPskShowPassphraseFE;

////////////////////////////////////////////////////////////////
// Lexicon
////////////////////////////////////////////////////////////////
  private static final Lexicon LEX = Lexicon.make("platWifi");

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BWifiWPAPSKEditor.class);
}
