// Stand-in for the smart-table Hx module's field sheet: the view of a property tab, told by facets which fields it shows and with which editors.
package com.tridium.smartTableHx;

import javax.baja.hx.BHxView;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BHxFieldSheet
  extends BHxView
{
  public static final BHxFieldSheet INSTANCE = new BHxFieldSheet();

  /** The sheet logs no field the target lacks. */
  public static final BFacets noMissingLog = BFacets.make("noMissingLog", true);

  /** The fields shown, in order: facet "fields", names joined by commas. */
  public static BFacets getFieldsProvidedFacets(String[] fields) { return BFacets.make("fields", String.join(",", fields)); }

  /** The editor type spec of each field by position (empty for the default): facet "fieldEditors". */
  public static BFacets getFieldEditorsProvidedFacets(String[] editors)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < editors.length; i++) sb.append(i == 0 ? "" : ",").append(editors[i] == null ? "" : editors[i]);
    return BFacets.make("fieldEditors", sb.toString());
  }

  private BHxFieldSheet() { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxFieldSheet.class);
}
