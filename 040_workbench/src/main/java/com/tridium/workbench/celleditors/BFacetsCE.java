/*
 * Edits a facets value through a button that opens a modal facets editor. computePreferredSize
 * fixes the preferred size at 150 by 10. dialog passes the property name, the current value and
 * the read-only flag to BFacetsEditor.open and returns its result.
 */
package com.tridium.workbench.celleditors;

import com.tridium.workbench.fieldeditors.facets.BFacetsEditor;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.celleditor.BButtonCE;

/**
 * BFacetsCE provides editing of a BFacets
 * by launching the BFacetsEditor modal dialog.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:Facets"))
public class BFacetsCE
  extends BButtonCE
{
////////////////////////////////////////////////////////////////
//  type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE =
      Sys.loadType(BFacetsCE.class);
  
////////////////////////////////////////////////////////////////
//  ui
////////////////////////////////////////////////////////////////
  
  public void computePreferredSize()
  {
    setPreferredSize(150, 10d);
  }
  
  @Override
  protected BObject dialog() throws Exception
  {
    // The cast requires the bound value to be a BFacets.
    return BFacetsEditor.open(this, getPropertyName(), (BFacets)value, isReadonly());
  }
  
}
