package com.tridium.platSerial;

import com.tridium.platform.BPlatformService;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BISerialPort;
import javax.baja.serial.BISerialService;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.serial.BSerialDataBits;
import javax.baja.serial.BSerialFlowControlMode;
import javax.baja.serial.BSerialParity;
import javax.baja.serial.BSerialStopBits;
import javax.baja.serial.PortDeniedException;
import javax.baja.serial.PortNotFoundException;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Serial Port Platform Service
 */
@NiagaraType
@NiagaraAction(
  name = "testCommDriver",
  parameterType = "BSerialPortParameters",
  defaultValue = "new BSerialPortParameters()",
  flags = 20
)
public abstract class BSerialPortPlatformService
  extends BPlatformService
  implements BISerialService
{

////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

//region Action

  /**
   * Test port functionality.
   */
  @Generated
  public static final Action testCommDriver = newAction(20, new BSerialPortParameters(), null);

  /**
   * Test port functionality.
   */
  @Generated
  public void testCommDriver(BSerialPortParameters parameter) { invoke(testCommDriver, parameter, null); }

//endregion Action

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPortPlatformService.class);

//endregion Type

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
//region Constructor

  public BSerialPortPlatformService()
  {
    setPlatformServiceDescription(getLexicon().getText("SerialPortPlatformService.description"));
  }

//endregion Constructor

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
//region Properties

  public BIcon getIcon()
  {
    return icon;
  }

  private static final BIcon icon = BIcon.std("navOnly/serialPortService.png");

//endregion Properties

////////////////////////////////////////////////////////////////
// Platform service
////////////////////////////////////////////////////////////////
//region Platform service

  /**
   * Loads the port names provided by the subclass.
   */
  public void loadPlatformServiceProperties()
  {
    try
    {
      names = loadPortIdentifiers();
    }
    catch(RuntimeException re)
    {
      throw re;
    }
    catch(Exception e)
    {
      throw new BajaRuntimeException(e);
    }
  }

  /**
   * This method must be implemented in order to provide all of
   * the names of serial port identifiers known by the
   * BAJA serial system.
   *
   * @return Serial port identifiers known by the service.
   */
  protected abstract String[] loadPortIdentifiers()
    throws Exception;

//endregion Platform service

////////////////////////////////////////////////////////////////
// BISerialService
////////////////////////////////////////////////////////////////
//region Serial service
  
  /**
   * Open port handle.
   */
  public BISerialPort openPort(String portName, String owner)
    throws PortNotFoundException, PortDeniedException
  {
    // The license is checked once, on the first open request
    if (!licenseChecked) {
      licenseChecked  = true;
      Feature f = Sys.getLicenseManager().getFeature("tridium", "serial");
      if (f != null)
      {
        f.check();
      }
      licenseOk = true;
    }
    
    if(!licenseOk)
    {
      throw new FeatureNotLicensedException("serial");
    }
    
    // look up the port
    BSerialPort p = (BSerialPort)get(portName);
    if (p==null)
      throw new PortNotFoundException(portName + " is not a valid port");

    p.lock(owner);

    try
    {
      p.openPort();
      return new BSerialPortHandle(p);
    }
    catch(PortDeniedException | RuntimeException e)
    {
      p.unlock();
      throw e;
    }
  }

  /**
   * Return array of available port names.
   */
  public String[] getPortNames()
  {
    return names;
  }

  /**
   * Return the owner for the given port name.
   */
  public String getCurrentOwner(String portName)
    throws PortNotFoundException
  {
    // look up the port
    BSerialPort p = (BSerialPort)get(portName);
    if (p==null)
      throw new PortNotFoundException(portName + " is not a valid port");

    p.checkOwner();

    return p.getOwner();
  }
  
//endregion Serial service

