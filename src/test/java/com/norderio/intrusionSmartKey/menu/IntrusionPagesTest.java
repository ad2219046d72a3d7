/*
 * Drives the keypad's intrusion menu through its actions and key presses, then checks the lines
 * shown, the zone statuses and the records the actions leave. The station is booted before each
 * test. Within a test, the zones keep whatever state the earlier menu actions left, so the steps
 * depend on their order.
 */
package com.norderio.intrusionSmartKey.menu;

import static com.norderio.smartKey.BKeypadDisplay.*;
import static org.junit.jupiter.api.Assertions.*;

import com.norderio.accessDriver.enums.activity.BIntrusionStatusEnum;
import com.norderio.entsec.intrusion.BIntrusionZone;
import com.norderio.smartKey.BKeypadDisplay;
import com.tridium.sys.station.StationFile;

import java.io.File;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BString;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IntrusionPagesTest
{
  BKeypadDisplay keypad;
  BIntrusionZone lobby, store;

  @BeforeEach
  void boot()
  {
    StationFile.boot(new File("station/config.xml"));
    keypad = (BKeypadDisplay)BOrd.make("station:|slot:/Services/IntrusionSmartKeyService/intrusionDisplays/Keypad").get();
    lobby = (BIntrusionZone)BOrd.make("station:|slot:/Services/IntrusionService/Lobby").get();
    store = (BIntrusionZone)BOrd.make("station:|slot:/Services/IntrusionService/Store").get();
  }

  /**
   * The page the keypad shows now, or null once the menu has left.
   */
  BIntrusionPage top() { return (BIntrusionPage)keypad.getPage(); }

  /** The keypad's menu action on the zones or statuses named. */
  void menu(Action a, String names) { keypad.invoke(a, BString.make(names)); }

  @Test
  void armingModesFromTheKeypad()
  {
    // The arming test of both zones shows Store, the zone that failed, with its result and its
    // active point; the point line is selected at position 2.
    menu(armingTest, "Lobby, Store");
    assertEquals("Store | Test Failed | Door2/Store/Floor1", keypad.getString(lines));
    assertEquals(2, top().getDataPosition());
    keypad.press("in");
    assertEquals("Door2/Store/Floor1", keypad.getString(lines));
    // Backs out of both pages before the next menu action.
    keypad.goBack();
    keypad.goBack();

    menu(armNormallyWithTimeDelay, "Lobby, Store");
    assertNull(keypad.getPage(), "left at once");
    assertSame(BIntrusionStatusEnum.unableToArm, store.getZoneStatus());
    assertSame(BIntrusionStatusEnum.disarmed, lobby.getZoneStatus(), "one zone failed: none is armed");
    assertEquals("1234", store.getLastRecord().getAuthority());
    assertTrue(store.getLastRecord().getLocation().contains("Keypad"));

    menu(forceArmWithTimeDelay, "Store");
    assertEquals("forceArmWithTimeDelay", store.getLastRecord().getDetails());
    // With Store's active points cleared, normal arming succeeds for both zones, and Store was
    // already force-armed.
    store.set(BIntrusionZone.activePoints, BString.make(""));
    menu(armNormallyWithTimeDelay, "Lobby, Store");
    assertSame(BIntrusionStatusEnum.armed, lobby.getZoneStatus());
    assertSame(BIntrusionStatusEnum.armed, store.getZoneStatus(), "armed zones stay armed");

    menu(disarm, "Lobby, Store");
    assertSame(BIntrusionStatusEnum.disarmed, lobby.getZoneStatus());
    assertSame(BIntrusionStatusEnum.disarmed, store.getZoneStatus());
    menu(forceArm, "Lobby");
    assertSame(BIntrusionStatusEnum.armed, lobby.getZoneStatus());
  }

  @Test
  void listingByStatusOpensTheZone()
  {
    menu(list, "armed");
    assertNull(keypad.getPage(), "no armed zone: back at once");
    // Zones in any of the named statuses are listed, here both Lobby and Store.
    menu(list, "unableToArm, disarmed");
    assertEquals("Lobby | Store", keypad.getString(lines));
    keypad.press("down");
    // Opening the second entry shows that zone's name and current status.
    keypad.press("in");
    assertEquals("Store | disarmed", keypad.getString(lines));
  }
}
