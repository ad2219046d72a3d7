package com.tridium.platwifi.ui;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.nd.ui.sysdef.BBox;
import com.tridium.platwifi.BHapdHwModeEnum;
import com.tridium.platwifi.BHtCapabilityEnum;
import com.tridium.platwifi.BWifiChannelListEntry;
import com.tridium.platwifi.BWifiChannelListVector;
import com.tridium.platwifi.BWifiFreqBandEnum;
import com.tridium.platwifi.BWifiSettings;
import com.tridium.platwifi.WifiUtil;
import com.tridium.ui.util.LabelUtil;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import java.util.Objects;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;

/**
 * BWifiChannelListVectorEditorDialog displays UI for configuring Radio settings.
 *
 */
@NiagaraType
@NiagaraActions({
  @NiagaraAction(
    name = "handleModeModified",
    flags = 4
  ),
  @NiagaraAction(
    name = "handleChannelModified",
    flags = 4
  )
})
public class BWifiChannelListVectorEditorDialog
  extends BDialog
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Action "handleModeModified"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>handleModeModified</i> action.
   * 
   * @see com.tridium.platwifi.ui.BWifiChannelListVectorEditorDialog#handleModeModified()
   */
  @Generated
  public static final Action handleModeModified = newAction(4, null);
  
  /**
   * Invoke action <i>handleModeModified</i>.
   * 
   * @see com.tridium.platwifi.ui.BWifiChannelListVectorEditorDialog#handleModeModified
   */
  @Generated
  public void handleModeModified() { invoke(handleModeModified, null, null); }


