/*
 * Checks the intrusion SmartKey service's licensing against the sample station, and the OR point
 * of its logic. Calling started() and stopped() directly runs the feature registration that the
 * licence check blocks. That lets the test see which features land on the service's parent and on
 * the Drivers folder, and that stopping removes them again.
 */
package com.norderio.intrusionSmartKey;

import static org.junit.jupiter.api.Assertions.*;

import com.norderio.entsec.LicenseChecker;
import com.norderio.intrusionSmartKey.enums.BDefaultPageEnum;
import com.tridium.sys.station.StationFile;

import java.io.File;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.Test;

class IntrusionSmartKeyServiceTest
{
  @Test
  void licenceFeaturesRegisteredRefusedAndDeregistered() throws Exception
  {
    BStation st = StationFile.boot(new File("station/config.xml"));
    BIntrusionSmartKeyService svc = (BIntrusionSmartKeyService)BOrd.make("station:|slot:/Services/IntrusionSmartKeyService").get();
    LicenseChecker lc = LicenseChecker.getChecker();
    BComponent drivers = (BComponent)st.get("Drivers");
    // the host refuses the smartKey feature the service hands it: in fault, not started
    assertFalse(svc.isRunning());
    assertEquals("Not licensed: tridium:smartKey", svc.getFaultCause());
    assertTrue(lc.getFeatures(svc.getParent()).isEmpty());

    // behind the check: started registers both features here and on the SmartKey network, refused
    svc.started();
    // Features are keyed by owner name and feature name, and false marks each of them as refused
    // by the host.
    assertEquals(Map.of("IntrusionSmartKeyService:smartKey", false, "IntrusionSmartKeyService:intrusion", false), lc.getFeatures(svc.getParent()));
    assertEquals(Map.of("SmartKeyNetwork:smartKey", false, "SmartKeyNetwork:intrusion", false), lc.getFeatures(drivers));
    svc.stopped();
    assertTrue(lc.getFeatures(svc.getParent()).isEmpty());
    assertTrue(lc.getFeatures(drivers).isEmpty());
    // make by tag answers the shared constant, not a new instance.
    assertSame(BDefaultPageEnum.time, BDefaultPageEnum.make("time"));
  }

  @Test
  void orPointOfItsInputs()
  {
    StationFile.boot(new File("station/config.xml"));
    BOrPoint or = (BOrPoint)BOrd.make("station:|slot:/Logic/AnyDoorOpen").get();
    BStatusBoolean door1 = (BStatusBoolean)or.get("door1"), door2 = (BStatusBoolean)or.get("door2");
    door1.setValue(true);
    assertTrue(or.getOut().getValue());
    assertSame(BStatus.ok, or.getOut().getStatus());
    // With only fault propagated, an input that is both fault and stale gives the output the fault
    // bit alone.
    or.setPropagateFlags(BStatus.fault);
    door2.setStatus(BStatus.make(BStatus.FAULT | BStatus.STALE));
    assertEquals(BStatus.FAULT, or.getOut().getStatus().getBits(), "only propagated bits");
    // With every input at null status, the output is false with null status, not ok.
    door1.setStatus(BStatus.nullStatus);
    door2.setStatus(BStatus.nullStatus);
    assertFalse(or.getOut().getValue());
    assertTrue(or.getOut().getStatus().isNull());
    or.removeChildrenSafely();
    assertEquals(1, or.getChildren(BStatusBoolean.class).length);
  }
}
