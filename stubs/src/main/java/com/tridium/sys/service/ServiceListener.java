// Stand-in for the runtime's listener of services coming and going.
package com.tridium.sys.service;

public interface ServiceListener
{
  void serviceEvent(BServiceEvent event);
}
