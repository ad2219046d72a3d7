package com.tridium.basicdriver;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.log.Log;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BISerialPort;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.ICoalesceable;

/**
 * The base of the basic driver's networks. While the network is enabled its comm runs: the ports of
 * its serial settings are open, and one comm thread runs the queued requests in turn.
 */
@NiagaraType
public abstract class BBasicNetwork
  extends BDeviceNetwork
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBasicNetwork.class);

  // Life cycle
  @Override
  public void serviceStarted() throws Exception
  {
    if (!isDisabled())
      switchComm(true);
  }

  @Override
  public void serviceStopped() throws Exception
  {
    stopComm();
  }

  @Override
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p == enabled && isRunning())
      switchComm(getEnabled());
  }

  private void switchComm(boolean start)
  {
    try
    {
      if (start)
        startComm();
      else
        stopComm();
    }
    catch (Exception e)
    {
      getLog().error(getName() + " comm " + (start ? "start" : "stop") + " failed", e);
    }
  }

  /**
   * Opens the ports of the network's serial settings for this station, then starts the comm
   * thread.
   */
  public void startComm() throws Exception
  {
    BStation station = getStation();
    String owner = station == null ? getName() : station.getStationName();
    for (BSerialHelper helper : getChildren(BSerialHelper.class))
      ports.add(helper.open(owner));

    Thread t = new Thread(this::runComm, "BasicNetwork:" + getName());
    t.setDaemon(true);
    commThread = t;
    t.start();
  }

  /**
   * Stops the comm thread and closes the ports.
   */
  public void stopComm() throws Exception
  {
    Thread t = commThread;
    commThread = null;
    if (t != null)
    {
      t.interrupt();
      t.join();
    }
    for (BISerialPort port : ports)
      port.close();
    ports.clear();
  }

  /**
   * Queues a request for the comm thread; a queued request with the same coalesce key merges with
   * it.
   */
  public void postAsync(ICoalesceable request)
  {
    queue.enqueue(request);
  }

  private void runComm()
  {
    try
    {
      while (commThread == Thread.currentThread())
      {
        ICoalesceable request = (ICoalesceable)queue.dequeue(1000);
        if (request != null)
          ((Runnable)request).run();
      }
    }
    catch (InterruptedException e)
    {
      // comm stopped
    }
  }

  public Log getLog()
  {
    return Log.getLog(getName());
  }

  private final CoalesceQueue queue = new CoalesceQueue();
  private final List<BISerialPort> ports = new ArrayList<>();
  private volatile Thread commThread;
}
