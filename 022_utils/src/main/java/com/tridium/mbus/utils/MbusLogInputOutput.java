package com.tridium.mbus.utils;

/**
 * Trace output of the M-Bus data that is read and written.
 */
public final class MbusLogInputOutput
{
  public static final MbusLogInputOutput log = new MbusLogInputOutput();

  private MbusLogInputOutput()
  {
  }

  public void trace(String msg)
  {
    MbusToolkit.trace(msg);
  }
}
