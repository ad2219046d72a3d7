// Stand-in for the enterprise-security module's activity record (the event of activity topics).
package com.norderio.entsec.securityUtil;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BActivityRecord
  extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BActivityRecord.class);
}
