/*
 * Exercises the serial port platform services for NPSDK, Ubuntu Core and QNX hosts by setting a
 * TestPlatform, booting the sample station and reading the named service from it. The Ubuntu Core
 * tests put COM11 on a pseudo terminal held by a script process, so bytes written to the port can
 * be read back from that process, and the reverse. Port locking is checked through the owner files
 * in the temp folder. After each test, close deletes those files, closes the platform and destroys
 * the pty process.
 */
package com.tridium.platSerial;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platSerial.npsdk.BSerialPortNpsdk;
import com.tridium.platSerial.qnx.BSerialPortPlatformServiceQnx;
import com.tridium.platSerial.qnx.BSerialPortQnx;
import com.tridium.platSerial.uc.BSerialPortUbuntuCore;
import com.tridium.platform.TestPlatform;
import com.tridium.sys.station.StationFile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.SortUtil;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.serial.BSerialDataBits;
import javax.baja.serial.BSerialParity;
import javax.baja.serial.BSerialStopBits;
import javax.baja.serial.PortDeniedException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SerialPortServiceTest
{
  /** Boots the sample station as the start does, in the platform's role; the named serial service. */
  private BSerialPortPlatformService boot(String name)
  {
    StationFile.boot(new File("station/config.xml"));
    return (BSerialPortPlatformService)BOrd.make("station:|slot:/PlatformServices/" + name).get();
  }

  /** A pseudo terminal whose master script(1) holds (what the port writes comes out of its output, its input goes to the port); the device. */
  private String pty() throws Exception
  {
    // script runs the command in a new pseudo terminal: stty raw -echo passes bytes unchanged and
    // unechoed, tty prints the device path as the first output line, and sleep keeps the terminal
    // open for 60 seconds.
    pty = new ProcessBuilder("script", "-q", "-c", "stty raw -echo; tty; sleep 60", "/dev/null").start();
    StringBuilder device = new StringBuilder();
    // Reads up to the first newline, which ends the tty output; trim removes surrounding
    // whitespace from the path.
    for (int c; (c = pty.getInputStream().read()) != '\n';) device.append((char)c);
    return device.toString().trim();
  }

  /** Ubuntu Core: COM11 on a pseudo terminal, COM12 on an adapter that is not attached. */
  private BSerialPortPlatformService ubuntuCore() throws Exception
  {
    // COM12 is written before COM11, yet getPortNames returns COM11 first.
    platform = new TestPlatform("npsdk=true", "os=linux", "hostModel=ATLAS", "use.snap.serial=true").lib("libserialnpsdk.so")
      .file("/tmp/u_map", "COM12 ttyUSB99 tty16a0d0018 14 10c4 ea60 (Silicon Labs) (CP2102 USB to UART Bridge Controller)",
                          "COM11 " + pty() + " tty16a0d0017 13 0403 6001 (FTDI) (FT232R (rev 2))");
    return boot("SerialPortPlatformServiceUbuntuCore");
  }

  @AfterEach
  void close() throws Exception
  {
    // Closing the platform stops the station before its properties are cleared; lock files for
    // indexes 1 to 12 are removed so a lock left by a failed test does not reach the next one.
    platform.close();
    if (pty != null) pty.destroy();
    for (int i = 1; i <= 12; i++) Files.deleteIfExists(lockFile(i));
  }

  /**
   * For example, index 11 gives niagara-ser11.owner in java.io.tmpdir.
   */
  private static Path lockFile(int index) { return Paths.get(System.getProperty("java.io.tmpdir"), "niagara-ser" + index + ".owner"); }

  @Test
  void npsdkListsThisMachinesSerialDevicesAsComPortsWithoutTheHardwareScan() throws Exception
  {
    // No USB map is written, so the ports can only come from this machine's devices.
    platform = new TestPlatform("npsdk=true", "os=linux", "hostModel=NPM").lib("libserialnpsdk.so");
    BSerialPortPlatformService service = boot("SerialPortPlatformServiceNpsdk");
    Set<String> devices = new HashSet<>();
    // The glob takes ttyS, ttyUSB and ttyACM names followed by a digit, and yields full paths such
    // as /dev/ttyS0.
    try (DirectoryStream<Path> dev = Files.newDirectoryStream(Paths.get("/dev"), "tty{S,USB,ACM}[0-9]*"))
    {
      for (Path device : dev) devices.add(device.toString());
    }
    String[] names = service.getPortNames();
    Set<String> listed = new HashSet<>();
    for (int i = 0; i < names.length; i++)
    {
      // Names are numbered from COM1 in list order, so index 0 must be COM1 and index 1 COM2.
      assertEquals("COM" + (i + 1), names[i]);
      listed.add(((BSerialPortNpsdk)service.get(names[i])).getOsPortName());
    }
    // The sets are compared, so the order does not matter, but each OS port name must be the same
    // full device path the directory listing gives.
    assertEquals(devices, listed);
  }

  @Test
  void ubuntuCoreOpensPortsFromTheMapBehindTheSerialLicence() throws Exception
  {
    BSerialPortPlatformService service = ubuntuCore();
    assertArrayEquals(new String[] { "COM11", "COM12" }, service.getPortNames());
    BSerialPortUbuntuCore com11 = (BSerialPortUbuntuCore)service.get("COM11");
    // Product and module position come from COM11's map line: the last parenthesized group and the
    // number 13.
    assertEquals("FT232R (rev 2)", com11.getProduct());
    assertEquals(13, com11.getModulePosition());

    // openPort is refused because the serial licence is missing, so the steps below lock the port
    // directly.
    assertThrows(FeatureNotLicensedException.class, () -> service.openPort("COM11", "demo"));
    // behind the licence: the port is locked to its owner through a lock file
    com11.lock("demo");
    // The owner file holds the owner with a station: prefix.
    assertEquals("station:demo", Files.readString(lockFile(11)));
    assertEquals("demo", service.getCurrentOwner("COM11"));
    assertEquals("demo", new BSerialPortHandle(com11).getOwner());
    // While demo holds the lock, a second owner is refused.
    assertThrows(PortDeniedException.class, () -> com11.lock("other"));
    // a station's lock is stale at start-up
    new BSerialPortUbuntuCore("ttyS0", 11);
    // Constructing a port for index 11 deletes that index's owner file.
    assertFalse(Files.exists(lockFile(11)));
  }

  @Test
  void anOpenPortExchangesBytesWithItsDevice() throws Exception
  {
    BSerialPort com11 = (BSerialPort)ubuntuCore().get("COM11");
    // behind the licence, as openPort does
    com11.lock("demo");
    // The port is opened after the lock, and the handle below wraps the opened port.
    com11.openPort();
    BSerialPortHandle port = new BSerialPortHandle(com11);
    port.setSerialPortParams(BSerialBaudRate.baud19200, BSerialDataBits.dataBits8, BSerialStopBits.stopBits2, BSerialParity.none);
    assertEquals(BSerialBaudRate.baud19200, port.getBaudRate());

    port.getOutputStream().write("ping".getBytes(StandardCharsets.US_ASCII));
    port.getOutputStream().flush();
    // readNBytes blocks until all four bytes written to the port arrive on the pty's output.
    assertEquals("ping", new String(pty.getInputStream().readNBytes(4), StandardCharsets.US_ASCII));

    pty.getOutputStream().write("pong!".getBytes(StandardCharsets.US_ASCII));
    pty.getOutputStream().flush();
    // With a 5000 ms timeout and a threshold of 4, the first read returns once four bytes are
    // there: of pong! only pong is returned, and the ! is read singly after it.
    port.enableReceiveTimeout(5000);
    port.enableReceiveThreshold(4);
    byte[] in = new byte[8];
    assertEquals(4, port.getInputStream().read(in));
    assertEquals("pong", new String(in, 0, 4, StandardCharsets.US_ASCII));
    assertEquals('!', port.getInputStream().read());
    // With the timeout shortened to 100 ms, a read with no data returns -1.
    port.enableReceiveTimeout(100);
    assertEquals(-1, port.getInputStream().read(), "nothing more within the timeout");

    // Closing the handle releases the owner, and its streams then fail with IOException.
    port.close();
    assertEquals("none", com11.getOwner());
    assertThrows(IOException.class, port::getInputStream);
  }

  @Test
  void testCommDriverReleasesEveryPortItTested() throws Exception
  {
    BSerialPortPlatformService service = ubuntuCore();
    // COM11 is exercised on its device; COM12's adapter is missing, so its open fails after it was locked
    service.doTestCommDriverEntry(new BSerialPortParameters());
    for (int index : new int[] { 11, 12 })
    {
      // Both ports end unowned, unlocked and without an owner file, COM12 included, although its
      // open failed after the lock.
      assertEquals("none", service.getCurrentOwner("COM" + index));
      assertFalse(((BSerialPort)service.get("COM" + index)).locked);
      assertFalse(Files.exists(lockFile(index)));
    }
  }

  @Test
  void qnxTitanKeepsApprovedPortsOfTheMapOnly() throws Exception
  {
    platform = new TestPlatform("vendorPlatform=true", "os=qnx", "hostModel=titan")
      .file("/tmp/u_map", "COM1 ser1 1 0 1 0x03eb 0x2425 2 0 1 (Tridium) (Tridium485-2_A1)",
                          "COM2 ser2 1 0 2 0x0403 0x6001 2 0 1 (FTDI) (FT232R)");
    BSerialPortPlatformService service = boot("SerialPortPlatformServiceQnx");
    // Of the two map lines only COM1's is kept, and its vendor comes from the first parenthesized
    // group.
    assertArrayEquals(new String[] { "COM1" }, service.getPortNames());
    assertEquals("Tridium", ((BSerialPortQnx)service.get("COM1")).getVendor());
  }

  @Test
  void qnxEdge10AndOtherModelsListTheirSerialDevicesNoneHere() throws Exception
  {
    for (String model : new String[] { "edge10", "other" })
    {
      // Each model gets its own TestPlatform, which is closed before the next round so that its
      // properties and station do not carry over; after a failure, the AfterEach method closes the
      // current one.
      platform = new TestPlatform("vendorPlatform=true", "os=qnx", "hostModel=" + model);
      assertArrayEquals(new String[0], boot("SerialPortPlatformServiceQnx").getPortNames(), model);
      platform.close();
    }
  }

  @Test
  void comPortsSortByNumberOthersByName() throws Exception
  {
    // The AfterEach method needs a platform to close, even though this test reads none of its
    // properties.
    platform = new TestPlatform();
    String[] names = { "COMGPRS1", "COM10", "COM2" };
    // Names made of COM and a number compare by that number, so COM2 comes before COM10, and
    // COMGPRS1 sorts after both; the second array is three null slots.
    SortUtil.sort(names, new Object[3], new BSerialPortPlatformServiceQnx().SERIAL_PORT_COMPARATOR);
    assertArrayEquals(new String[] { "COM2", "COM10", "COMGPRS1" }, names);
  }

  private TestPlatform platform;
  /**
   * Null unless a test started a pseudo terminal; close checks for that.
   */
  private Process pty;
}
