/*
 * Edits a facets value holding two session display preferences, time format and unit conversion,
 * with one child field editor for each. Loading splits the facets across the two children, using
 * defaults for absent keys, and saving builds a new facets object from the children's values. Each
 * child's modified and action events are linked to this editor, so a change inside either child
 * marks the whole editor modified and forwards its actions.
 */
package com.tridium.workbench.user;

import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BTimeFormatFE;

import java.util.HashMap;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.units.BUnitConversion;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BUserFacetsFE is the field editor used to customize the UI facets
 * for the user session.
 */
public class BUserFacetsFE
  extends BWbFieldEditor
{

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Constructor/construction
////////////////////////////////////////////////////////////////
  
  public BUserFacetsFE()
  {
    // Two columns give one row per preference: a label, then its editor.
    BGridPane grid = new BGridPane(2);
    grid.setColumnGap(10);
    timeFormat = new BTimeFormatFE();
    // Without these links edits inside the child would not reach this editor's modified state.
    linkTo(null, timeFormat, BWbFieldEditor.pluginModified, setModified);   
    linkTo(null, timeFormat, BWbFieldEditor.actionPerformed, actionPerformed);

    grid.add(null, new BLabel(lex.getText("user.timeFormat")));
    grid.add(null, timeFormat);
    
    unitConversion = new BFrozenEnumFE();
    linkTo(null, unitConversion, BWbFieldEditor.pluginModified, setModified);   
    linkTo(null, unitConversion, BWbFieldEditor.actionPerformed, actionPerformed);

    grid.add(null, new BLabel(lex.getText("user.unitConversion")));
    grid.add(null, unitConversion);

    setContent(grid);
  }

////////////////////////////////////////////////////////////////
// Readonly
////////////////////////////////////////////////////////////////

  protected void doSetReadonly(boolean on)
  {
    // Read-only is passed straight to both children.
    timeFormat.setReadonly(on);
    unitConversion.setReadonly(on);
  }

////////////////////////////////////////////////////////////////
// Load Value
////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject value, Context cx)
  {
    BFacets facets = (BFacets)value;
    // A missing key falls back to BString.DEFAULT.
    timeFormat.loadValue(facets.get("timeFormat", BString.DEFAULT));
    // A missing key falls back to a dynamic enum of BUnitConversion.none.
    unitConversion.loadValue(facets.get("unitConversion", BDynamicEnum.make(BUnitConversion.none)));
  }
  
////////////////////////////////////////////////////////////////
// Save Value
////////////////////////////////////////////////////////////////

  protected BObject doSaveValue(BObject old, Context cx)
    throws Exception
  {
    // The map starts empty, so only these two keys appear in the result; any other keys the old
    // facets held are not carried over.
    HashMap map = new HashMap();
    map.put("timeFormat", timeFormat.saveValue());
    // The enum saved by the frozen enum editor is wrapped in a dynamic enum, the same form load
    // reads back.
    map.put("unitConversion", BDynamicEnum.make((BEnum)unitConversion.saveValue()));
    
    return BFacets.make(map);
  }
  
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////  
  
  public static final Type TYPE = Sys.loadType(BUserFacetsFE.class);  
  static final Lexicon lex = UiLexicon.bajaui;

  BWbFieldEditor timeFormat;
  BWbFieldEditor unitConversion;

}
