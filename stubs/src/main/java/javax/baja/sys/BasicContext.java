// Stand-in for the framework's plain context holding facets, a user and a language.
package javax.baja.sys;

import javax.baja.user.BUser;

public class BasicContext
  implements Context
{
  public BasicContext() { this((BUser)null, (String)null); }

  public BasicContext(BFacets facets) { this((Context)null, facets); }

  public BasicContext(BUser user, String language)
  {
    this.user = user;
    this.language = language;
    this.facets = BFacets.NULL;
  }

  public BasicContext(Context base, BFacets facets)
  {
    this.user = base == null ? null : base.getUser();
    this.language = base == null ? null : base.getLanguage();
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public BFacets getFacets() { return facets == null ? BFacets.NULL : facets; }

  public BUser getUser() { return user; }

  public String getLanguage() { return language == null ? Context.super.getLanguage() : language; }

  private final BUser user;
  private final String language;
  private final BFacets facets;
}
