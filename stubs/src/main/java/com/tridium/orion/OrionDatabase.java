// Stand-in for the framework's Orion relational object database: its records are the components under its service in the station.
package com.tridium.orion;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public class OrionDatabase
{
  public OrionDatabase(BComponent root) { this.root = root; }

  /** A session reading the database in the context's name. */
  public OrionSession createSession(Context cx) { return new OrionSession(this, cx); }

  public BComponent getRoot() { return root; }

  private final BComponent root;
}
