package com.tridium.videoDriver.ui.camera;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.sys.station.StationFile;
import com.tridium.ui.TextUi;
import com.tridium.videoDriver.camera.BPtzCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import javax.baja.naming.BOrd;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import com.tridium.workbench.shell.BNiagaraWbFrame;

import org.junit.jupiter.api.Test;

class PresetCommandsTest
{
  @Test
  void goMovesToThePickedPresetAndStoreAsksFirst() throws Exception
  {
    StationFile.boot(new File("station/config.xml"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    TextUi.setOutput(new PrintStream(out, true));
    TextUi.setInput(new StringReader("open station:|slot:/Drivers/LobbyCamera\npick 1 parking\npress Go\npick 1 door\npress Store\npress No\npress Store\npress Yes\nquit\n"));
    BNiagaraWbFrame frame = new BNiagaraWbFrame(BWbProfile.TYPE);
    frame.open();
    TextUi.run(frame, () -> false);
    BPtzCamera cam = (BPtzCamera)BOrd.make("station:|slot:/Drivers/LobbyCamera").get();
    assertEquals("parking", cam.getPosition());
    assertEquals("door", cam.getStoredPreset());
    assertTrue(out.toString().contains("StorePreset.Confirm"), out.toString());
    frame.close();

    // a camera without the controls is left alone
    BWbFieldEditor fe = BWbFieldEditor.makeFor(cam.getPreset());
    fe.loadValue(cam.getPreset());
    assertNull(new GotoPresetCommand(new BLabel(), fe, new com.tridium.videoDriver.camera.BIVideoCamera() { public javax.baja.sys.Type getType() { return TYPE; } }).doInvoke());
  }
}
