// Stand-in for the SmartKey module's keypad display.
package com.norderio.smartKey;

import com.norderio.accessDriver.enums.activity.BIntrusionStatusEnum;
import com.norderio.entsec.intrusion.BIntrusionService;
import com.norderio.entsec.intrusion.BIntrusionZone;
import com.norderio.intrusionSmartKey.enums.BPointDisplayEnum;
import com.norderio.intrusionSmartKey.menu.BIntrusionArmingPage;
import com.norderio.intrusionSmartKey.menu.BIntrusionListingPage;
import com.norderio.intrusionSmartKey.menu.BIntrusionPage;

import java.util.Arrays;
import java.util.List;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The PIN entered, how point paths are shown, the zones of the intrusion service, and the menu
 * pages it shows (its component children, the last one on top); a key press invokes the top page's
 * action of that name. Its menu actions show the arming page of their mode over the zones named
 * (separated by commas), or the listing page of the statuses named; lines are the top page's.
 */
public class BKeypadDisplay
  extends BComponent
{
  public static final Property authorization = newProperty(0, "", null);
  public static final Property pointDisplay = newProperty(0, BPointDisplayEnum.normalPath, null);
  public static final Property lines = newProperty(Flags.READONLY, "", null);

  public static final Action armNormallyWithTimeDelay = newAction(0, BString.DEFAULT, null);
  public static final Action armingTest = newAction(0, BString.DEFAULT, null);
  public static final Action forceArm = newAction(0, BString.DEFAULT, null);
  public static final Action forceArmWithTimeDelay = newAction(0, BString.DEFAULT, null);
  public static final Action disarm = newAction(0, BString.DEFAULT, null);
  public static final Action list = newAction(0, BString.make("armed"), null);

  public String getAuthorization() { return getString(authorization); }
  public BPointDisplayEnum getPointDisplay() { return (BPointDisplayEnum)get(pointDisplay); }

  public BIntrusionZone[] getIntrusionZones() { return ((BIntrusionService)Sys.getService(BIntrusionService.TYPE)).getZones(); }

  public void doArmNormallyWithTimeDelay(BString zones) { show(new BIntrusionArmingPage(zones(zones), BIntrusionArmingPage.NORMAL_ARM)); }
  public void doArmingTest(BString zones) { show(new BIntrusionArmingPage(zones(zones), BIntrusionArmingPage.ARMING_TEST)); }
  public void doForceArm(BString zones) { show(new BIntrusionArmingPage(zones(zones), BIntrusionArmingPage.FORCE_ARM)); }
  public void doForceArmWithTimeDelay(BString zones) { show(new BIntrusionArmingPage(zones(zones), BIntrusionArmingPage.FORCE_ARM_TD)); }
  public void doDisarm(BString zones) { show(new BIntrusionArmingPage(zones(zones), BIntrusionArmingPage.DISARM)); }

  public void doList(BString statuses)
  {
    show(new BIntrusionListingPage(Arrays.stream(statuses.getString().split("\\s*,\\s*")).map(BIntrusionStatusEnum::make).toArray(BIntrusionStatusEnum[]::new)));
  }

  /** The intrusion service's zones of these names, in its order. */
  private BIntrusionZone[] zones(BString names)
  {
    List<String> named = List.of(names.getString().trim().split("\\s*,\\s*"));
    BIntrusionZone[] zones = Arrays.stream(getIntrusionZones()).filter(z -> named.contains(z.getName())).toArray(BIntrusionZone[]::new);
    if (zones.length < named.size()) throw new IllegalArgumentException("no intrusion zone among " + named);
    return zones;
  }

  public BComponent getPage() { BComponent[] p = getChildComponents(); return p.length == 0 ? null : p[p.length - 1]; }

  public void show(BComponent page)
  {
    add(null, page);
    press("execute");
  }

  public void press(String key)
  {
    BComponent page = getPage();
    Action a = page == null ? null : page.getAction(key);
    BValue next = a == null ? null : page.invoke(a, null);
    if (next instanceof BComponent) show((BComponent)next);
    set(lines, BString.make(getPage() instanceof BIntrusionPage ? String.join(" | ", ((BIntrusionPage)getPage()).getLines()) : ""));
  }

  public void goBack() { BComponent page = getPage(); if (page != null) remove(page); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKeypadDisplay.class);
}
