// Stand-in for the fox protocol's session with a station.
package com.tridium.fox.session;

public class FoxSession
{
  public FoxSession(String id) { this.id = id; }

  public String getId() { return id; }

  private final String id;
}
