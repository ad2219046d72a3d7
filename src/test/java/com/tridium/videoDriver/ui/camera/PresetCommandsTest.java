/*
 * Drives a workbench text session on the station's lobby camera: picking a preset and pressing Go
 * moves the camera there, and Store shows a confirmation, answered No once and then Yes.
 */
package com.tridium.videoDriver.ui.camera;

import static com.tridium.workbench.WbTestSupport.workbench;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.sys.station.StationFile;
import com.tridium.videoDriver.camera.BPtzCamera;

import java.io.File;

import javax.baja.naming.BOrd;
import javax.baja.ui.BLabel;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import org.junit.jupiter.api.Test;

class PresetCommandsTest
{
  @Test
  void goMovesToThePickedPresetAndStoreAsksFirst() throws Exception
  {
    StationFile.boot(new File("station/config.xml"));
    // workbench answers the captured screen, searched below for the confirmation key.
    String out = workbench("open station:|slot:/Drivers/LobbyCamera", "pick 1 parking", "press Go", "pick 1 door", "press Store", "press No", "press Store", "press Yes");
    BPtzCamera cam = (BPtzCamera)BOrd.make("station:|slot:/Drivers/LobbyCamera").get();
    assertEquals("parking", cam.getPosition());
    assertEquals("door", cam.getStoredPreset());
    assertTrue(out.contains("StorePreset.Confirm"), out);

    // a camera without the controls is left alone
    BWbFieldEditor fe = BWbFieldEditor.makeFor(cam.getPreset());
    fe.loadValue(cam.getPreset());
    // The command gets a video camera that is not a PTZ camera and must answer null without
    // acting.
    assertNull(new GotoPresetCommand(new BLabel(), fe, new com.tridium.videoDriver.camera.BIVideoCamera() { public javax.baja.sys.Type getType() { return TYPE; } }).doInvoke());
  }
}
