// Stand-in for the ndriver slot facet utilities.
package com.tridium.ndriver.util;

import javax.baja.sys.BFacets;

/**
 * A facet that includes a property in the managers' tables ("ed": editable there, "ed.ro": shown
 * read-only).
 */
public final class SfUtil
{
  private SfUtil() { }

  public static final String MGR_INCLUDE = "mgrIncl";
  public static final String MGR_EDIT = "ed";
  public static final String MGR_EDIT_READONLY = "ed.ro";

  public static BFacets incl() { return incl(""); }

  public static BFacets incl(String how) { return BFacets.make(MGR_INCLUDE, how); }
}
