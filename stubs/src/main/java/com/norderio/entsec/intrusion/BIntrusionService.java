// Stand-in for the enterprise-security module's intrusion service: it holds the intrusion zones.
package com.norderio.entsec.intrusion;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIntrusionService
  extends BAbstractService
{
  public BIntrusionZone[] getZones() { return getChildren(BIntrusionZone.class); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntrusionService.class);
}
