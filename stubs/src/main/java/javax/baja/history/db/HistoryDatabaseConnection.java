// Stand-in for the framework's connection to the history database.
package javax.baja.history.db;

import java.util.Map;

import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BIHistory;
import javax.baja.sys.BAbsTime;

/**
 * Histories are created, appended to, read, updated, trimmed and deleted in memory. Appends keep
 * the capacity.
 */
public class HistoryDatabaseConnection
  implements AutoCloseable
{
  HistoryDatabaseConnection(BHistoryDatabase db) { this.db = db; }

  public boolean exists(BHistoryId id) { return db.histories.containsKey(id); }

  public BIHistory getHistory(BHistoryId id) { return db.histories.get(id); }

  /** Every history of the database. */
  public BIHistory[] getHistories() { return db.histories.values().toArray(new BIHistory[0]); }

  public void createHistory(BHistoryConfig config) { db.histories.putIfAbsent(config.getId(), new BHistoryDatabase.History((BHistoryConfig)config.newCopy())); }

  /** The history takes the configuration; records over its capacity are dropped, oldest first. */
  public void updateConfig(BIHistory history, BHistoryConfig config)
  {
    BHistoryDatabase.History h = h(history);
    synchronized (h) { h.config = (BHistoryConfig)config.newCopy(); trim(h); }
  }

  public void deleteHistory(BHistoryId id) { db.histories.remove(id); }

  public void clearAllRecords(BHistoryId id) { BHistoryDatabase.History h = db.histories.get(id); synchronized (h) { h.records.clear(); } }

  public void clearOldRecords(BHistoryId id, BAbsTime before)
  {
    BHistoryDatabase.History h = db.histories.get(id);
    synchronized (h) { h.records.headMap(before.getMillis()).clear(); }
  }

  public void append(BIHistory history, BHistoryRecord r)
  {
    BHistoryDatabase.History h = h(history);
    synchronized (h) { h.records.put(r.getTimestamp().getMillis(), (BHistoryRecord)r.newCopy()); trim(h); }
  }

  /** Replaces the record of the same time. */
  public void update(BIHistory history, BHistoryRecord r)
  {
    BHistoryDatabase.History h = h(history);
    synchronized (h) { h.records.replace(r.getTimestamp().getMillis(), (BHistoryRecord)r.newCopy()); }
  }

  public BAbsTime getLastTimestamp(BIHistory history) { BHistoryRecord r = getLastRecord(history); return r == null ? null : r.getTimestamp(); }

  public BHistoryRecord getLastRecord(BIHistory history)
  {
    BHistoryDatabase.History h = h(history);
    synchronized (h) { Map.Entry<Long, BHistoryRecord> e = h.records.lastEntry(); return e == null ? null : (BHistoryRecord)e.getValue().newCopy(); }
  }

  /** Every record, oldest first. */
  public BHistoryRecord[] getRecords(BIHistory history)
  {
    BHistoryDatabase.History h = h(history);
    synchronized (h) { return h.records.values().toArray(new BHistoryRecord[0]); }
  }

  /**
   * Closing does nothing in this stub, unlike the framework, whose connection gives up its
   * database resources on close.
   */
  public void close() { }

  private static BHistoryDatabase.History h(BIHistory history) { return (BHistoryDatabase.History)history; }

  private static void trim(BHistoryDatabase.History h)
  {
    // Once over capacity, this stub always drops the oldest records, while the framework's history
    // config also has a full policy that can stop collecting instead.
    if (h.config.getCapacity().isUnlimited()) return;
    while (h.records.size() > h.config.getCapacity().getMaxRecords()) h.records.pollFirstEntry();
  }

  private final BHistoryDatabase db;
}
