package com.norderio.intrusionSmartKey.menu;

import static com.norderio.intrusionSmartKey.menu.BIntrusionArmingPage.*;
import static org.junit.jupiter.api.Assertions.*;

import com.norderio.accessDriver.enums.activity.BIntrusionStatusEnum;
import com.norderio.entsec.intrusion.BIntrusionZone;
import com.norderio.smartKey.BKeypadDisplay;
import com.tridium.sys.station.StationFile;

import java.io.File;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BString;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IntrusionPagesTest
{
  BKeypadDisplay keypad;
  BIntrusionZone lobby, store;
  BIntrusionZone[] both;

  @BeforeEach
  void boot()
  {
    StationFile.boot(new File("station/config.xml"));
    keypad = (BKeypadDisplay)BOrd.make("station:|slot:/Services/IntrusionSmartKeyService/intrusionDisplays/Keypad").get();
    lobby = (BIntrusionZone)BOrd.make("station:|slot:/Services/IntrusionService/Lobby").get();
    store = (BIntrusionZone)BOrd.make("station:|slot:/Services/IntrusionService/Store").get();
    both = new BIntrusionZone[] { lobby, store };
  }

  BIntrusionPage top() { return (BIntrusionPage)keypad.getPage(); }

  @Test
  void armingModesFromTheKeypad()
  {
    keypad.show(new BIntrusionArmingPage(both, ARMING_TEST));
    assertEquals(List.of("Store", "Test Failed", "Door2/Store/Floor1"), top().data);
    assertEquals(2, top().getDataPosition());
    keypad.press("in");
    assertEquals(List.of("Door2/Store/Floor1"), top().data);
    keypad.goBack();
    keypad.goBack();

    keypad.show(new BIntrusionArmingPage(both, NORMAL_ARM));
    assertNull(keypad.getPage(), "left at once");
    assertSame(BIntrusionStatusEnum.unableToArm, store.getZoneStatus());
    assertSame(BIntrusionStatusEnum.disarmed, lobby.getZoneStatus(), "one zone failed: none is armed");
    assertEquals("1234", store.getLastRecord().getAuthority());
    assertTrue(store.getLastRecord().getLocation().contains("Keypad"));

    keypad.show(new BIntrusionArmingPage(store, FORCE_ARM_TD));
    assertEquals("forceArmWithTimeDelay", store.getLastRecord().getDetails());
    store.set(BIntrusionZone.activePoints, BString.make(""));
    keypad.show(new BIntrusionArmingPage(both, NORMAL_ARM));
    assertSame(BIntrusionStatusEnum.armed, lobby.getZoneStatus());
    assertSame(BIntrusionStatusEnum.armed, store.getZoneStatus(), "armed zones stay armed");

    keypad.show(new BIntrusionArmingPage(both, DISARM));
    assertSame(BIntrusionStatusEnum.disarmed, lobby.getZoneStatus());
    assertSame(BIntrusionStatusEnum.disarmed, store.getZoneStatus());
    keypad.show(new BIntrusionArmingPage(lobby, FORCE_ARM));
    assertSame(BIntrusionStatusEnum.armed, lobby.getZoneStatus());
  }

  @Test
  void listingByStatusOpensTheZone()
  {
    keypad.show(new BIntrusionListingPage(BIntrusionStatusEnum.armed));
    assertNull(keypad.getPage(), "no armed zone: back at once");
    keypad.show(new BIntrusionListingPage(new BIntrusionStatusEnum[] { BIntrusionStatusEnum.unableToArm, BIntrusionStatusEnum.disarmed }));
    assertEquals(List.of("Lobby", "Store"), top().data);
    keypad.press("down");
    keypad.press("in");
    assertEquals(List.of("Store", "disarmed"), top().data);
  }
}
