// Stand-in for the workbench's client that answers a station's login challenge (in its owner's name).
package com.tridium.workbench.auth;

public class WbAuthenticationClient
{
  public WbAuthenticationClient(Object owner) { this.owner = owner; }

  public Object getOwner() { return owner; }

  private final Object owner;
}
