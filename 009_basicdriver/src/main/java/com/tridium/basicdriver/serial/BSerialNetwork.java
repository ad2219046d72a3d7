package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.BBasicNetwork;

import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BISerialHelperParent;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(name = "interMessageDelay", type = "BRelTime", defaultValue = "BRelTime.make(0)", facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(0), BFacets.MAX, BRelTime.SECOND)"))
@NiagaraProperty(name = "serialPortConfig", type = "BSerialHelper", defaultValue = "new BSerialHelper()")
public abstract class BSerialNetwork extends BBasicNetwork implements BISerialHelperParent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "interMessageDelay"

  /**
   * Slot for the {@code interMessageDelay} property.
   * @see #getInterMessageDelay
   * @see #setInterMessageDelay
   */
  @Generated
  public static final Property interMessageDelay = newProperty(0, BRelTime.make(0L),
    BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(0L), BFacets.MAX, BRelTime.SECOND));

  /**
   * Get the {@code interMessageDelay} property.
   * @see #interMessageDelay
   */
  @Generated
  public BRelTime getInterMessageDelay() { return (BRelTime)get(interMessageDelay); }

  /**
   * Set the {@code interMessageDelay} property.
   * @see #getInterMessageDelay
   */
  @Generated
  public void setInterMessageDelay(BRelTime v) { set(interMessageDelay, v, null); }

  //endregion Property "interMessageDelay"

  //region Property "serialPortConfig"

  /**
   * Slot for the {@code serialPortConfig} property.
   * @see #getSerialPortConfig
   * @see #setSerialPortConfig
   */
  @Generated
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);

  /**
   * Get the {@code serialPortConfig} property.
   * @see #serialPortConfig
   */
  @Generated
  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }

  /**
   * Set the {@code serialPortConfig} property.
   * @see #getSerialPortConfig
   */
  @Generated
  public void setSerialPortConfig(BSerialHelper v) { set(serialPortConfig, v, null); }

  //endregion Property "serialPortConfig"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialNetwork.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  // Life cycle
  @Override
  public void serviceStarted() throws Exception
  {
    subscriber = new NameSubscriber(this);
    subscriber.subscribe((BComponent)getParent());
    subscriber.subscribe(getSerialPortConfig());
    getSerialPortConfig().setSerialHelperParent(this);

    if (log == null)    // prevent overwriting a log we reference elsewhere
      log = getLog();

    synchronized (logLock)
    {
      log = getLog();
    }

    super.serviceStarted();
  }

  @Override
  public void serviceStopped() throws Exception
  {
    super.serviceStopped();
    subscriber.unsubscribeAll();
    subscriber = null;
  }

  @Override
  public void startComm() throws Exception
  {
    try
    {
      super.startComm();

      serialInitError = null;
    }
    catch (Exception e)
    {
      serialInitError = "Could not enable serial communication (" + e + ")";
      throw e;
    }
    finally
    {
      String error = checkSerialConfig();

      if (error == null)
        configOk();
      else
        configFail(error);
    }
  }

  protected String checkSerialConfig()
  {
    // TODO: Determine if there is a way to validate the serial port configuration before initializing
    // a serial network.
    if (getSerialPortConfig().getPortName().equals("none"))
      return "No port selected for serial communication.";
    else
      return serialInitError;
  }


  /*
   * Define a unique identifying log name that combines the network name
   * with the serial port name.
   */
  @Override
  public final Log getLog()
  {
    String serialLogName = getName() + "_" + getSerialPortConfig().getPortName();
    if (!SlotPath.isValidName(serialLogName))
      serialLogName = SlotPath.escape(serialLogName);

    return Log.getLog(serialLogName);
  }


  public final String getLoggerName()
  {
    String serialLogName = getType().getTypeName() + "_" + getSerialPortConfig().getPortName();
    if (!SlotPath.isValidName(serialLogName))
      serialLogName = SlotPath.escape(serialLogName);

    return serialLogName;
  }


  private class NameSubscriber
    extends Subscriber
  {
    public NameSubscriber(BSerialNetwork net)
    {
      this.net = net;
    }

    public void event(BComponentEvent event)
    {
      if (event.getId() == BComponentEvent.PROPERTY_RENAMED)
      {
        if (event.getSlot().equals(net.getPropertyInParent()))
          net.updateLog();
      }
      else if (event.getId() == BComponentEvent.PROPERTY_CHANGED)
      {
        if (event.getSlot().equals(BSerialHelper.portName))
          net.updateLog();
      }
    }

    private BSerialNetwork net;
  }


  private void updateLog()
  {
    String serialLogName = getName() + "_" + getSerialPortConfig().getPortName();
    if (!SlotPath.isValidName(serialLogName))
      serialLogName = SlotPath.escape(serialLogName);

    Log newLog = Log.getLog(serialLogName);

    if (log == null)    // prevent overwriting a log we reference elsewhere
      log = getLog();

    // prevent use during the swap
    synchronized (logLock)
    {
      if (log != null)
      {
        // copy log settings
        newLog.setSeverity(log.getSeverity());
        if (!newLog.getLogName().equals(log.getLogName()))   // slot path may contain non-alphanumeric char
        {
          Log.deleteLog(log.getLogName());
        }
      }
      log = newLog;
    }
  }

  /*
   * Re-check the configured serial port name; if no port is selected the
   * comm is stopped, otherwise restartSerialNetwork() closes and reopens
   * the serial port.
   *
   * Port reopening or reconfiguring will only occur if the network is enabled.
   */
  public final void reopenPort()
  {
    try
    {
      String newPort = getSerialPortConfig().getPortName();

      if (newPort.equals("none"))
      {
        configFail("No port selected for serial communication.");
        stopComm();
      }
      else
      {
        restartSerialNetwork();
      }
    }
    catch (Exception e)
    {
      getLog().error("BSerialNetwork caught exception in reopenPort(): ", e);
    }
  }


  /*
   * If the network is not disabled, down or in fatal fault, this method
   * will stop and restart the comm connection.
   */
  private void restartSerialNetwork()
    throws Exception
  {
    if (isDisabled() || isDown() || isFatalFault())
    {
      // do nothing - port reopens when network enabled
    }
    else
    {
      if (log.isTraceOn()) log.trace(getName() + " *** Restarting serial comm ***");

      stopComm();
      startComm();
    }
  }


  protected final void serialServiceStarted() throws Exception {}
  protected final void serialServiceStopped() throws Exception {}
  protected final void serialNetworkStarted() {}
  protected final void serialNetworkStopped() {}
  protected final void serialNetworkChanged(Property prop, Context cx) {}


  /*
   * Single log for this serial network, swapped by updateLog().
   */
  private Log log = null;
  private final Object logLock = new Object();


  private Subscriber subscriber;     // watches renames and serial port changes

  private String serialInitError = null;
}
