// Stand-in for the enterprise-security list of Orion references, encoded as their ords separated by ";".
package com.norderio.entsec.orionTools;

import com.tridium.orion.BRef;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BRefList
  extends BSimple
{
  public static final BRefList DEFAULT = new BRefList(new BRef[0]);

  public static BRefList make(BRef[] refs) { return new BRefList(refs.clone()); }

  private BRefList(BRef[] refs) { this.refs = refs; }

  public BRef[] getRefs() { return refs.clone(); }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (BRef r : refs) sb.append(sb.length() > 0 ? ";" : "").append(r.encodeToString());
    return sb.toString();
  }

  public BObject decodeFromString(String s)
  {
    List<BRef> out = new ArrayList<>();
    for (String o : s.split(";")) if (!o.trim().isEmpty()) out.add(BRef.make(BOrd.make(o.trim())));
    return new BRefList(out.toArray(new BRef[0]));
  }

  public boolean equals(Object o) { return o instanceof BRefList && ((BRefList)o).encodeToString().equals(encodeToString()); }

  public int hashCode() { return encodeToString().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefList.class);

  private final BRef[] refs;
}
