/*
 * Checks a serial network's fault and log handling on a QNX platform that refuses the serial
 * licence. Mounting the network under Drivers faults it with the licence exception, and its log is
 * named from the component name and the port name. Changing the port to none changes the fault
 * cause and moves the log: the new log keeps the severity and the old one is deleted. Renaming the
 * component renames the log again and keeps TRACE.
 */
package com.tridium.basicdriver.serial;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platform.TestPlatform;
import com.tridium.sys.station.StationFile;

import java.io.File;

import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

import org.junit.jupiter.api.Test;

class SerialNetworkTest
{
  /**
   * Minimal concrete subclass, so the test can mount a serial network with no behaviour of its
   * own.
   */
  static class Net extends BSerialNetwork { }

  @Test
  void commFailsOnTheStationsSerialServiceAndTheLogFollowsNameAndPort() throws Exception
  {
    // a QNX controller: its serial service is the station's; the serial licence is refused
    try (TestPlatform p = new TestPlatform("vendorPlatform=true", "os=qnx"))
    {
      StationFile.boot(new File("station/config.xml"));
      Net net = new Net();
      net.getSerialPortConfig().setPortName("COM1");
      ((BComponent)BOrd.make("station:|slot:/Drivers").get()).add("Net", net);
      assertTrue(net.getStatus().isFault());
      assertEquals("Could not enable serial communication (javax.baja.license.FeatureNotLicensedException: tridium:serial)", net.getFaultCause());
      assertEquals("Net_COM1", net.getLog().getLogName());

      // Raising the old log to TRACE before the port changes lets the checks below show that the
      // severity travels to the new log.
      Log.getLog("Net_COM1").setSeverity(Log.TRACE);
      net.getSerialPortConfig().setPortName("none");
      assertEquals("No port selected for serial communication.", net.getFaultCause());
      assertEquals(Log.TRACE, Log.getLog("Net_none").getSeverity());
      assertEquals(Log.MESSAGE, Log.getLog("Net_COM1").getSeverity(), "the old log is deleted");

      // The log name takes the new slot name exactly as it stands, escape sequence included.
      net.getParentComponent().rename(net.getPropertyInParent(), "Net$2d2");
      assertEquals(Log.TRACE, net.getLog().getSeverity());
      assertEquals("Net$2d2_none", net.getLog().getLogName());
    }
  }
}
