package com.tridium.platSerial;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platSerial.qnx.BSerialPortPlatformServiceQnx;
import com.tridium.platSerial.qnx.BSerialPortQnx;
import com.tridium.platSerial.uc.BSerialPortPlatformServiceUbuntuCore;
import com.tridium.platSerial.uc.BSerialPortUbuntuCore;
import com.tridium.platform.BPlatformServiceContainer;
import com.tridium.platform.TestPlatform;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.nre.util.SortUtil;
import javax.baja.serial.PortDeniedException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SerialPortServiceTest
{
  /** The services load a native library that is not built here; the enumeration after it is their own. */
  static class UbuntuCore extends BSerialPortPlatformServiceUbuntuCore { protected boolean loadLibraries() { return true; } }
  static class Qnx extends BSerialPortPlatformServiceQnx { protected boolean loadLibraries() { return true; } }

  /** The service in a started station's container, which loads its ports at start. */
  private <T extends BSerialPortPlatformService> T start(T service)
  {
    BPlatformServiceContainer container = new BPlatformServiceContainer();
    container.add("SerialPortPlatformService", service);
    platform.station("PlatformServices", container);
    return service;
  }

  private BSerialPortPlatformService ubuntuCore() throws Exception
  {
    platform = new TestPlatform("npsdk=true", "use.snap.serial=true").lib("libserialnpsdk.so")
      .file("/tmp/u_map", "COM12 ttyS1 tty16a0d0018 14 10c4 ea60 (Silicon Labs) (CP2102 USB to UART Bridge Controller)",
                          "COM11 ttyS0 tty16a0d0017 13 0403 6001 (FTDI) (FT232R (rev 2))");
    return start(new UbuntuCore());
  }

  @AfterEach
  void close() throws Exception
  {
    platform.close();
    for (int i = 1; i <= 12; i++) Files.deleteIfExists(lockFile(i));
  }

  private static Path lockFile(int index) { return Paths.get(System.getProperty("java.io.tmpdir"), "niagara-ser" + index + ".owner"); }

  @Test
  void ubuntuCoreOpensPortsFromTheMapBehindTheSerialLicence() throws Exception
  {
    BSerialPortPlatformService service = ubuntuCore();
    assertTrue(service.isValidPlatform());
    assertArrayEquals(new String[] { "COM11", "COM12" }, service.getPortNames());
    BSerialPortUbuntuCore com11 = (BSerialPortUbuntuCore)service.get("COM11");
    assertEquals("FT232R (rev 2)", com11.getProduct());
    assertEquals(13, com11.getModulePosition());

    assertThrows(FeatureNotLicensedException.class, () -> service.openPort("COM11", "demo"));
    // behind the licence: the port is locked to its owner through a lock file
    com11.lock("demo");
    assertEquals("station:demo", Files.readString(lockFile(11)));
    assertEquals("demo", service.getCurrentOwner("COM11"));
    assertEquals("demo", new BSerialPortHandle(com11).getOwner());
    assertThrows(PortDeniedException.class, () -> com11.lock("other"));
    // a station's lock is stale at start-up
    new BSerialPortUbuntuCore("ttyS0", 11);
    assertFalse(Files.exists(lockFile(11)));
  }

  @Test
  void testCommDriverReleasesEveryPortItTested() throws Exception
  {
    BSerialPortPlatformService service = ubuntuCore();
    BSerialPort com11 = (BSerialPort)service.get("COM11");
    // all ports: the native open fails here, after the port was locked for the test
    service.doTestCommDriverEntry(new BSerialPortParameters());
    assertEquals("none", service.getCurrentOwner("COM11"));
    assertFalse(com11.locked);
    assertFalse(Files.exists(lockFile(11)));
  }

  @Test
  void qnxKeepsApprovedTitanPortsOnly() throws Exception
  {
    platform = new TestPlatform("vendorPlatform=true", "os=qnx", "hostModel=titan")
      .file("/tmp/u_map", "COM1 ser1 1 0 1 0x03eb 0x2425 2 0 1 (Tridium) (Tridium485-2_A1)",
                          "COM2 ser2 1 0 2 0x0403 0x6001 2 0 1 (FTDI) (FT232R)");
    BSerialPortPlatformService service = start(new Qnx());
    assertTrue(service.isValidPlatform());
    assertArrayEquals(new String[] { "COM1" }, service.getPortNames());
    assertEquals("Tridium", ((BSerialPortQnx)service.get("COM1")).getVendor());
  }

  @Test
  void comPortsSortByNumberOthersByName() throws Exception
  {
    platform = new TestPlatform();
    String[] names = { "COMGPRS1", "COM10", "COM2" };
    SortUtil.sort(names, new Object[3], new Qnx().SERIAL_PORT_COMPARATOR);
    assertArrayEquals(new String[] { "COM2", "COM10", "COMGPRS1" }, names);
  }

  private TestPlatform platform;
}
