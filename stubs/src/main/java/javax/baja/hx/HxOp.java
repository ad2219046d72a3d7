// Stand-in for the framework's Hx request: its target, a name, facets, the form it posted, and where the response redirects the browser.
package javax.baja.hx;

import java.util.Collections;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;

public class HxOp
  extends OrdTarget
{
  /** The request for a view of the resolved ord. */
  public HxOp(OrdTarget target) { this(target, Collections.emptyMap()); }

  /** The request for a view of the resolved ord, with the form's values it posted. */
  public HxOp(OrdTarget target, Map<String, String> form) { this(target.getOrd(), target.get(), null, BFacets.NULL, new BOrd[1], form); }

  private HxOp(BOrd ord, BObject obj, String name, BFacets facets, BOrd[] redirect, Map<String, String> form)
  {
    super(ord, obj, null);
    this.name = name;
    this.facets = facets == null ? BFacets.NULL : facets;
    this.redirect = redirect;
    this.form = form;
  }

  /** A part of this request (a tab or field) named name, on obj. */
  public HxOp make(String name, BObject obj, BFacets facets) { return new HxOp(getOrd(), obj, name, facets, redirect, form); }

  /** This request with the facets added. */
  public HxOp mergeFacets(BFacets f) { return new HxOp(getOrd(), get(), name, BFacets.make(facets, f), redirect, form); }

  public String getName() { return name; }

  public BFacets getFacets() { return facets; }

  /** The value the form posted under the name, or null. */
  public String getFormValue(String name) { return form.get(name); }

  public void redirect(BOrd ord) { redirect[0] = ord; }

  /** Where the response sends the browser, or null. */
  public BOrd getRedirect() { return redirect[0]; }

  private final String name;
  private final BFacets facets;
  private final BOrd[] redirect;
  private final Map<String, String> form;
}
