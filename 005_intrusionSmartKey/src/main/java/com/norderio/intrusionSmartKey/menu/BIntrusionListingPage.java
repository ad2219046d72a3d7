/*
 * Menu page listing the display names of the display's zones whose current status is one of the
 * requested statuses. When none match, it goes back at once. doIn opens a zone page for the
 * selected name.
 */
package com.norderio.intrusionSmartKey.menu;

import com.norderio.accessDriver.enums.activity.BIntrusionStatusEnum;
import com.norderio.entsec.intrusion.BIntrusionZone;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BIntrusionListingPage
  extends BIntrusionPage
{
  
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BIntrusionListingPage.class);
  
  public BIntrusionListingPage() {}
  
  public BIntrusionListingPage(BIntrusionStatusEnum s) {
    // A single status is wrapped in a one-element array, so doExecute handles both constructors
    // the same way.
    status = new BIntrusionStatusEnum[] {s};
  }
  
  public BIntrusionListingPage(BIntrusionStatusEnum[] status) {
    this.status = status;
  }

  public void doExecute()
  {
    data.clear();
    BIntrusionZone[] zones = getDisplay().getIntrusionZones();
    //List the zones whose status is one of the requested ones
    int armedCount = 0, disarmedCount = 0;
    Array zonesToArm = new Array(BIntrusionZone.class);
    for (int i=0; i<zones.length; i++)
    {
      BIntrusionStatusEnum s = zones[i].getZoneStatus();
      for (int j=0; j<status.length; j++) {
	// The break adds each zone at most once, even when the status array repeats a value.
	if (status[j] == s) {
	  data.add(zones[i].getDisplayName(null));
	  break;
	}
      }
    }
    if (data.size() == 0)
    {
      // An empty list sends the display back instead of showing an empty page.
      getDisplay().goBack();
    }
  }
  
  public BIntrusionPage doIn()
  {
    BIntrusionZone[] zones = getDisplay().getIntrusionZones();
    for (int i=0; i<zones.length; i++)
    {
      // Zones are matched by display name, so the first zone with that name wins; null is returned
      // when none still has it.
      if (zones[i].getDisplayName(null).equals(data.get(getDataPosition()).toString()))
	{
	  return new BIntrusionZonePage(zones[i]);
	}
    }
    return null;
  }
  
  private BIntrusionStatusEnum[] status;

}
