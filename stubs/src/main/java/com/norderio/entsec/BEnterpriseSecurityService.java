// Stand-in for the enterprise-security module's service.
package com.norderio.entsec;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A workstation install is told by the system property niagara.entsec.workstation.
 */
public class BEnterpriseSecurityService
  extends BAbstractService
{
  public static boolean isWorkstation() { return Boolean.getBoolean("niagara.entsec.workstation"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnterpriseSecurityService.class);
}
