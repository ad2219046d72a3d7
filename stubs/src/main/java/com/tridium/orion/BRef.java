// Stand-in for the framework's reference to an Orion record: the ord of its component.
package com.tridium.orion;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BRef
  extends BSimple
{
  public static final BRef NULL = new BRef(BOrd.NULL);
  public static final BRef DEFAULT = NULL;

  public static BRef make(BOrd ord) { return new BRef(ord); }

  private BRef(BOrd ord) { this.ord = ord; }

  public BOrd getOrd() { return ord; }

  /** The record's component, read in the session. */
  public BComponent getTarget(OrionSession session) { return (BComponent)ord.get(); }

  public String encodeToString() { return ord.encodeToString(); }

  public BObject decodeFromString(String s) { return make(BOrd.make(s)); }

  public boolean equals(Object o) { return o instanceof BRef && ((BRef)o).ord.equals(ord); }

  public int hashCode() { return ord.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRef.class);

  private final BOrd ord;
}
