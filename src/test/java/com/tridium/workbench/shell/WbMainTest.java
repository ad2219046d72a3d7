/*
 * Starts the workbench through WbMain.main with a fresh temporary user home and scripted commands.
 * It opens the cloud connector component and presses its connect action. The screen must show the
 * workbench banner, the ord, the connected property and the action's completion, and the component
 * itself must report connected.
 */
package com.tridium.workbench.shell;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.cloud.client.BCloudConnector;
import com.tridium.workbench.WbTestSupport;

import java.nio.file.Files;

import javax.baja.naming.BOrd;

import org.junit.jupiter.api.Test;

class WbMainTest
{
  @Test
  void startOpensAStationComponentAndInvokesItsAction() throws Exception
  {
    System.setProperty("niagara.userHome", Files.createTempDirectory("wbhome").toString());
    WbTestSupport.script("open station:|slot:/Cloud", "press connect", "quit");
    WbMain.main(new String[0]);
    String out = WbTestSupport.screen();
    assertTrue(out.contains("== Workbench =="));
    // Only output after the echoed press is checked, so screens printed before the action cannot
    // pass the assertions.
    String afterPress = out.substring(out.indexOf("> press connect"));
    assertTrue(afterPress.contains("ord: station:|slot:/Cloud"));
    assertTrue(afterPress.contains("connected = true"), afterPress);
    assertTrue(afterPress.contains("connect: done"));
    assertTrue(((BCloudConnector)BOrd.make("station:|slot:/Cloud").get()).getConnected());
  }
}
