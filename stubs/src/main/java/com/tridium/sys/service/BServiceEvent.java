// Stand-in for the runtime's event of a service (one of its service types) being added or removed.
package com.tridium.sys.service;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BServiceEvent
  extends BObject
{
  public static final int SERVICE_ADDED = 0;
  public static final int SERVICE_REMOVED = 1;

  BServiceEvent(int id, BComponent service, Type serviceType)
  {
    this.id = id;
    this.service = service;
    this.serviceType = serviceType;
  }

  public int getId() { return id; }
  public BComponent getService() { return service; }
  public Type getServiceType() { return serviceType; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BServiceEvent.class);

  private final int id;
  private final BComponent service;
  private final Type serviceType;
}
