// Stand-in for the framework's history extension of a control point.
package javax.baja.history.ext;

import javax.baja.control.BPointExtension;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BTrendFlags;
import javax.baja.history.BTrendRecord;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.status.BStatus;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Its history config (the history is created in the database when it starts), its status, and the
 * records it appends; the first record after a start is flagged START.
 */
public abstract class BHistoryExt
  extends BPointExtension
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property historyConfig = newProperty(0, new BHistoryConfig(), null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public BHistoryConfig getHistoryConfig() { return (BHistoryConfig)get(historyConfig); }

  public abstract Type getRecordType();

  /** Names the history after the station and point, and creates it. */
  public void started() throws Exception
  {
    appended = false;
    BHistoryConfig config = getHistoryConfig();
    if (config.getId().isNull())
      config.setId(BHistoryId.make(getStation() == null ? "station" : getStation().getStationName(), getParentPoint().getName()));
    if (!getEnabled()) return;
    try (HistoryDatabaseConnection conn = connect())
    {
      if (!conn.exists(config.getId()))
      {
        initConfig(config);
        conn.createHistory(config);
      }
    }
    catch (RuntimeException e) { setFaultCause(String.valueOf(e.getMessage())); }
  }

  public void atSteadyState() throws Exception { }

  protected void initConfig(BHistoryConfig config) { }

  public void changed(Property p, Context cx)
  {
    if (p == historyConfig && isRunning() && !configChanging)
    {
      configChanging = true;
      try { historyConfigChanged(getHistoryConfig(), p); }
      finally { configChanging = false; }
    }
  }

  public void historyConfigChanged(BHistoryConfig config, Property p) { }

  /** The history in the database takes the config. */
  public void syncConfig()
  {
    try (HistoryDatabaseConnection conn = connect())
    {
      BIHistory h = conn.getHistory(getHistoryConfig().getId());
      if (h != null) conn.updateConfig(h, getHistoryConfig());
    }
  }

  public void updateStatus()
  {
    setStatus(!getEnabled() ? BStatus.disabled : getFaultCause().isEmpty() ? BStatus.ok : BStatus.fault);
  }

  public void append(BHistoryRecord r)
  {
    if (!appended && r instanceof BTrendRecord)
      ((BTrendRecord)r).setTrendFlags(((BTrendRecord)r).getTrendFlags().set(BTrendFlags.START, true));
    appended = true;
    try (HistoryDatabaseConnection conn = connect())
    {
      conn.append(conn.getHistory(getHistoryConfig().getId()), r);
    }
  }

  /** The framework's private hook; it answers nothing here. */
  public Object fw(int x, Object a, Object b, Object c, Object d) { return null; }

  private static HistoryDatabaseConnection connect() { return ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getDbConnection(null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryExt.class);

  private boolean configChanging;
  private volatile boolean appended;
}
