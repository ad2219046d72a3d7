// Stand-in for the video driver's camera view: the camera's preset in its field editor, with the Go and Store preset commands.
package com.tridium.videoDriver.ui;

import com.tridium.ui.Screen;
import com.tridium.videoDriver.camera.BPtzCamera;
import com.tridium.videoDriver.ui.camera.GotoPresetCommand;
import com.tridium.videoDriver.ui.camera.StorePresetCommand;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

@NiagaraType(agent = @AgentOn(types = "videoDriver:PtzCamera"))
public class BPtzCameraView
  extends BWbComponentView
{
  protected void doLoadValue(BObject value, Context cx)
  {
    camera = (BPtzCamera)value;
    BWbFieldEditor fe = BWbFieldEditor.makeFor(camera.getPreset());
    fe.loadValue(camera.getPreset());
    BGridPane pane = new BGridPane(3);
    pane.add("preset", fe);
    pane.add(null, new BButton(new GotoPresetCommand(this, fe, camera)));
    pane.add(null, new BButton(new StorePresetCommand(this, fe, camera)));
    setContent(pane);
  }

  public void paintText(Screen s)
  {
    s.line(camera.getName() + ": position=" + camera.getPosition() + " storedPreset=" + camera.getStoredPreset());
    super.paintText(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPtzCameraView.class);

  private BPtzCamera camera;
}
