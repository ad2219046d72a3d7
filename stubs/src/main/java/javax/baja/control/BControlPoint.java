// Stand-in for the framework's control point: facets, extensions, and execute() that runs them.
package javax.baja.control;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BControlPoint
  extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new javax.baja.control.ext.BNullProxyExt(), null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public javax.baja.control.ext.BAbstractProxyExt getProxyExt() { return (javax.baja.control.ext.BAbstractProxyExt)get(proxyExt); }

  /** Runs the point's extensions on its current value. */
  public void execute()
  {
    for (BPointExtension ext : getChildren(BPointExtension.class)) ext.onExecute(this);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);
}
