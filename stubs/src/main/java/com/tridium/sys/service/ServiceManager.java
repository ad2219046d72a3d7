// Stand-in for the runtime's service manager: tells listeners when station services start and stop.
package com.tridium.sys.service;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Type;

public final class ServiceManager
{
  public static final ServiceManager INSTANCE = new ServiceManager();

  private ServiceManager() { }

  public void addServiceListener(ServiceListener l) { listeners.addIfAbsent(l); }

  public void removeServiceListener(ServiceListener l) { listeners.remove(l); }

  /** The component's lifecycle reports a service that started (SERVICE_ADDED) or stopped. */
  public static void fire(BComponent service, int id)
  {
    for (Type t : ((BIService)service).getServiceTypes())
      for (ServiceListener l : INSTANCE.listeners) l.serviceEvent(new BServiceEvent(id, service, t));
  }

  private final CopyOnWriteArrayList<ServiceListener> listeners = new CopyOnWriteArrayList<>();
}
