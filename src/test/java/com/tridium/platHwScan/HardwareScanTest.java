/*
 * Boots the sample station on a simulated NPSDK ATLAS host and checks how the hardware scan
 * service describes the base board. It covers option modules found from the USB map or from
 * simulated codes, port statuses and owners that follow the serial service and Lon networks, and
 * the static card catalogs. The BeforeEach method builds a fresh TestPlatform and station for each
 * test and must run before scan is read. The AfterEach method closes the platform, which clears
 * its properties and deletes the map file again.
 */
package com.tridium.platHwScan;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.lonworks.BLonCommConfig;
import com.tridium.lonworks.BLonNetwork;
import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.optionCards.BOptionCard;
import com.tridium.platHwScan.optionCards.BOptionModule;
import com.tridium.platHwScan.pciCards.BPciCard;
import com.tridium.platHwScan.ports.BPort;
import com.tridium.platHwScanAtlas.BAtlasBoard;
import com.tridium.platSerial.BSerialPortPlatformService;
import com.tridium.platSerial.npsdk.BSerialPortNpsdk;
import com.tridium.platform.TestPlatform;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.sys.station.StationFile;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HardwareScanTest
{
  /**
   * The platform properties, the serial library marker and the USB map are all set before the
   * station boots, so the services started by the boot see this host.
   */
  @BeforeEach
  void atlas() throws Exception
  {
    // ATLAS: an NPSDK Linux host; its USB map lists a two-port RS485 module on the expansion bus
    platform = new TestPlatform("npsdk=true", "os=linux", "hostModel=ATLAS").lib("libserialnpsdk.so")
      .file("/tmp/u_map", "COM3 ttyUSB0 0 7 0x10c4 0xea60 (Silicon Labs) (CP2102)",
                          "COM4 ttyUSB1 1 1 0x03eb 0x2425 (Tridium) (Tridium485-2_A1)");
    Files.deleteIfExists(Paths.get("/tmp/optcardcodes"));   // the legacy codes file would come first
    LocalSessionUtil.getLocalSession().setSettings("wifi", null);   // the station's Wi-Fi service serves them
    StationFile.boot(new File("station/config.xml"));
    // The scan service is read from the booted station, so this lookup must follow the boot.
    scan = (BHardwareScanService)BOrd.make("station:|slot:/PlatformServices/HardwareScanService").get();
  }

  @AfterEach
  void close() throws Exception { platform.close(); }

  @Test
  void scanConfiguresTheAtlasBoardFromTheUsbMap()
  {
    BComponent services = (BComponent)BOrd.make("station:|slot:/PlatformServices").get();
    // On this NPSDK host the station keeps none of the QNX serial service, so its slot under
    // PlatformServices is missing.
    assertNull(services.get("SerialPortPlatformServiceQnx"), "only this platform's services stay");

    BAtlasBoard board = (BAtlasBoard)scan.getBaseBoardType();
    assertEquals("ATLAS", board.getProductModel());
    // Masking the scan action's flags with HIDDEN leaves 0, so the action is shown on this board.
    assertEquals(0, scan.getFlags(scan.getAction("scan")) & Flags.HIDDEN);
    // The module line of the map fills option slot 1 with a BOptionModule, and slot 2 is left
    // empty.
    BOptionCard card = (BOptionCard)board.getOptionSlot1().getContents();
    assertTrue(card instanceof BOptionModule);
    assertEquals("OptionCard.rs485TwoPort", card.getDescription());
    assertTrue(board.getOptionSlot2().isEmpty());
    // the module's ports need the serial licence, which is refused
    assertEquals(BHwScanStatusEnum.notLicensed, scan.getPort("com4").getStatus());
    // Seven ports in all are listed by the scan, com4 among them.
    assertEquals(7, scan.getAllPorts().length);

    assertEquals(BHwScanStatusEnum.available, board.getLAN1().getStatus());
    assertEquals(BHwScanStatusEnum.disabled, board.getLAN2().getStatus());
    assertEquals("wlan0", board.getWifi().getAdapterId());
    assertEquals(BHwScanStatusEnum.available, board.getWifi().getStatus());
    assertEquals("WI-FI", board.getWifi().getDisplayName(null));
    assertEquals("pxViewWiFi", board.getView(null));
    // ground, 2 power, COM1, COM2, Wi-Fi, LAN2, LAN1, 4 slots and the module's 2 ports
    assertEquals(14, board.getHardwareRefs().size());
    // Counting in the order above, indexes 8 to 11 are the four slots, so index 10 is the third
    // slot, whose reference is 10-2.
    assertEquals("10-2", board.getHardwareRefs().get(10).getReference());
  }

  @Test
  void simulatedCodesFillUnknownInvalidAndEmptySlots()
  {
    // Per the checks below, the string ATLAS 12 34 XX XX yields an Unknown card in slot 1, an
    // Invalid Configuration card in slot 2 and nothing in slot 3.
    scan.simulateNpsdkCodes(BString.make("ATLAS 12 34 XX XX"));
    BAtlasBoard board = (BAtlasBoard)scan.getBaseBoardType();
    // an unrecognized module is a generic one-port card, an error code pair an invalid configuration
    BOptionCard unknown = (BOptionCard)board.getOptionSlot1().getContents();
    assertEquals("Unknown", unknown.getDescription());
    assertEquals(BHwScanStatusEnum.notLicensed, unknown.getPorts()[0].getStatus());
    // The substitute cards take COM3 and COM4 in slot order.
    assertEquals("COM3", unknown.getPorts()[0].getName());
    BOptionCard invalid = (BOptionCard)board.getOptionSlot2().getContents();
    assertEquals("Invalid Configuration", invalid.getDescription());
    assertEquals("COM4", invalid.getPorts()[0].getName());
    // An unfilled slot's contents are the empty status value itself, not a card.
    assertEquals(BHwScanStatusEnum.empty, board.getOptionSlot3().getContents());

    // A known board whose support jar is absent reports the jarRequired key with the jar name as
    // its product model.
    scan.simulateNpsdkCodes(BString.make("TITAN"));
    assertEquals("HardwareScanService.jarRequired [platHwScanTitan]", scan.getBaseBoardType().getProductModel());
    scan.simulateNpsdkCodes(BString.make("X9"));
    // An unknown board name gives the baseboardNotRecognized key, with the name first in its
    // arguments.
    assertTrue(scan.getBaseBoardType().getProductModel().startsWith("HardwareScanService.baseboardNotRecognized [X9"));
  }

  @Test
  void portOwnersFollowTheSerialServiceAndLonNetworks() throws Exception
  {
    BAtlasBoard board = (BAtlasBoard)scan.getBaseBoardType();
    BSerialPortPlatformService serial = (BSerialPortPlatformService)BOrd.make("station:|slot:/PlatformServices/SerialPortPlatformServiceNpsdk").get();
    BSerialPortNpsdk com1 = (BSerialPortNpsdk)serial.get("COM1");   // this machine's first serial device
    // When this machine has no COM1, one is added on /dev/ttyS0 so the locking steps below can
    // still run.
    if (com1 == null) serial.add("COM1", com1 = new BSerialPortNpsdk("/dev/ttyS0", 9), 3);   // a machine without one
    try
    {
      // Locking the serial port makes the scan report the lock owner and inUse; the finally block
      // releases the port even when an assertion fails.
      com1.lock("demo");
      assertEquals("demo", board.getCOM1().getOwner());
      assertEquals(BHwScanStatusEnum.inUse, board.getCOM1().getStatus());
    }
    finally { com1.unlock(); }
    // After unlock the status returns to available.
    assertEquals(BHwScanStatusEnum.available, board.getCOM1().getStatus());

    BComponent drivers = (BComponent)BOrd.make("station:|slot:/Drivers").get();
    BLonNetwork lon = new BLonNetwork();
    drivers.add("Lon1", lon);
    BLonCommConfig config = new BLonCommConfig();
    // A Lon network whose comm config names COM2 makes the network's slot name the owner of COM2.
    config.set(BLonCommConfig.deviceName, BString.make("COM2"));
    lon.set(BLonNetwork.lonCommConfig, config);
    BPort com2 = board.getCOM2();
    assertEquals("Lon1", com2.getOwner());
    // The owner is the network's current slot name, so after the rename it reads Lon2.
    drivers.rename(lon.getPropertyInParent(), "Lon2");
    assertEquals("Lon2", com2.getOwner());
    lon.setEnabled(false);
    // A disabled network no longer holds the port.
    assertEquals(BHwScanStatusEnum.available, com2.getStatus());
    // The network is enabled again before removal, so the none owner below comes from the removal
    // and not from the disabling.
    lon.setEnabled(true);
    drivers.remove(lon);
    assertEquals("none", com2.getOwner());
  }

  @Test
  void cardReferencesMayBeAddedBeforeTheCatalogIsBuilt() throws Exception
  {
    for (Class<?> c : new Class<?>[] { BOptionCard.class, BPciCard.class })
    {
      // Clears the static cardCatalog of both card classes through reflection, so the add calls
      // below run while no catalog is built yet.
      Field f = c.getDeclaredField("cardCatalog");
      f.setAccessible(true);
      f.set(null, null);
    }
    BOptionCard.addOptionCardReference(new BOptionCard("Custom", "AB CD"));
    BPciCard.addPciCardReference(new BPciCard("Custom", "pci0"));
    assertEquals("Custom", BOptionCard.lookup("AB CD").getDescription());
    // Adding a custom reference first does not lose the built-in entries, such as the code pair of
    // the map's module line.
    assertNotNull(BOptionCard.lookup("03EB 2425"));
    assertEquals("Custom", BPciCard.getCardCatalog().get("pci0").getDescription());
  }

  /**
   * Set anew by the BeforeEach method for each test; close relies on it.
   */
  private TestPlatform platform;
  private BHardwareScanService scan;
}
