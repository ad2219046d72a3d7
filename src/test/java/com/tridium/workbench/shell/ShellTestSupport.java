package com.tridium.workbench.shell;

import com.tridium.sys.station.StationFile;
import com.tridium.ui.TextUi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

/** Scripted input and captured screen for the text UI; the sample station booted. */
class ShellTestSupport
{
  static ByteArrayOutputStream screen;

  static void script(String... lines)
  {
    TextUi.setInput(new StringReader(String.join("\n", lines) + "\n"));
    screen = new ByteArrayOutputStream();
    TextUi.setOutput(new PrintStream(screen, true));
  }

  static String screen() { return screen.toString(); }

  static void bootStation() throws Exception
  {
    System.setProperty("niagara.userHome", Files.createTempDirectory("wbhome").toString());
    StationFile.boot(new File("station/config.xml"));
  }
}
