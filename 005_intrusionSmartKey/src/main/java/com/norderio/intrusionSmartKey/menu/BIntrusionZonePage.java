/*
 * A keypad page for one zone, whose lines are the zone's display name followed by its status tag.
 */
package com.norderio.intrusionSmartKey.menu;

import com.norderio.entsec.intrusion.BIntrusionZone;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Shows one zone: its name and its status.
 */
@NiagaraType
public class BIntrusionZonePage
  extends BIntrusionPage
{
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BIntrusionZonePage.class);

  public BIntrusionZonePage(BIntrusionZone zone) { this.zone = zone; }

  public void doExecute()
  {
    data.clear();
    data.add(zone.getDisplayName(null));
    data.add(zone.getZoneStatus().getTag());
  }

  private final BIntrusionZone zone;
}
