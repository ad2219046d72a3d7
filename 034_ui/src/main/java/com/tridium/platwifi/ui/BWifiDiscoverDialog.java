package com.tridium.platwifi.ui;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Lexicon;

/**
 * BWifiDiscoverDialog lets the user choose the Wi-Fi discovery options.
 *
 */
@NiagaraType
public class BWifiDiscoverDialog
  extends BDialog
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /**
   * @ Returns the Type.
   * @see com.tridium.platwifi.ui.BWifiDiscoverDialog#TYPE
   */
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWifiDiscoverDialog.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  

  ///////////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////////

  public BWifiDiscoverDialog(BWidget owner, String title, BDiscoverPreferences discoverPreferences)
  {
    super(owner, title, true);

    setResizable(false);

    this.discoverPreferences = discoverPreferences;
    
    BGridPane optionsPane = new BGridPane(1);
    {
      showUnsupportedCheckBox = new BCheckBox(
        LEX.getText("WifiNetworksManager.settings.showUnsupported.checkbox.label"),
        discoverPreferences.getShowUnsupported());
      optionsPane.add("showUnsupportedCheckBox", showUnsupportedCheckBox);
      
      showHiddenSsidsCheckBox = new BCheckBox(
        LEX.getText("WifiNetworksManager.settings.showHiddenSsids.checkbox.label"),
        discoverPreferences.getShowHidden());
      optionsPane.add("showHiddenSsidsCheckBox", showHiddenSsidsCheckBox);
      
      showDuplicateSsidsCheckBox = new BCheckBox(
        LEX.getText("WifiNetworksManager.settings.showDuplicateSsids.checkbox.label"),
        discoverPreferences.getShowDuplicate());
      optionsPane.add("showDuplicateSsidsCheckBox", showDuplicateSsidsCheckBox);
    }


    discoverCommand = new Discover(this);
    {
      cancelCommand = new Cancel(this);
    }

    discoverCommand.setEnabled(true);
    cancelCommand.setEnabled(true);

    BGridPane buttonPane = new BGridPane(2);
    {
      buttonPane.setColumnAlign(BHalign.fill);
      buttonPane.setUniformColumnWidth(true);

      buttonPane.add(null, new BButton(discoverCommand));
      buttonPane.add(null, new BButton(cancelCommand));
    }

    BGridPane contentPane = new BGridPane(1);
    {
      contentPane.setColumnAlign(BHalign.fill);
      contentPane.setUniformColumnWidth(true);
      
      contentPane.add(null, new BBorderPane(optionsPane));
      contentPane.add(null, new BBorderPane(buttonPane));
    }

    setContent(new BScrollPane(contentPane));
  }

  ///////////////////////////////////////////////////////////////
  // Methods
  ///////////////////////////////////////////////////////////////

  public int getResult()
  {
    return dialogResult;
  }

  /**
   * Discover
   */
  private class Discover
    extends Command
  {
    private Discover(BWidget owner)
    {
      super(owner, LEX.getText("WifiNetworksManager.networkDiscover.discover"));
    }

    public CommandArtifact doInvoke()
    {
      discoverPreferences.setShowUnsupported(showUnsupportedCheckBox.getSelected());
      discoverPreferences.setShowHidden(showHiddenSsidsCheckBox.getSelected());
      discoverPreferences.setShowDuplicate(showDuplicateSsidsCheckBox.getSelected());
      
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
      super(owner, LEX.getText("WifiNetworksManager.networkDiscover.cancel"));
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

  private final BCheckBox showUnsupportedCheckBox;
  private final BCheckBox showHiddenSsidsCheckBox;
  private final BCheckBox showDuplicateSsidsCheckBox;
  private final Command discoverCommand;
  private final Command cancelCommand;
  private int dialogResult = CANCEL;
  private final BDiscoverPreferences discoverPreferences;

  ///////////////////////////////////////////////////////////////
  // Class constants
  ///////////////////////////////////////////////////////////////

  private static final Lexicon LEX      = Lexicon.make("platWifi");

}