////////////////////////////////////////////////////////////////
// Action "handleChannelModified"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>handleChannelModified</i> action.
   * 
   * @see com.tridium.platwifi.ui.BWifiChannelListVectorEditorDialog#handleChannelModified()
   */
  @Generated
  public static final Action handleChannelModified = newAction(4, null);
  
  /**
   * Invoke action <i>handleChannelModified</i>.
   * 
   * @see com.tridium.platwifi.ui.BWifiChannelListVectorEditorDialog#handleChannelModified
   */
  @Generated
  public void handleChannelModified() { invoke(handleChannelModified, null, null); }


  /**
   * @ Returns the Type.
   * @see com.tridium.platwifi.ui.BWifiChannelListVectorEditorDialog#TYPE
   */
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWifiChannelListVectorEditorDialog.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * BWifiChannelListVectorEditorDialog(BWidget owner, String title, BWifiSettings wifiSettings)
   */
  public BWifiChannelListVectorEditorDialog(BWidget owner, String title, BWifiSettings wifiSettings)
    throws Exception
  {
    super(owner, title, true);

    setResizable(false);

    this.wifiSettings = wifiSettings;
    
    BGridPane settingsPane = new BGridPane(2);
    {
      settingsPane.setColumnAlign(BHalign.fill);

      modeFE = new BFrozenEnumFE();
      capabilitiesFE = new BFrozenEnumFE();
      channelDropDown = new BListDropDown();

      LabelUtil.addLabelWidgetPair(settingsPane,
        LEX.getText("RadioConfigDialog.mode.label"),
        modeFE);
      linkTo(null, modeFE, BFrozenEnumFE.pluginModified, handleModeModified);

      LabelUtil.addLabelWidgetPair(settingsPane,
        LEX.getText("RadioConfigDialog.capability.label"),
        capabilitiesFE);
      linkTo(null, capabilitiesFE, BFrozenEnumFE.pluginModified, handleModeModified);

      LabelUtil.addLabelWidgetPair(settingsPane,
        LEX.getText("RadioConfigDialog.channel.label"),
        channelDropDown);
      linkTo(null, channelDropDown, BListDropDown.valueModified, handleChannelModified);

    }

    saveCommand = new Save(this);
    {
      cancelCommand = new Cancel(this);
    }

    saveCommand.setEnabled(false);
    cancelCommand.setEnabled(true);

    BGridPane buttonPane = new BGridPane(2);
    {
      buttonPane.setColumnAlign(BHalign.fill);
      buttonPane.setUniformColumnWidth(true);

      buttonPane.add(null, new BButton(saveCommand));
      buttonPane.add(null, new BButton(cancelCommand));
    }

    BGridPane contentPane = new BGridPane(1);
    {
      contentPane.setColumnAlign(BHalign.fill);
      contentPane.setUniformColumnWidth(true);

      contentPane.add(null, new BBox(200.0, 0.0));
      contentPane.add(null, new BBorderPane(settingsPane));
      contentPane.add(null, new BBorderPane(buttonPane));
    }

    setContent(new BScrollPane(contentPane));

    refreshSettings();
  }

  /**
   * refreshSettings()
   */
  private void refreshSettings() throws Exception
  {
    BWidget owner = getOwner();

    if (!(owner instanceof BWifiAccessPointManager))
    {
      throw new IllegalArgumentException(
        "BWifiChannelListVectorEditorDialog requires BWifiAccessPointManager owner, found " + owner);
    }

    wifiAccessPointManager = (BWifiAccessPointManager)owner;

    channels = new BWifiChannelListVector();

    BDaemonSession daemonSession = wifiAccessPointManager.getWifiDaemonSession();

    if (daemonSession != null)
    {
      String countryCode = WifiUtil.countryCodeFromSession(daemonSession);

      WifiUtil.channelListFromSession(channels, daemonSession, countryCode);

      BHapdHwModeEnum hapdHwModeEnum = wifiSettings.getSapHwMode();

      modeFE.loadValue(hapdHwModeEnum);

      BHtCapabilityEnum htCapabilityEnum = wifiSettings.getSapHtCapab();

      capabilitiesFE.loadValue(htCapabilityEnum);

      populateChannelList(hapdHwModeEnum, htCapabilityEnum, channelDropDown.getList(), wifiSettings.getSapChannel());

      boolean readOnly = wifiSettings.getWifiReadonly();
      boolean enabled = !readOnly;

      modeFE.setReadonly(readOnly);
      modeFE.setEnabled(enabled);

      // if mode does not support capabilities, but SapHtCapab is not ht20, set to ht20 but read-only
      boolean capabilitiesReadOnly = readOnly;

      if (!hapdHwModeEnum.equals(BHapdHwModeEnum.ieee802_11n))
      {
        capabilitiesFE.loadValue(BHtCapabilityEnum.ht20);
        capabilitiesReadOnly = true;
      }

      capabilitiesFE.setReadonly(capabilitiesReadOnly);
      capabilitiesFE.setEnabled(!capabilitiesReadOnly);

      channelDropDown.setEnabled(enabled);
    }
    else
    {
      throw new IllegalArgumentException("Could not find Wi-Fi daemon session");
    }
  }

  /**
   * populateChannelList
   */
  private void populateChannelList(
    BHapdHwModeEnum hapdHwModeEnum,
    BHtCapabilityEnum htCapabilityEnum,
    BList channelList,
    int currentChannel)
  {
    Objects.requireNonNull(hapdHwModeEnum, "hapdHwModeEnum argument cannot be null");
    Objects.requireNonNull(htCapabilityEnum, "htCapabilityEnum argument cannot be null");
    Objects.requireNonNull(channelList, "channelList argument cannot be null");

    channelList.getSelection().deselectAll();
    channelList.removeAllItems();

    if (currentChannel == 0)
    {
      channelList.addItem(BInteger.make(0));
    }

    for (SlotCursor<Property> c = channels.loadSlots().getProperties(); c.next(BWifiChannelListEntry.class);)
    {
      BWifiChannelListEntry wifiChannelListEntry = (BWifiChannelListEntry)c.get();

      BWifiFreqBandEnum entryFreqBand = wifiChannelListEntry.getBand();
      int entryChannel = wifiChannelListEntry.getChannel();

      switch (hapdHwModeEnum.getOrdinal())
      {
        case BHapdHwModeEnum.IEEE802_11N:
          // fall through
        default:
          if (htCapabilityEnum.equals(BHtCapabilityEnum.ht40) || htCapabilityEnum.equals(BHtCapabilityEnum.ht20ht40))
          {
            switch (entryChannel)
            {
              // if the channel mode supports 40MHz channels,
              // only these channels are offered
              case 40:
              case 48:
              case 56:
              case 64:
              case 104:
              case 112:
              case 120:
              case 128:
              case 136:
              case 153:
              case 161:
                channelList.addItem(BInteger.make(entryChannel));
                break;

              default:
                break;
            }
          }
          else
          {
            channelList.addItem(BInteger.make(entryChannel));
          }
          break;

        case BHapdHwModeEnum.IEEE802_11A:
          if (entryFreqBand != BWifiFreqBandEnum.band24)
          {
            channelList.addItem(BInteger.make(entryChannel));
          }
          break;

        case BHapdHwModeEnum.IEEE802_11B:
          // fall through
        case BHapdHwModeEnum.IEEE802_11G:
          if (entryFreqBand == BWifiFreqBandEnum.band24)
          {
            channelList.addItem(BInteger.make(entryChannel));
          }
          break;
      }
    }

    // put in a "None" selection if the list is empty
    if (channelList.getItemCount() == 0)
    {
      channelList.addItem(BInteger.make(0));
    }

    // select the current channel
    for (int index = 0; index < channelList.getItemCount(); index++)
    {
      if (((BInteger)channelList.getItem(index)).getInt() == currentChannel)
      {
        channelList.setSelectedIndex(index);
        break;
      }
    }

    // if we couldn't find the current channel, select the first item
    if (channelList.getSelectedItem() == null)
    {
      channelList.setSelectedIndex(0);
    }
  }

  /**
   * getResult()
   */
  public int getResult()
  {
    return dialogResult;
  }  
  // Operations:
  
  public void doHandleModeModified()
    throws Exception
  {
    // if mode does not support capabilities, force SapHtCapab to be ht20 and make readonly
    boolean capabilitiesReadOnly = false;

    BHapdHwModeEnum hapdHwModeEnum = (BHapdHwModeEnum)modeFE.saveValue();

    if (!hapdHwModeEnum.equals(BHapdHwModeEnum.ieee802_11n))
    {
      capabilitiesFE.loadValue(BHtCapabilityEnum.ht20);
      capabilitiesReadOnly = true;
    }

    capabilitiesFE.setReadonly(capabilitiesReadOnly);
    capabilitiesFE.setEnabled(!capabilitiesReadOnly);

    BHtCapabilityEnum htCapabilityEnum = (BHtCapabilityEnum)capabilitiesFE.saveValue();

    BList channelList = channelDropDown.getList();

    int selectedChannel = 0;

    if (channelList.getItemCount() > 0)
    {
      selectedChannel = ((BInteger)channelList.getSelectedItem()).getInt();
    }

    populateChannelList(hapdHwModeEnum, htCapabilityEnum, channelList, selectedChannel);

    doHandleChannelModified();
  }

  public void doHandleChannelModified()
  {
    // remove "None" selection if there is/was a valid selection
    BList channelList = channelDropDown.getList();

    int indexOfNoneSelection = channelList.indexOfItem(BInteger.make(0));

    if ((indexOfNoneSelection != -1) &&
        (channelList.getSelectedItem() != null) &&
        ((BInteger)channelList.getSelectedItem()).getInt() != 0)
    {
      int selectedChannel = ((BInteger)channelList.getSelectedItem()).getInt();

      channelList.removeItem(BInteger.make(0));

      // select the current channel
      for (int index = 0; index < channelList.getItemCount(); index++)
      {
        if (((BInteger)channelList.getItem(index)).getInt() == selectedChannel)
        {
          channelList.setSelectedIndex(index);
          break;
        }
      }

      channelDropDown.doListActionPerformed();
    }

    // valid channel selection enable save
    saveCommand.setEnabled(true);
  }

  ////////////////////////////////////////////////////////////////
  // Commands
  ////////////////////////////////////////////////////////////////

  /**
   * Save
   */
  private class Save
    extends Command
  {
    private Save(BWidget owner)
    {
      super(owner, LEX.getText("RadioConfigDialog.save"));
    }

    public CommandArtifact doInvoke()
    {
      try
      {
        int channel = ((BInteger)channelDropDown.getSelectedItem()).getInt();

        if (channel <= 0)
        {
          throw new CannotSaveException(LEX.getText("RadioConfigDialog.cannotSave.invalidChannel",
            new Object[] { Integer.valueOf(channel) }));
        }

        BHapdHwModeEnum hapdHwModeEnum = (BHapdHwModeEnum)modeFE.saveValue();
        BHtCapabilityEnum htCapabilityEnum = (BHtCapabilityEnum)capabilitiesFE.saveValue();

        wifiSettings.setSapChannel(channel);
        wifiSettings.setSapHwMode(hapdHwModeEnum);
        wifiSettings.setSapHtCapab(htCapabilityEnum);

        wifiAccessPointManager.setModified();
      }
      catch (Exception e)
      {
        boolean show = true;

        if (e instanceof CannotSaveException)
        {
          CannotSaveException cse = (CannotSaveException)e;

          if (cse.isSilent())
          {
            show = false;
          }
        }

        if (show)
        {
          BDialog.error(getOwner(),
                        LEX.getText("RadioConfigDialog.cannotSave.title"),
                        LEX.getText("RadioConfigDialog.cannotSave.error"), e);
        }

        return null;
      }

      dialogResult = OK;
      close();

      return null;
    }
  }

  /**
   * Cancel
   */
  private class Cancel
    extends Command
  {
    private Cancel(BWidget owner)
    {
      super(owner, LEX.getText("RadioConfigDialog.cancel"));
    }

    public CommandArtifact doInvoke()
    {
      dialogResult = CANCEL;
      close();

      return null;
    }
  }

  /**
   * windowClosing()
   */
  public void windowClosing(BWindowEvent event)
  {
    super.windowClosing(event);

    cancelCommand.invoke();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////

  // Data:

  private final BFrozenEnumFE modeFE;
  private final BFrozenEnumFE capabilitiesFE;
  private final BListDropDown channelDropDown;
  private final Command saveCommand;
  private final Command cancelCommand;
  private int dialogResult = CANCEL;
  private BWifiAccessPointManager wifiAccessPointManager;
  private BWifiChannelListVector channels;

  private final BWifiSettings wifiSettings;

  ///////////////////////////////////////////////////////////////
  // Class constants
  ///////////////////////////////////////////////////////////////

  private static final Lexicon LEX      = Lexicon.make("platWifi");
}
