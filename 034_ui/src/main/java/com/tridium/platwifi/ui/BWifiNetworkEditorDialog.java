package com.tridium.platwifi.ui;

import com.tridium.platwifi.BWifiNetwork;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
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
import javax.baja.workbench.CannotSaveException;

/**
 * Modal dialog for editing a Wifi Network
 */
@NiagaraType
@NiagaraAction(name = "handleModified", flags = 4)
public class BWifiNetworkEditorDialog extends BDialog
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Action "handleModified"

  /**
   * Slot for the {@code handleModified} action.
   * @see BWifiNetworkEditorDialog#doHandleModified()
   */
  @Generated
  public void handleModified() { invoke(handleModified, null, null); }
  
  /**
   * Slot for the {@code handleModified} action.
   * @see BWifiNetworkEditorDialog#doHandleModified()
   */
  @Generated
  public static final Action handleModified = newAction(4,null);
  
  //endregion Action "handleModified"

  //region Type

  /** {@inheritDoc} */
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BWifiNetworkEditorDialog.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Dialog for editing a Wifi Network.
   * <p>
   *
   * @param owner               The owner widget the dialog is created on top of
   * @param title               The title of the dialog.
   * @param configurationMode   The BWifiNetworkeditor's configuration mode to operate in.
   * @param wifiNetwork         The Wifi Network to edit.
   */
  public BWifiNetworkEditorDialog( BWidget owner, String title, int configurationMode, BWifiNetwork wifiNetwork )
  {
    super( owner, title, true );

    setResizable( false );

    this.wifiNetwork = wifiNetwork;

    this.wifiNetworkEditor = new BWifiNetworkEditor();
    wifiNetworkEditor.loadValue( wifiNetwork,
                                         new BasicContext(BFacets.make( "configureMode", configurationMode)));
    this.linkTo( null, wifiNetworkEditor, BWifiNetworkEditor.pluginModified, handleModified );

    this.saveCommand   = new Save();
    this.cancelCommand = new Cancel();
    saveCommand.setEnabled( false );
    cancelCommand.setEnabled( true );

    BGridPane buttonPane = new BGridPane( 2 );
    buttonPane.setColumnAlign( BHalign.fill );
    buttonPane.setUniformColumnWidth( true );
    buttonPane.add( null, new BButton( saveCommand ));
    buttonPane.add( null, new BButton( cancelCommand ));

    BGridPane contentPane = new BGridPane( 1 );
    contentPane.setColumnAlign( BHalign.fill );
    contentPane.setUniformColumnWidth( true );
    contentPane.add( null, new BBorderPane( wifiNetworkEditor ));
    contentPane.add( null, new BBorderPane( buttonPane ));
    setContent( new BScrollPane( contentPane ));
  }

  /**
   * Returns the dialog result: OK after a save, CANCEL otherwise.
   */
  public int getResult()
  {
    return dialogResult;
  }

  /**
   * Returns the edited Wifi Network.
   */
  public BWifiNetwork getNetwork()
  {
    return wifiNetwork;
  }

  /**
   * Handles any modifications to the BWifiNetworkEditor.
   */
  public void doHandleModified()
  {
    saveCommand.setEnabled( true );
  }

  /** {@inheritDoc} */
  @Override
  public void windowClosing( BWindowEvent ev )
  {
    super.windowClosing( ev );
    cancelCommand.invoke();
  }

  /**
   * Save command for the BWifiNetworkEditorDialog class.
   */
  private class Save
    extends Command
  {
    private Save()
    {
      super( BWifiNetworkEditorDialog.this, LEX.getText( "WifiNetworkConfigurationEditor.save" ) );
    }

    /** {@inheritDoc} */
    @Override
    public CommandArtifact doInvoke()
    {
      BWifiNetwork newWifiNetwork = null;
      try
      {
        newWifiNetwork = (BWifiNetwork) wifiNetworkEditor.saveValue();
      }
      catch( Exception e )
      {
        boolean showError = true;
        if( e instanceof CannotSaveException )
        {
          // silent CannotSaveExceptions are not reported
          CannotSaveException cnse = (CannotSaveException) e;
          if( cnse.isSilent() )
          {
            showError = false;
          }
        }
        if( showError )
        {
          BDialog.error( getOwner(),
              LEX.getText( "WifiNetworkConfigurationEditor.cannotSave.title" ),
              LEX.getText( "WifiNetworkConfigurationEditor.cannotSave.error" ),
              e );
          // don't close on save error
        }
        return null;
      }
      wifiNetwork = newWifiNetwork;
      dialogResult = OK;
      close();
      return null;
    }
  }
  
  /**
   * Cancel command for the BWifiNetworkEditorDialog class.
   */
  private class Cancel
    extends Command
  {
    private Cancel()
    {
      super( BWifiNetworkEditorDialog.this, LEX.getText("WifiNetworkConfigurationEditor.cancel" ) );
    }
  
    /** {@inheritDoc} */
    @Override
    public CommandArtifact doInvoke()
    {
      dialogResult = CANCEL;
      close();
      return null;
    }
  
  }

  private final BWifiNetworkEditor wifiNetworkEditor;
  private       BWifiNetwork       wifiNetwork;
  private final Command            saveCommand;
  private final Command            cancelCommand;
  private int dialogResult = CANCEL;

  private static final Lexicon LEX = Lexicon.make( "platWifi" );
}
