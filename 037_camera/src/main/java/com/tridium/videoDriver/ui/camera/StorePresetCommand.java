/*
 * Stores the camera's current position under the preset picked in a field editor, but only after
 * the user answers Yes to a confirmation dialog and only when the camera has the store control.
 */
package com.tridium.videoDriver.ui.camera;

import com.tridium.ui.BOptionDialog;
import com.tridium.videoDriver.camera.BIVideoCamera;
import com.tridium.videoDriver.camera.control.BIVideoStorePresetControl;

import javax.baja.sys.BDynamicEnum;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class StorePresetCommand extends Command
{
  public StorePresetCommand(BWidget owner, BWbFieldEditor presetEditor, BIVideoCamera videoCamera)
  {
    super(owner, LEX.getText("Store"));
    this.presetEditor = presetEditor;
    this.videoCamera = videoCamera;
  }

  @Override
  public CommandArtifact doInvoke()
    throws Exception
  {
    BOptionDialog optionDialog = new BOptionDialog(getOwner(), BDialog.TITLE_CONFIRM,
                                                   new BLabel(LEX.getText("StorePreset.Confirm")), BDialog.YES_NO,
                                                   BDialog.QUESTION_ICON, null);
    // No is made the default and given focus, so a stray Enter keeps the stored preset unchanged.
    optionDialog.setDefaultButton(optionDialog.getNoButton());
    optionDialog.getNoButton().requestFocus();
    optionDialog.setBoundsCenteredOnOwner();
    optionDialog.open();
    // Any result other than YES leaves the camera untouched.
    if (optionDialog.getResult() == BDialog.YES)
    {
      if (videoCamera instanceof BIVideoStorePresetControl)
      {
        ((BIVideoStorePresetControl)videoCamera).storePreset((BDynamicEnum)presetEditor.saveValue());
      }
    }

    // Null is returned whether or not a preset was stored.
    return null;
  }

  protected BWbFieldEditor presetEditor;
  protected BIVideoCamera videoCamera;

  public static final Lexicon LEX = Lexicon.make(GotoPresetCommand.class);
}
