package com.tridium.workbench.tools;

import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;

import com.tridium.template.file.BINtplFile;

/**
 * NewStationUtil finds the station templates the new station wizard offers: the ".ntpl" files of
 * the user's "~stationTemplates" folder, then those of the installation's
 * "!defaults/workbench/newStations" folder.
 */
public final class NewStationUtil
{
  private NewStationUtil() { }

  static final String[] TEMPLATE_DIRS = { "~" + NewStationWizard.STATION_TEMPLATE_DIR, "!defaults/workbench/newStations" };

  public static BIFile[] getNewStationTemplates()
  {
    List<BIFile> out = new ArrayList<>();
    for (String dir : TEMPLATE_DIRS)
    {
      BIFile d = BFileSystem.INSTANCE.findFile(new FilePath(dir));
      if (!(d instanceof BDirectory)) continue;
      for (BIFile f : ((BDirectory)d).listFiles())
        if (f instanceof BINtplFile) out.add(f);
    }
    return out.toArray(new BIFile[0]);
  }
}
