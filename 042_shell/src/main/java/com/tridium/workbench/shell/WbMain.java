package com.tridium.workbench.shell;

import com.tridium.sys.station.StationFile;
import com.tridium.ui.TextUi;

import java.io.File;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbProfile;

/**
 * WbMain starts the Workbench: it loads and starts the local station, opens the desktop shell and
 * shows the ord given as argument.
 *
 * Usage: WbMain [-station FILE] [-profile module:Type] [-kiosk] [ord]
 */
public class WbMain
{
  public static boolean isKiosk() { return kiosk; }

  public static void main(String[] args) throws Exception
  {
    File station = new File("station/config.xml");
    Type profileType = BWbProfile.TYPE;
    String ord = null;
    for (int i = 0; i < args.length; i++)
    {
      if (args[i].equals("-station")) station = new File(args[++i]);
      else if (args[i].equals("-profile")) profileType = Sys.getType(args[++i]);
      else if (args[i].equals("-kiosk")) kiosk = true;
      else ord = args[i];
    }

    StationFile.boot(station);
    BNiagaraWbFrame frame = new BNiagaraWbFrame(profileType);
    frame.open();
    if (ord != null) frame.hyperlink(BOrd.make(ord));

    TextUi.run(frame, frame::isClosed);
    if (!frame.isClosed()) frame.close();
    Sys.getStation().stop();
  }

  static boolean kiosk;
}
