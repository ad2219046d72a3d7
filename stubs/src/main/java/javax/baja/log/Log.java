// Stand-in for the framework's named logs with a severity, written to java.util.logging.
package javax.baja.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Log
{
  public static final int TRACE = 0;
  public static final int MESSAGE = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 3;
  public static final int NONE = 4;

  public static Log getLog(String name) { return logs.computeIfAbsent(name, Log::new); }

  public static void deleteLog(String name) { logs.remove(name); }

  private Log(String name) { this.name = name; }

  public String getLogName() { return name; }

  public int getSeverity() { return severity; }

  public void setSeverity(int severity) { this.severity = severity; }

  public boolean isTraceOn() { return severity <= TRACE; }

  public void trace(String msg) { if (isTraceOn()) Logger.getLogger(name).fine(msg); }

  public void error(String msg, Throwable t) { if (severity <= ERROR) Logger.getLogger(name).log(Level.SEVERE, msg, t); }

  private static final Map<String, Log> logs = new ConcurrentHashMap<>();

  private final String name;
  private volatile int severity = MESSAGE;
}