////////////////////////////////////////////////////////////////
// Test Comm Driver
////////////////////////////////////////////////////////////////
//region Test Comm Driver

  /**
   * Call the test comm driver entry
   */
  public void doTestCommDriver(final BSerialPortParameters portParameters)
  {
    Thread t = new Thread("TestCommDriver")
    {
      @Override
      public void run()
      {
        doTestCommDriverEntry(portParameters);
      }
    };
    t.start();
  }

  public void doTestCommDriverEntry(BSerialPortParameters portParameters)
  {
    LOG.info("[TestCommDriver] Start");
    boolean testAll = false;
    String portSlotName = portParameters.getSerialPort();
    if (portSlotName == null || portSlotName.trim().isEmpty())
    {
      testAll = true;
    }

    LOG.info("[TestCommDriver] Ports available:");
    SlotCursor<Property> c = loadSlots().getProperties();
    while (c.next(BSerialPort.class))
    {
      BSerialPort port = (BSerialPort)c.get();
      LOG.info("[TestCommDriver]   os port name = '" + port.getOsPortName() +
        "' port slot name = '" + port.getName() +
        "' port owner = '" + port.getOwner() +
        "'");
    }

    if (testAll)
    {
      LOG.info("[TestCommDriver] Provided slot name empty, listing interfaces...");
    }
    else
    {
      LOG.info("[TestCommDriver] Exercising provided slot name: " + portSlotName);
    }

    try
    {
      // Loop the ports; test the one named or test all if no port is named
      if (testAll)
      {
        SlotCursor<Property> c1 = loadSlots().getProperties();
        while (c1.next(BSerialPort.class))
        {
          BSerialPort port = (BSerialPort)c1.get();
          try
          {
            testPort(port, portParameters);
          }
          finally
          {
            try
            {
              if (port.locked && "test".equalsIgnoreCase(port.getOwner()))
              {
                port.close();
              }
            }
            catch(Exception e){}
          }
        }
      }
      else
      {
        BSerialPort port = (BSerialPort)get(portSlotName);
        if (port == null)
        {
          LOG.severe("[TestCommDriver] Port '"+portSlotName+"' not found, can not test");
        }
        else
        {
          try
          {
            testPort(port, portParameters);
          }
          finally
          {
            try
            {
              if (port.locked && "test".equalsIgnoreCase(port.getOwner()))
              {
                port.close();
              }
            }
            catch(Exception e){}
          }
        }
      }
    }
    catch (Throwable t)
    {
      LOG.log(Level.SEVERE, "[TestCommDriver] Unhandled throwable caught", t);
    }

    LOG.info("[TestCommDriver] End");
  }


  /**
   * Exercise a port
   * @param port The port to exercise
   */
  @SuppressWarnings({"PointlessBooleanExpression"})
  void testPort(BSerialPort port, BSerialPortParameters portParameters)
  {
    if (port == null)
    {
      LOG.severe("[TestCommDriver] Can not test null port");
      throw new NullPointerException("Null Serial Port provided to test");
    }

    port.checkOwner();
    LOG.info("[TestCommDriver] Port: " + port.getName() + " -> " + port.getOsPortName() + ", owner = " + port.getOwner());

    // The port owner should never be null or empty
    if (port.getOwner() == null || port.getOwner().trim().isEmpty())
    {
      LOG.warning("[TestCommDriver] Owner for port " + port.getName() + " is not initialized");
    }

    // Assert mode should match locked state
    if ((port.locked == false) && (port.getOwner().trim().equalsIgnoreCase("none") == false))
    {
      LOG.warning("[TestCommDriver] Port is not locked but owner is not set to \"none\"");
    }
    if ((port.locked == true) && (port.getOwner().trim().equalsIgnoreCase("none") == true))
    {
      LOG.warning("[TestCommDriver] Port is locked but owner is set to \"none\"");
    }

    // If the port is locked and not locked by the test comm driver, then skip the port
    if (port.locked && !"test".equalsIgnoreCase(port.getOwner()))
    {
      System.out.println("[TestCommDriver] Port is locked by " + port.getOwner() + ", skipping tests...");
      return;
    }

    //------------------------------------------------
    // Test the lock mechanism

    LOG.info("[TestCommDriver] Testing lock mechanism for port " + port.getName() + "...");

    // Open using the port lock mechanism
    try
    {
      port.lock("test");
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, "[TestCommDriver] Exception occurred while attempting to lock port", e);
    }

    // If we didn't throw but locked is false, something is wrong
    if (port.locked == false)
    {
      LOG.warning("[TestCommDriver] Locked port but port doesn't show locked");
    }
    if (port.getOwner().equalsIgnoreCase("test") == false)
    {
      LOG.warning("[TestCommDriver] Locked port but port doesn't show owner \"test\"");
    }

    // Close using the port lock mechanism
    try
    {
      port.unlock();
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, "[TestCommDriver] Exception occurred while attempting to unlock port", e);
    }

    // See if the port state is now closed
    if (port.locked == true)
    {
      LOG.warning("[TestCommDriver] Unlocked port but port doesn't show unlocked");
    }
    if (port.getOwner().equalsIgnoreCase("none") == false)
    {
      LOG.warning("[TestCommDriver] Unlocked port but port doesn't show owner \"none\"");
    }

    LOG.info("[TestCommDriver] Lock tests complete");

    //------------------------------------------------
    // Test the open/close mechanism

    LOG.info("[TestCommDriver] Testing open/close mechanism for port " + port.getName() + "...");

    // Open using the port lock mechanism
    BSerialPortHandle serialPortHandle;
    try
    {
      port.lock("test");
      port.openPort();
      serialPortHandle = new BSerialPortHandle(port);
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, "[TestCommDriver] Exception occurred while attempting to open port", e);
      try
      {
        port.unlock();
      }
      catch (Throwable t2)
      {
        // ignore the throwable from the unlock operation..
        // the exception is already logged...
      }
      return;
    }

    // If we didn't throw but locked is false, something is wrong
    if (port.locked == false)
    {
      LOG.warning("[TestCommDriver] Opened port but port doesn't show opened");
    }
    if (port.getOwner().equalsIgnoreCase("test") == false)
    {
      LOG.warning("[TestCommDriver] Opened port but port doesn't show owner \"test\"");
    }

    try
    {
      // Log the owner name on the serial port handle
      LOG.info("[TestCommDriver] getOwner: " + serialPortHandle.getOwner());

      // Log the OS port name on the serial port handle
      LOG.info("[TestCommDriver] getOsPortName: " + serialPortHandle.getOsPortName());

      BSerialBaudRate desiredBaudRate = portParameters.getBaudRate();
      BSerialDataBits desiredDataBits = portParameters.getDataBits();
      BSerialParity desiredParity = portParameters.getParity();
      BSerialStopBits desiredStopBits = portParameters.getStopBits();
      BSerialFlowControlMode desiredFlowControlMode = portParameters.getFlowControl();

      // Test desired port configuration

      LOG.info("[TestCommDriver] Testing serial port configuration changes...");

      BSerialBaudRate currentSerialBaudRate = null;
      BSerialDataBits currentSerialDataBit = null;
      BSerialStopBits currentSerialStopBit = null;
      BSerialParity currentSerialParity = null;
      BSerialFlowControlMode currentSerialFlowControlMode = null;
      try
      {
        for (BSerialBaudRate serialBaudRate : serialBaudRates)
        {
          currentSerialBaudRate = serialBaudRate;
          for (BSerialDataBits serialDataBit : serialDataBits)
          {
            currentSerialDataBit = serialDataBit;
            for (BSerialStopBits serialStopBit : serialStopBits)
            {
              currentSerialStopBit = serialStopBit;
              for (BSerialParity serialParity : serialParities)
              {
                currentSerialParity = serialParity;
                for (BSerialFlowControlMode serialFlowControlMode : serialFlowControlModes)
                {
                  currentSerialFlowControlMode = serialFlowControlMode;
                  serialPortHandle.setSerialPortParams(serialBaudRate, serialDataBit, serialStopBit, serialParity);
                  serialPortHandle.setFlowControlMode(serialFlowControlMode);

                  assert serialPortHandle.getBaudRate() == serialBaudRate;
                  assert serialPortHandle.getDataBits() == serialDataBit;
                  assert serialPortHandle.getStopBits() == serialStopBit;
                  assert serialPortHandle.getParity()   == serialParity;
                  assert serialPortHandle.getFlowControlMode() == serialFlowControlMode;
                }
              }
            }
          }
        }
      }
      catch (Throwable t)
      {
        String config = currentSerialBaudRate + " " + currentSerialDataBit + " " + currentSerialStopBit + " " + currentSerialParity + " " + currentSerialFlowControlMode;
        LOG.log(Level.SEVERE, "[TestCommDriver] Throwable occurred while setting port configuration to [" + config + "]:", t);
      }

      String config = desiredBaudRate + " " + desiredDataBits + " " + desiredParity + " " + desiredStopBits + " " + desiredFlowControlMode;
      LOG.info("[TestCommDriver] Testing provided port parameters [" + config + "]...");
      serialPortHandle.setSerialPortParams(desiredBaudRate, desiredDataBits, desiredStopBits, desiredParity);
      serialPortHandle.setFlowControlMode(desiredFlowControlMode);
      assert serialPortHandle.getBaudRate() == desiredBaudRate;
      assert serialPortHandle.getDataBits() == desiredDataBits;
      assert serialPortHandle.getStopBits() == desiredStopBits;
      assert serialPortHandle.getParity()   == desiredParity;
      assert serialPortHandle.getFlowControlMode()   == desiredFlowControlMode;

      //----------------------

      // disable receive threshold; save setting
      // test that setting back to the value it was when called matches
      // test that setting to a dummy value matches

      LOG.info("[TestCommDriver] Testing receive threshold...");

      boolean defaultReceiveThresholdEnabled = serialPortHandle.isReceiveThresholdEnabled();
      int defaultReceiveThresholdValue = serialPortHandle.getReceiveThreshold();

      LOG.info("[TestCommDriver] Default receive threshold enabled: " + defaultReceiveThresholdEnabled);
      LOG.info("[TestCommDriver] Default receive threshold value: " + defaultReceiveThresholdValue);
      
      try
      {
        // In this try/catch block we enable/disable the receive threshold.  Any throwables thrown
        // here are outside of the critical path, so just log and continue the test.

        if (defaultReceiveThresholdEnabled)
        {
          serialPortHandle.disableReceiveThreshold();
          assert (serialPortHandle.isReceiveThresholdEnabled() == false);

          LOG.info("[TestCommDriver] Resetting receive threshold...");
          serialPortHandle.enableReceiveThreshold(defaultReceiveThresholdValue);
          assert (serialPortHandle.isReceiveThresholdEnabled() == true);
          assert (serialPortHandle.getReceiveThreshold() == defaultReceiveThresholdValue);
        }
        else
        {
          serialPortHandle.enableReceiveThreshold(10);
          assert (serialPortHandle.isReceiveThresholdEnabled() == true);
          assert (serialPortHandle.getReceiveThreshold()       == 10);

          LOG.info("[TestCommDriver] Resetting receive threshold...");
          serialPortHandle.disableReceiveThreshold();
          assert (serialPortHandle.isReceiveThresholdEnabled() == false);
          assert (serialPortHandle.getReceiveThreshold()       == defaultReceiveThresholdValue);
        }
      }
      catch (Throwable t)
      {
        LOG.log(Level.SEVERE, "[TestCommDriver] Throwable occurred while exercising receive threshold:", t);
      }

      LOG.info("[TestCommDriver] Testing receive timeout...");

      //---------------------
      // receive timeout
      boolean defaultReceiveTimeoutEnabled = serialPortHandle.isReceiveTimeoutEnabled();
      int defaultReceiveTimeoutValue = serialPortHandle.getReceiveTimeout();

      LOG.info("[TestCommDriver] Default receive timeout enabled: " + defaultReceiveTimeoutEnabled);
      LOG.info("[TestCommDriver] Default receive timeout value: " + defaultReceiveTimeoutValue);

      try
      {
        // In this try/catch block we enable/disable the receive timeout.  Any throwables thrown
        // here are outside of the critical path, so just log and continue the test.

        if (defaultReceiveTimeoutEnabled)
        {
          serialPortHandle.disableReceiveTimeout();
          assert (serialPortHandle.isReceiveTimeoutEnabled() == false);

          LOG.info("[TestCommDriver] Resetting receive timeout...");
          serialPortHandle.enableReceiveTimeout(defaultReceiveTimeoutValue);
          assert (serialPortHandle.isReceiveTimeoutEnabled() == true);
          assert (serialPortHandle.getReceiveTimeout() == defaultReceiveTimeoutValue);
        }
        else
        {
          serialPortHandle.enableReceiveTimeout(getMinTimeout());
          assert (serialPortHandle.isReceiveTimeoutEnabled() == true);
          assert (serialPortHandle.getReceiveTimeout()       == getMinTimeout());

          LOG.info("[TestCommDriver] Resetting receive timeout...");
          serialPortHandle.disableReceiveTimeout();
          assert (serialPortHandle.isReceiveTimeoutEnabled() == false);
          assert (serialPortHandle.getReceiveTimeout()       == defaultReceiveTimeoutValue);
        }
      }
      catch (Throwable t)
      {
        LOG.log(Level.SEVERE, "[TestCommDriver] Throwable occurred while exercising receive timeout:", t);
      }

      // A break signal can't be observed here, but sending one should not error,
      // so just call the break method to see if the driver fails.
      try
      {
        LOG.info("[TestCommDriver] Sending 1000ms break...");
        serialPortHandle.sendBreak(1000);
        LOG.info("[TestCommDriver] Break ok");
      }
      catch (Throwable t)
      {
        LOG.log(Level.SEVERE, "[TestCommDriver] Throwable occurred while sending break:", t);
      }


      //---------------------
      LOG.info("[TestCommDriver] Testing Data Terminal Ready / Request To Send...");
      boolean defaultDTR = serialPortHandle.isDTR();
      boolean defaultRTS = serialPortHandle.isRTS();
      LOG.info("[TestCommDriver] Data Terminal Ready: " + defaultDTR);
      LOG.info("[TestCommDriver] Request To Send: " + defaultRTS);

      try
      {
        // The return values of RTS and DTR equal what they were set to
        serialPortHandle.setDTR(!defaultDTR);
        serialPortHandle.setRTS(!defaultRTS);
        assert (serialPortHandle.isDTR() == !defaultDTR);
        assert (serialPortHandle.isRTS() == !defaultRTS);
      }
      catch (Throwable t)
      {
        LOG.log(Level.SEVERE, "[TestCommDriver] Throwable occurred while exercising RTS/DTR state:", t);
      }

      LOG.info("[TestCommDriver] Resetting to default DTR/RTS...");
      serialPortHandle.setDTR(defaultDTR);
      serialPortHandle.setRTS(defaultRTS);
      assert (serialPortHandle.isDTR() == defaultDTR);
      assert (serialPortHandle.isRTS() == defaultRTS);
      //---------------------

      LOG.info("[TestCommDriver] Carrier Detect: " + serialPortHandle.isCD());
      LOG.info("[TestCommDriver] Ring Indicator: " + serialPortHandle.isRI());
      LOG.info("[TestCommDriver] Clear To Send: " + serialPortHandle.isCTS());
      LOG.info("[TestCommDriver] Data Set Ready: " + serialPortHandle.isDSR());

      //---------------------
      // Test the output stream
      LOG.info("[TestCommDriver] Testing output stream to port...");

      for (int i = 0; i < 5; i++)
      {
        try (OutputStream out = serialPortHandle.getOutputStream())
        {
          out.write(0);
          out.flush();
        }
        catch (Throwable t)
        {
          LOG.log(Level.SEVERE, "[TestCommDriver] Throwable occurred while exercising output stream to port:", t);
        }
      }

      for (int i = 0; i < 5; i++)
      {
        try (OutputStream out = serialPortHandle.getOutputStream())
        {
          out.write(new byte[2048]);
          out.flush();
        }
        catch (Throwable t)
        {
          LOG.log(Level.SEVERE, "[TestCommDriver] Throwable occurred while exercising output stream to port:", t);
        }
      }

      //---------------------
      // Test the input stream
      LOG.info("[TestCommDriver] Testing input stream to port...");

      try (InputStream in = serialPortHandle.getInputStream())
      {
        // Query the number of available bytes, then set the receive threshold
        // to read 1 byte and afterwards the remaining available bytes, and
        // verify that each read returns the expected count.

        int availableBytes = in.available();
        LOG.info("[TestCommDriver] Input stream bytes available = " + availableBytes);

        // At this point there may be data to read off the stream.  Try to test the data path of the stream.
        if (availableBytes <= 0)
        {
          // Nothing in the stream to read, so exercise the receive timeout instead
          serialPortHandle.enableReceiveTimeout(2000);
          LOG.info("[TestCommDriver] No bytes available from stream, testing receive timeout of 2000ms...");

          int valueRead = in.read();
          LOG.info("[TestCommDriver] Read value: " + valueRead);
        }
        else
        {
          LOG.info("[TestCommDriver] " + availableBytes + " byte(s) available, " +
            "test 1 byte receive threshold...");

          // test 1 byte exactly
          serialPortHandle.enableReceiveThreshold(1);
          int numberRead = in.read(new byte[32]);
          if(numberRead != 1)
          {
            LOG.severe("[TestCommDriver] Failed to enforce receive threshold of 1, read "+numberRead+" bytes!");
          }
          else
          {
            LOG.info("[TestCommDriver] Correctly enforced receive threshold of 1 byte");
          }

          // Now, read out the rest that was left matching the availableBytes count
          if (availableBytes > 1)
          {
            int remainingBytes = availableBytes - 1;

            LOG.info("[TestCommDriver] Reading remaining bytes with matching threshold (" +
              remainingBytes + " available bytes remaining)");
            serialPortHandle.enableReceiveThreshold(remainingBytes);
            numberRead = in.read(new byte[remainingBytes]);

            // We did get what we expected?
            if (numberRead != remainingBytes)
            {
              LOG.severe("[TestCommDriver] Failed to read remaining available bytes, " +
                numberRead + " bytes read instead");
            }
            else
            {
              LOG.info("[TestCommDriver] Correctly read " + numberRead + " available bytes");
            }
          }
        }

        // Reset the receive threshold and receive timeout to their default values
        if (defaultReceiveThresholdEnabled)
        {
          serialPortHandle.enableReceiveThreshold(defaultReceiveThresholdValue);
        }
        else
        {
          serialPortHandle.disableReceiveThreshold();
        }

        if (defaultReceiveTimeoutEnabled)
        {
          serialPortHandle.enableReceiveTimeout(defaultReceiveTimeoutValue);
        }
        else
        {
          serialPortHandle.disableReceiveTimeout();
        }
      }
      catch (Throwable t)
      {
        LOG.log(Level.SEVERE, "[TestCommDriver] Throwable occurred while exercising input stream to port:", t);
      }
    }
    catch (Throwable t)
    {
      LOG.log(Level.SEVERE, "[TestCommDriver] Throwable occurred while exercising serial port configuration:", t);
    }

    // Close using the port lock mechanism
    try
    {
      port.close();
    }
    catch (Exception e)
    {
      LOG.log(Level.SEVERE, "[TestCommDriver] Exception occurred while attempting to close port", e);
    }

    // See if the port state is now closed
    if (port.locked == true)
    {
      LOG.warning("[TestCommDriver] Closed port but port doesn't show closed");
    }
    if (port.getOwner().equalsIgnoreCase("none") == false)
    {
      LOG.warning("[TestCommDriver] Closed port but port doesn't show owner \"none\"");
    }

    LOG.info("[TestCommDriver] Open/close tests complete");
  }

  public int getMinTimeout()
  {
    return 10;
  }

