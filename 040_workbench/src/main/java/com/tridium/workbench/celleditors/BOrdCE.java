/*
 * Edits an ord value through a button that opens an ord field editor in an OK/Cancel dialog.
 * dialog loads the current value into a new BOrdFE and opens it under the property name. It
 * returns null on Cancel, otherwise the value the editor saves.
 */
package com.tridium.workbench.celleditors;

import com.tridium.workbench.fieldeditors.BOrdFE;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.workbench.celleditor.BButtonCE;

/**
 * BOrdCE is the BOrd CellEditor.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:Ord"))
public class BOrdCE
  extends BButtonCE
{
////////////////////////////////////////////////////////////////
//  type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BOrdCE.class);
  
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
    BOrdFE dialog = new BOrdFE();
    Context cx = getCurrentContext();
    // When there is no context, or it lacks a "chooseView" facet, a wrapping context adds that
    // facet as true with the current context as its base. A "chooseView" facet the caller already
    // supplied is left as it is.
    if(null==cx||cx.getFacet("chooseView")==null){
       cx = new BasicContext(cx,BFacets.make("chooseView", true ));
    }
    dialog.loadValue(value, cx);
    int result = BDialog.open(this, getPropertyName(), dialog, BDialog.OK_CANCEL);
    if (result == BDialog.CANCEL)
    {
      // Cancel yields null instead of a value, and the editor's saveValue is not called.
      return null;
    }
    return dialog.saveValue();
  }
  
}
