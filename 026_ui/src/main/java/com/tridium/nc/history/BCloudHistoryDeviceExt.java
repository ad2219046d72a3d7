/*
 * A cloud device's history extension. Its learn action reads every history in the station's
 * history database and adds a BCloudHistoryExport child for each one not yet exported. The ids
 * already present and the ids added during the run share one set, so a second learn adds only
 * histories that are new since the first. Each new export gets the begin time from the action's
 * argument.
 */
package com.tridium.nc.history;

import java.util.HashSet;
import java.util.Set;

import javax.baja.driver.BDeviceExt;
import javax.baja.driver.history.BIArchiveFolder;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The histories a cloud device exports: one export per station history. learnHistories adds an
 * export, beginning at the learn's time, for each history of the station's history database that
 * has none yet.
 */
@NiagaraType
@NiagaraAction(name = "learnHistories", parameterType = "BCloudHistoryExportLearnConfig", defaultValue = "new BCloudHistoryExportLearnConfig()")
public class BCloudHistoryDeviceExt
  extends BDeviceExt
  implements BIArchiveFolder
{
  /**
   * The default argument has a NULL begin time, so a learn run with it gives every new export a
   * NULL begin time.
   */
  public static final Action learnHistories = newAction(0, new BCloudHistoryExportLearnConfig(), null);
  public void learnHistories(BCloudHistoryExportLearnConfig config) { invoke(learnHistories, config, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudHistoryDeviceExt.class);

  public BDeviceExt getDeviceExt() { return this; }

  /**
   * The existing children are collected first, so running learn again never duplicates an export.
   * The same set also skips an id that the database lists twice.
   */
  public void doLearnHistories(BCloudHistoryExportLearnConfig config)
  {
    Set<String> exported = new HashSet<>();
    for (BCloudHistoryExport e : getChildren(BCloudHistoryExport.class)) exported.add(e.getHistoryId());
    BHistoryService service = (BHistoryService)Sys.getService(BHistoryService.TYPE);
    // The try-with-resources block closes the database connection even if adding a child throws
    // part way through, which leaves the exports added so far in place.
    try (HistoryDatabaseConnection db = service.getDatabase().getDbConnection(null))
    {
      for (BIHistory h : db.getHistories())
      {
        // The id's encoded string is the key compared against existing exports. It is also what
        // the export stores, so both sides use the same form.
        String id = h.getId().encodeToString();
        if (!exported.add(id)) continue;
        BCloudHistoryExport export = new BCloudHistoryExport();
        export.setHistoryId(id);
        export.setBeginExportTime(config.getBeginExportTime());
        // The slot name is the escaped text after the id's last slash; for example, an id ending
        // in "/Temp" gives "Temp". The trailing "?" lets the component choose a unique name when
        // that one is already taken.
        add(SlotPath.escape(id.substring(id.lastIndexOf('/') + 1)) + "?", export);
      }
    }
  }
}
