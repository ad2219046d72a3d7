/*
 * Shows a BFacets value in a property sheet as a short text label with an edit button and a
 * history button. The edit button opens BFacetsEditor in a dialog; when it returns facets, they
 * are loaded and the field is marked modified. The history button shares the "facetsFE" MRU list
 * with BFacetsEditor, and picking an entry loads it the same way.
 */
package com.tridium.workbench.fieldeditors.facets;

import com.tridium.workbench.fieldeditors.BDialogFE;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.options.BMruButton;
import javax.baja.ui.pane.BFlowPane;

/**
 * Baja BUI field editor for <code>BFacets</code>.
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:Facets"))
public class BFacetsFE
  extends BDialogFE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacetsFE.class);

  public BFacetsFE()
  {
    this.history.setMruController(new MruController(this));
    this.history.setButtonStyle(BButtonStyle.toolBar);

    BFlowPane content = new BFlowPane();
    content.add(null, this.label = new BLabel());
    content.add(null, getEditButton());
    content.add(null, this.history);
    setContent(content);
  }
  
  protected void doSetReadonly(boolean readonly)
  {
    this.history.setEnabled(!readonly);
  }
  
  /**
   * The label text is built with the facets minus "radix" as context; text longer than 50
   * characters is cut to 50 followed by "...", so a 60-character string shows its first 50
   * characters.
   */
  protected void doLoadValue(BObject value, Context cx)
  {
    this.facets = (BFacets)value;
    BFacets raw = BFacets.makeRemove(this.facets, "radix");
    String s = this.facets.toString(raw);
    if (s.length() > MAX_LENGTH)
      this.label.setText(s.substring(0, MAX_LENGTH) + "...");
    else
      this.label.setText(s);
  }
  
  /**
   * Records the current facets in the MRU history before returning them; a history failure is only
   * printed and does not stop the save.
   */
  protected BObject doSaveValue(BObject oldValue, Context cx) throws Exception
  {
    try
    {    
      this.history.getMruOptions().save(this.facets.encodeToString());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return this.facets;
  }
  
  public void doEditPressed()
  {
    try
    {
      // A null result means the dialog was not confirmed, so neither the value nor the modified
      // state changes.
      BFacets facets = BFacetsEditor.open(this, this.facets, isReadonly());
      if (facets != null)
      {
        loadValue(facets, getCurrentContext());
        setModified();
      }
    }
    catch (Exception e)
    {
      BDialog.error(this, "Error", "Error", e);
    }
  }

////////////////////////////////////////////////////////////////////////////////
// MruController
////////////////////////////////////////////////////////////////////////////////

  static class MruController
    extends BMruButton.MruController
  {
    MruController(BFacetsFE fe) { this.fe = fe; }
    public String toDisplayString(String encoded) 
    {
      try
      {
        return BFacets.make(encoded).toString(null);
      }
      catch(Exception e)
      { 
        e.printStackTrace(); 
      }
      return encoded;
    }
    
    public void select(String encoded) 
    { 
      try
      {
        this.fe.loadValue(BFacets.make(encoded), this.fe.getCurrentContext());
        this.fe.setModified();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    private final BFacetsFE fe;
  }    

  private BFacets facets;
  private BLabel label;
  private BMruButton history = new BMruButton("facetsFE");
  private static final int MAX_LENGTH = 50;
}