//endregion Test Comm Driver

////////////////////////////////////////////////////////////////
// Utils
////////////////////////////////////////////////////////////////
//region Utils

  /**
   * Returns all the service types.
   */
  public Type[] getServiceTypes()
  {
    return new Type[] { TYPE, BISerialService.TYPE };
  }

  /**
   * This comparator sorts ports that are both 'COM' and a number by their port number,
   * and all other ports (such as COMGPRS1) alphabetically. It can be reused by any platServiceModule.
   */
  protected final Comparator<String> SERIAL_PORT_COMPARATOR = (final String port1Name, final String port2Name) ->
  {
    if (port1Name.matches(SERIAL_PORT_PREFIX + "\\d+") && port2Name.matches(SERIAL_PORT_PREFIX + "\\d+"))
    {
      int port1Id = Integer.parseInt(port1Name.substring(SERIAL_PORT_PREFIX.length()));
      int port2Id = Integer.parseInt(port2Name.substring(SERIAL_PORT_PREFIX.length()));

      return Integer.compare(port1Id, port2Id);
    }
    else
    {
      return port1Name.compareTo(port2Name);
    }
  };

  public static final String SERIAL_PORT_PREFIX = "COM";
  
//endregion Utils

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
//region Attributes

  String[] names = null;
  public static final Logger LOG = Logger.getLogger("plat.serial");
  boolean licenseChecked;
  boolean licenseOk; 

  // values used during serial config unit test
  BSerialDataBits[] serialDataBits = new BSerialDataBits[]{
      BSerialDataBits.dataBits5,
      BSerialDataBits.dataBits6,
      BSerialDataBits.dataBits7,
      BSerialDataBits.dataBits8
  };
  BSerialBaudRate[] serialBaudRates = new BSerialBaudRate[]{
      BSerialBaudRate.baud50,
      BSerialBaudRate.baud75,
      BSerialBaudRate.baud110,
      BSerialBaudRate.baud134,
      BSerialBaudRate.baud150,
      BSerialBaudRate.baud200,
      BSerialBaudRate.baud300,
      BSerialBaudRate.baud600,
      BSerialBaudRate.baud1200,
      BSerialBaudRate.baud1800,
      BSerialBaudRate.baud2400,
      BSerialBaudRate.baud4800,
      BSerialBaudRate.baud9600,
      BSerialBaudRate.baud19200,
      BSerialBaudRate.baud38400,
      BSerialBaudRate.baud57600,
      BSerialBaudRate.baud76800,
      BSerialBaudRate.baud115200
  };
  BSerialStopBits[] serialStopBits = new BSerialStopBits[]{
      BSerialStopBits.stopBit1,
      BSerialStopBits.stopBits2
  };
  BSerialParity[] serialParities = new BSerialParity[]{
      BSerialParity.even,
      BSerialParity.odd,
      BSerialParity.mark,
      BSerialParity.none,
      BSerialParity.space
  };
  BSerialFlowControlMode[] serialFlowControlModes = new BSerialFlowControlMode[]{
    BSerialFlowControlMode.none,
    BSerialFlowControlMode.rtsCtsOnInput,
    BSerialFlowControlMode.rtsCtsOnOutput,
    BSerialFlowControlMode.xonXoffOnInput,
    BSerialFlowControlMode.xonXoffOnOutput
  };

//endregion Attributes
}
