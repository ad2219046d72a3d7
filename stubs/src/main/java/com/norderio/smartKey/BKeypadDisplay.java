// Stand-in for the SmartKey module's keypad display.
package com.norderio.smartKey;

import com.norderio.entsec.intrusion.BIntrusionService;
import com.norderio.entsec.intrusion.BIntrusionZone;
import com.norderio.intrusionSmartKey.enums.BPointDisplayEnum;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The PIN entered, how point paths are shown, the zones of the intrusion service, and the menu
 * pages it shows (its component children, the last one on top); a key press invokes the top page's
 * action of that name.
 */
public class BKeypadDisplay
  extends BComponent
{
  public static final Property authorization = newProperty(0, "", null);
  public static final Property pointDisplay = newProperty(0, BPointDisplayEnum.normalPath, null);

  public String getAuthorization() { return getString(authorization); }
  public BPointDisplayEnum getPointDisplay() { return (BPointDisplayEnum)get(pointDisplay); }

  public BIntrusionZone[] getIntrusionZones() { return ((BIntrusionService)Sys.getService(BIntrusionService.TYPE)).getZones(); }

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
  }

  public void goBack() { BComponent page = getPage(); if (page != null) remove(page); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKeypadDisplay.class);
}
