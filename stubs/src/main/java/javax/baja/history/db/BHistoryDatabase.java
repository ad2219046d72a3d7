// Stand-in for the framework's history database, kept in memory.
package javax.baja.history.db;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BIHistory;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

/**
 * Histories by id, each with its configuration and its records in time order.
 */
public class BHistoryDatabase
  extends BObject
{
  public HistoryDatabaseConnection getDbConnection(Context cx) { return new HistoryDatabaseConnection(this); }

  static final class History
    extends BObject
    implements BIHistory
  {
    History(BHistoryConfig config) { this.config = config; }

    public BHistoryId getId() { return config.getId(); }

    public BHistoryConfig getConfig() { return config; }

    BHistoryConfig config;
    final TreeMap<Long, BHistoryRecord> records = new TreeMap<>();
  }

  final Map<BHistoryId, History> histories = new ConcurrentHashMap<>();
}
