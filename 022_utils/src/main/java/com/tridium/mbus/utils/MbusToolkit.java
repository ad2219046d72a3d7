package com.tridium.mbus.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace switch of the M-Bus driver: tracing is on when the "mbus" logger logs at FINE.
 */
public final class MbusToolkit
{
  private MbusToolkit()
  {
  }

  public static boolean isTraceOn()
  {
    return LOG.isLoggable(Level.FINE);
  }

  public static void trace(String msg)
  {
    LOG.fine(msg);
  }

  private static final Logger LOG = Logger.getLogger("mbus");
}
