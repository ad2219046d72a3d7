// Stand-in for the framework's session on an Orion database (its context; closing releases nothing).
package com.tridium.orion;

import javax.baja.sys.Context;

public class OrionSession
  implements AutoCloseable
{
  OrionSession(OrionDatabase db, Context cx) { this.db = db; this.cx = cx; }

  public OrionDatabase getDatabase() { return db; }

  public Context getContext() { return cx; }

  public void close() { }

  private final OrionDatabase db;
  private final Context cx;
}
