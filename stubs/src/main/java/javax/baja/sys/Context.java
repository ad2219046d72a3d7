// Stand-in for the framework's call context (user, facets, language).
package javax.baja.sys;

public interface Context
{
  Context NULL = new BasicContext();

  default BFacets getFacets() { return BFacets.NULL; }

  default BObject getFacet(String name) { return getFacets().get(name); }

  default String getLanguage() { return java.util.Locale.getDefault().getLanguage(); }

  default javax.baja.user.BUser getUser() { return null; }
}
