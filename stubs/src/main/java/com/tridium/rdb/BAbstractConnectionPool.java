// Stand-in for the rdb framework's connection pool component: pool limits, statistics and the connections it hands out.
package com.tridium.rdb;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Keeps pool limits and read-only transient statistics as properties. getConnection records each
 * non-null connection from the subclass's obtainConnection in a weakly keyed set, which
 * isConnectionFromPool checks under the same lock. The statistics action does nothing here.
 */
public abstract class BAbstractConnectionPool
  extends BComponent
{
  public static final Property maxActive = newProperty(0, 8, null);
  public static final Property maxIdle = newProperty(0, 8, null);
  /** Milliseconds to wait for a free connection. */
  public static final Property maxWait = newProperty(0, 10000, null);
  public static final Property numActive = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property peakNumActive = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property numIdle = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Action updateConnectionStats = newAction(0, null);

  public int getMaxActive() { return getInt(maxActive); }
  public int getMaxIdle() { return getInt(maxIdle); }
  public int getMaxWait() { return getInt(maxWait); }
  public int getNumActive() { return getInt(numActive); }
  public void setNumActive(int v) { setInt(numActive, v, null); }
  public int getPeakNumActive() { return getInt(peakNumActive); }
  public void setPeakNumActive(int v) { setInt(peakNumActive, v, null); }
  public int getNumIdle() { return getInt(numIdle); }
  public void setNumIdle(int v) { setInt(numIdle, v, null); }

  public void doUpdateConnectionStats() { }

  /** A connection of the pool for the user; the pool remembers it handed it out. */
  public Connection getConnection(String userName, String password) throws SQLException
  {
    Connection c = obtainConnection(userName, password);
    if (c != null) synchronized (handedOut) { handedOut.add(c); }
    return c;
  }

  protected abstract Connection obtainConnection(String userName, String password) throws SQLException;

  /** Whether this pool handed out the connection. */
  public boolean isConnectionFromPool(Connection c) throws SQLException
  {
    synchronized (handedOut) { return c != null && handedOut.contains(c); }
  }

  public Lexicon getLexicon() { return Lexicon.make(getType()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractConnectionPool.class);

  private final Set<Connection> handedOut = Collections.newSetFromMap(new WeakHashMap<>());
}
