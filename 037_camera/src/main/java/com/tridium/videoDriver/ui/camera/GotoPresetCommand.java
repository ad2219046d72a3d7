/*
 * Moves a video camera to the preset picked in a field editor, doing nothing when the camera lacks
 * the preset-move control.
 */
package com.tridium.videoDriver.ui.camera;

import com.tridium.videoDriver.camera.BIVideoCamera;
import com.tridium.videoDriver.camera.control.BIVideoMoveToPresetControl;

import javax.baja.sys.BDynamicEnum;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class GotoPresetCommand extends Command
{
  public GotoPresetCommand(BWidget owner, BWbFieldEditor presetEditor, BIVideoCamera videoCamera)
  {
    // The button label comes from the lexicon key Go. The editor and camera are kept so the preset
    // can be read only when the command fires.
    super(owner, LEX.getText("Go"));
    this.presetEditor = presetEditor;
    this.videoCamera = videoCamera;
  }

  @Override
  public CommandArtifact doInvoke()
    throws Exception
  {
    // Cameras without the preset-move control are skipped silently. Otherwise the editor's saved
    // value must be a BDynamicEnum, or the cast throws.
    if (videoCamera instanceof BIVideoMoveToPresetControl)
    {
      ((BIVideoMoveToPresetControl)videoCamera).moveToPreset((BDynamicEnum)presetEditor.saveValue());
    }

    return null;
  }

  protected BWbFieldEditor presetEditor;
  protected BIVideoCamera videoCamera;

  public static final Lexicon LEX = Lexicon.make(GotoPresetCommand.class);
}
