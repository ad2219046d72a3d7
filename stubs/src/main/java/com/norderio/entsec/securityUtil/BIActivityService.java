// Stand-in for the enterprise-security module's marker of services that report activity.
package com.norderio.entsec.securityUtil;

import javax.baja.sys.BInterface;

public interface BIActivityService
  extends BInterface
{
}
