// Stand-in for the enterprise-security access control service: its Orion database holds the records (badges, people) that are its child components.
package com.norderio.entsec.access;

import com.tridium.orion.OrionDatabase;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAccessControlService
  extends BComponent
  implements BIService
{
  public OrionDatabase getOrionDatabase() { return new OrionDatabase(this); }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAccessControlService.class);
}
