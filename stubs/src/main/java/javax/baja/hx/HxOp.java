// Stand-in for the framework's Hx request: its target, a name, facets, and where the response redirects the browser.
package javax.baja.hx;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;

public class HxOp
  extends OrdTarget
{
  /** The request for a view of the resolved ord. */
  public HxOp(OrdTarget target) { this(target.getOrd(), target.get(), null, BFacets.NULL, new BOrd[1]); }

  private HxOp(BOrd ord, BObject obj, String name, BFacets facets, BOrd[] redirect)
  {
    super(ord, obj, null);
    this.name = name;
    this.facets = facets == null ? BFacets.NULL : facets;
    this.redirect = redirect;
  }

  /** A part of this request (a tab or field) named name, on obj. */
  public HxOp make(String name, BObject obj, BFacets facets) { return new HxOp(getOrd(), obj, name, facets, redirect); }

  /** This request with the facets added. */
  public HxOp mergeFacets(BFacets f) { return new HxOp(getOrd(), get(), name, BFacets.make(facets, f), redirect); }

  public String getName() { return name; }

  public BFacets getFacets() { return facets; }

  public void redirect(BOrd ord) { redirect[0] = ord; }

  /** Where the response sends the browser, or null. */
  public BOrd getRedirect() { return redirect[0]; }

  private final String name;
  private final BFacets facets;
  private final BOrd[] redirect;
}
