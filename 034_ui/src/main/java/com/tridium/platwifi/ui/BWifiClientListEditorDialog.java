package com.tridium.platwifi.ui;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platwifi.BWifiClientListEntry;
import com.tridium.platwifi.BWifiClientListVector;
import com.tridium.platwifi.WifiUtil;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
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
 * BWifiClientListEditorDialog displays the list of Wi-Fi clients.
 */
@NiagaraType
public class BWifiClientListEditorDialog
  extends BDialog
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /**
   * @ Returns the Type.
   * @see com.tridium.platwifi.ui.BWifiClientListEditorDialog#TYPE
   */
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWifiClientListEditorDialog.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * BWifiClientListEditorDialog(BWidget owner, String title)
   */
  public BWifiClientListEditorDialog(BWidget owner, String title)
    throws Exception
  {
    super(owner, title, true);

    setResizable(false);

    displayPane = new BGridPane(1);
    
    closeCommand = new Close(this);
    closeCommand.setEnabled(true);

    BGridPane buttonPane = new BGridPane(1);
    {
      buttonPane.setColumnAlign(BHalign.center);
      buttonPane.setUniformColumnWidth(true);

      buttonPane.add(null, new BButton(closeCommand));
    }

    BGridPane contentPane = new BGridPane(1);
    {
      contentPane.setColumnAlign(BHalign.fill);
      contentPane.setUniformColumnWidth(true);

      contentPane.add(null, new BBorderPane(displayPane));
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
        "BWifiClientListEditorDialog requires BWifiAccessPointManager owner, found " + owner);
    }

    BWifiAccessPointManager wifiAccessPointManager = (BWifiAccessPointManager)owner;

    BWifiClientListVector wifiClientListVector = new BWifiClientListVector();

    BDaemonSession daemonSession = wifiAccessPointManager.getWifiDaemonSession();

    if (daemonSession != null)
    {
      WifiUtil.clientListFromSession(wifiClientListVector, daemonSession);

      displayPane.removeAll();

      BWifiClientListEntry[] children = wifiClientListVector.getChildren(
        BWifiClientListEntry.class);

      for (int i = 0; i < children.length; i++)
      {
        String text = LEX.getText("ClientListDialog.entry",
          new Object[] { children[i].getMac(), children[i].getTime() });

        BTextField textField = new BTextField(text, 50, false);

        displayPane.add("entry" + i, textField);
      }
    }
    else
    {
      throw new IllegalArgumentException("Could not find Wi-Fi daemon session");
    }
  }

  /**
   * getResult()
   */
  public int getResult()
  {
    return dialogResult;
  }

  ////////////////////////////////////////////////////////////////
  // Commands
  ////////////////////////////////////////////////////////////////

  /**
   * Close
   */
  private class Close
    extends Command
  {
    private Close(BWidget owner)
    {
      super(owner, LEX.getText("ClientListDialog.close"));
    }

    public CommandArtifact doInvoke()
    {
      dialogResult = OK;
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

    closeCommand.invoke();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////

  // Data:

  private final Command closeCommand;
  private final BGridPane displayPane;
  
  private int dialogResult = CANCEL;

  ///////////////////////////////////////////////////////////////
  // Class constants
  ///////////////////////////////////////////////////////////////

  private static final Lexicon LEX      = Lexicon.make("platWifi");

}
