// Stand-in for the fox-over-websocket ord scheme: the websocket port a connection uses travels as the context's "foxwssPort" facet.
package com.tridium.fox.sys;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFoxwssScheme
  extends BObject
{
  public static Context addFoxwssPortToContext(Context cx, int port)
  {
    BFacets f = cx == null ? BFacets.NULL : cx.getFacets();
    return new BasicContext(cx, BFacets.make(f, BFacets.make("foxwssPort", port)));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxwssScheme.class);
}
