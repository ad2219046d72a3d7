package com.tridium.workbench;

import com.tridium.sys.station.StationFile;
import com.tridium.ui.TextUi;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import javax.baja.workbench.BWbProfile;

/** The sample station booted (a fresh user home), a workbench frame, and scripted text-UI input. */
public class WbTestSupport
{
  public static BNiagaraWbFrame open() throws Exception
  {
    System.setProperty("niagara.userHome", Files.createTempDirectory("wbhome").toString());
    StationFile.boot(new File("station/config.xml"));
    script();
    BNiagaraWbFrame frame = new BNiagaraWbFrame(BWbProfile.TYPE);
    frame.open();
    return frame;
  }

  /** The commands the next dialogs read. */
  public static void script(String... lines)
  {
    TextUi.setInput(new StringReader(String.join("\n", lines) + "\n"));
    screen = new ByteArrayOutputStream();
    TextUi.setOutput(new PrintStream(screen, true));
  }

  /** Runs the commands in the frame until they end; answers what was shown. */
  public static String run(BNiagaraWbFrame frame, String... lines)
  {
    script(lines);
    TextUi.run(frame, () -> false);
    return screen();
  }

  /** Runs the typed commands (then "quit") in a new workbench frame; answers the screens printed. */
  public static String workbench(String... commands)
  {
    String[] lines = java.util.Arrays.copyOf(commands, commands.length + 1);
    lines[commands.length] = "quit";
    script(lines);
    BNiagaraWbFrame frame = new BNiagaraWbFrame(BWbProfile.TYPE);
    frame.open();
    TextUi.run(frame, () -> false);
    frame.close();
    return screen();
  }

  public static String screen() { return screen.toString(); }

  /** The screen after the last line that starts with the text. */
  public static String after(String out, String text) { return out.substring(out.lastIndexOf(text)); }

  private static ByteArrayOutputStream screen;
}
