/*
 * Edits a BFacets value as a three-column table of key, type and value cells, shown in an
 * OK/Cancel dialog by the static open methods. Each table row is backed by a Row that owns its
 * three cell editors and the links that route key and type edits to the rowKeyModified and
 * rowTypeModified actions. The rows list, the two lookup maps and the table's row order are kept
 * in step by the constructor, Add, Remove and the MRU controller, so a list index always names the
 * same table row. The save method rebuilds a BFacets from the key and value cells and records it
 * in the shared "facetsFE" MRU history.
 */
package com.tridium.workbench.fieldeditors.facets;

import com.tridium.util.ObjectUtil;
import com.tridium.workbench.cellmini.BMiniListDropDown;
import com.tridium.workbench.cellmini.BMiniTextField;
import com.tridium.workbench.celltable.BCellTable;

import java.util.HashMap;
import java.util.Map;

import javax.baja.data.BIDataValue;
import javax.baja.data.DataTypes;
import javax.baja.nre.util.Array;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.options.BMruButton;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.celleditor.BListDropDownCE;
import javax.baja.workbench.celleditor.BTextDropDownCE;
import javax.baja.workbench.celleditor.BWbCellEditor;

/**
 * Baja BUI editor for <code>BFacets</code>.
 */
public class BFacetsEditor
  extends BEdgePane
{
  /**
   * Fired through the link made at the end of the constructor whenever the table selection
   * changes; handled by doTableSelectionModified.
   */
  public void tableSelectionModified() { invoke(tableSelectionModified, null, null); }
  public static final Action tableSelectionModified = newAction(0, null);
  
  /**
   * Fired by each row's key cell on textModified; the event's widget is the key text field.
   */
  public void rowKeyModified(BWidgetEvent event) { invoke(rowKeyModified, event, null); }
  public static final Action rowKeyModified = newAction(0, new BWidgetEvent(), null);

  /**
   * Fired by each row's type cell on dropDownModified; the event's widget is the type drop-down.
   */
  public void rowTypeModified(BWidgetEvent event) { invoke(rowTypeModified, event, null); }
  public static final Action rowTypeModified = newAction(0, new BWidgetEvent(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacetsEditor.class);
  
  /**
   * Opens a dialog that can be edited, under the lexicon's configFacets title.
   */
  public static BFacets open(BWidget host, BFacets facets)
    throws Exception
  {
    return open(host, facets, false);
  }
  
  public static BFacets open(BWidget host, BFacets facets, boolean readonly)
    throws Exception
  {
    return open
      (
        host, 
        UiLexicon.bajaui().getText("commands.configFacets.label"), 
        facets, readonly
      );
  }

  /**
   * Returns the edited facets only when BDialog.open returns OK. Any other result gives null, which
   * callers treat as leaving the value unchanged.
   */
  public static BFacets open(BWidget host, String title, BFacets facets, boolean readonly)
    throws Exception
  {
    // The editor is built before the dialog opens, so the table reflects the facets as passed, and
    // save runs only after OK.
    BFacetsEditor editor = new BFacetsEditor(facets, readonly);
    
    if (BDialog.open(host, title, editor, BDialog.OK_CANCEL) == BDialog.OK) 
      return editor.save();
    else
      return null;
  }
  
  /**
   * Only the two-argument constructor builds a usable editor; this one always throws.
   */
  public BFacetsEditor()
  {
    throw new IllegalStateException();
  }
  
  public BFacetsEditor(BFacets facets, boolean readonly)
  {
    String[] columnNames = { lexKey, lexType, lexValue };
    double[] columnWidths = { 120.0, 100.0, 75.0 };
    
    // The column widths follow the same key, type, value order as the Row.toArray cells.
    this.table = new BCellTable(columnNames, columnWidths);
    this.tableSel = table.getSelection();
    table.setCellsEnabled(!readonly);
    this.readonly = readonly;

    String[] key = facets.list();         
    
    // When a "precision" facet exists, it is wrapped alone into a BFacets and passed as the
    // context for each value cell, so numeric value editors can apply it while loading.
    BFacets precision = null;
    BObject o = facets.get("precision");
    if (o != null) precision = BFacets.make("precision", (BIDataValue)o);
    
    for(int i=0; i<key.length; ++i)
    {
      // Rows loaded from existing facets always get key and type cells set read-only, whatever the
      // editor's readonly flag; only rows made by Add have editable keys and types.
      Row row = new Row(key[i], facets.getFacet(key[i]), true, precision);
      table.addRow(row.toArray());
    }
    
    BConstrainedPane center = new BConstrainedPane(table);
    center.setMinHeight(150.0);
    center.setMinWidth(300.0);
    
    history = new BMruButton("facetsFE");
    history.setMruController(new MruController(this));
    history.setEnabled(!readonly);

    BGridPane onRight = new BGridPane(4);
    onRight.setHalign(BHalign.right);
    onRight.add(null, this.btnAdd = newButton(new Add(this, this)));
    onRight.add(null, this.btnRemove = newButton(new Remove(this, this)));
    onRight.add(null, history);
    
    // Remove starts disabled because nothing is selected yet; doTableSelectionModified enables it
    // once a row is picked.
    this.btnRemove.setEnabled(false);
    this.btnAdd.setEnabled(!readonly);
    BEdgePane flow = new BEdgePane();
    flow.setCenter(onRight);
    
    BEdgePane edge = new BEdgePane();
    edge.setCenter(center);
    edge.setBottom(new BBorderPane(flow, 3.0, 0.0, 6.0, 0.0));
    this.setCenter(edge);
    
    // Without this link the Remove button would never be enabled after construction.
    linkTo("linkTable", this.table, BCellTable.selectionModified, tableSelectionModified); 
  }

  private static BButton newButton(Command cmd)
  {
    BButton button = new BButton(cmd, true, true);
    button.setHalign(BHalign.left);
    return button;
  }
   
  /**
   * Builds the result in rows order, reading each key cell as text and each value cell as a
   * BIDataValue. The type cell is not read, since the value cell already holds an instance of the
   * chosen type. The encoded result is added to the MRU history before being returned, so the
   * choice appears in the history on later opens.
   */
  public BFacets save()
    throws Exception
  {
    String[] key = new String[this.rows.size()];
    BIDataValue[] val = new BIDataValue[this.rows.size()];
    
    for(int i=0; i<key.length; ++i)
    {
      Row row = (Row)this.rows.get(i);
      key[i] = row.keyCe.saveValue().toString();
      val[i] = (BIDataValue)row.valCe.saveValue();
    }
    BFacets facets = BFacets.make(key, val);
    this.history.getMruOptions().save(facets.encodeToString());
    return facets;
  }  
  
  public void doTableSelectionModified()
  {
    // In read-only mode Remove stays disabled regardless of the selection.
    if (this.readonly == true) return;
    int row = tableSel.getRow();
    btnRemove.setEnabled(row != -1);
  }
  
  public void doRowKeyModified(BWidgetEvent event) 
  { 
    BMiniTextField key = (BMiniTextField)event.getWidget();
    // predefined keys map to a data type symbol
    String strType = BFacetsKeyCE.getPredefinedKeys().getProperty(key.getText());
    if (strType != null)
    {
      Type t = DataTypes.getBySymbol(strType.charAt(0));
      if (t != null)
      {
        // The map is keyed by the row's BFacetsKeyCE, so the lookup goes from the text field up
        // two parents.
        Row row = (Row)this.keyToRow.get(key.getParent().getParent());

        // The old type link is removed before loadValue so the programmatic type change does not
        // raise rowTypeModified; a new link is added afterwards.
        this.remove(row.typeLink);
        
        row.typeCe.loadValue(t.getTypeSpec());
        row.typeLink = linkTo(row.typeCe, BListDropDownCE.dropDownModified, rowTypeModified);
        
        // The value cell is replaced with an editor for a default instance of the key's type, so
        // any value typed earlier is dropped.
        BObject val = t.getInstance();
        row.valCe = BWbCellEditor.makeFor(val);
        row.valCe.loadValue(val);
        
        // The table holds cell editor objects, so the row is removed and reinserted at the same
        // index for the new value cell to appear; this relies on rows and table sharing one order.
        int ix = rows.indexOf(row);
        table.removeRow(ix);
        table.insertRow(ix, row.toArray());
        table.relayout();
      }
    }
  }
  
  public void doRowTypeModified(BWidgetEvent event) 
  { 
    BMiniListDropDown type = (BMiniListDropDown)event.getWidget();
    // The map is keyed by the row's BFacetsTypeCE, the drop-down's direct parent.
    Row row = (Row)this.typeToRow.get(type.getParent());
    
    // The drop-down's item index matches BFacetsTypeCE.TYPES because the items are added in
    // TYPE_NAMES order, and TYPES was sorted in step with it.
    int ix = type.getSelectedIndex();
    
    BObject val = BFacetsTypeCE.TYPES[ix].getInstance();
    
    row.valCe = BWbCellEditor.makeFor(val);
    row.valCe.loadValue(val);
    
    ix = rows.indexOf(row);
        table.removeRow(ix);
        table.insertRow(ix, row.toArray());
        table.relayout();
  }
  
////////////////////////////////////////////////////////////////////////////////
// Row
////////////////////////////////////////////////////////////////////////////////

  private class Row
  {
    /**
     * Creating a Row registers it in rows and both maps; the caller must add toArray() to the
     * table right after, so table rows match rows.
     */
    Row(String key, BObject val, boolean readonly, Context cx)
    { 
      this.keyCe  = new BFacetsKeyCE();
      this.typeCe = new BFacetsTypeCE();
      // The value editor comes from the value's own type, so each row can use a different editor
      // kind.
      this.valCe  = BWbCellEditor.makeFor(val);

      this.keyCe.setReadonly(readonly);
      this.typeCe.setReadonly(readonly);
      
      this.keyCe.loadValue(BString.make(key));
      this.typeCe.loadValue(val.getType().getTypeSpec());
      this.valCe.loadValue(val, cx);
            
      this.keyLink = linkTo(this.keyCe, BTextDropDownCE.textModified, rowKeyModified);
      this.typeLink = linkTo(this.typeCe, BListDropDownCE.dropDownModified, rowTypeModified);
      
      rows.add(this);
      keyToRow.put(this.keyCe, this);
      typeToRow.put(this.typeCe, this);
    }
    
    BWbCellEditor[] toArray() 
    { 
      return new BWbCellEditor[] { keyCe, typeCe, valCe };
    }

    BFacetsKeyCE keyCe;
    BFacetsTypeCE typeCe;
    BWbCellEditor valCe;
    BLink keyLink, typeLink;
  }

////////////////////////////////////////////////////////////////////////////////
// Add
////////////////////////////////////////////////////////////////////////////////

  private static class Add
    extends Command
    implements ObjectUtil.NameContainer
  {
    /**
     * The label and icon come from the "facetsFE.add" entry in the wbutil lexicon.
     */
    Add(BFacetsEditor editor, BWidget widget) { super(widget, wbLex, "facetsFE.add"); this.editor = editor; }
    
    /**
     * Answers whether any current row already uses the name, comparing against saved key text;
     * generateUniqueSlotName uses it to avoid duplicate keys.
     */
    public boolean contains(String name) 
    {
      try
      {
        for(int i=0; i<this.editor.rows.size(); ++i)
          if (((Row)this.editor.rows.get(i)).keyCe.saveValue().toString().equals(name)) return true;
        return false;
      }
      catch (Exception e)
      { throw new BajaRuntimeException(e); }
    }
    
    public CommandArtifact doInvoke()
    { 
      String s = ObjectUtil.generateUniqueSlotName("key", this);
      // The row count before adding is the index the new row will take, used to select it.
      int ix = editor.table.getRowCount();
      // A new row starts as a string-valued facet with editable key and type cells and no
      // precision context.
      editor.table.addRow(editor.new Row(s, BString.DEFAULT, false, null).toArray());
      
      this.editor.tableSel.deselectAll();
      this.editor.tableSel.select(ix);
      
      this.editor.table.relayout();
      
      return null;
    }    
    private final BFacetsEditor editor;
  }
  
////////////////////////////////////////////////////////////////////////////////
// Remove
////////////////////////////////////////////////////////////////////////////////

  private static class Remove
    extends Command
  {
    Remove(BFacetsEditor editor, BWidget widget) { super(widget, wbLex, "facetsFE.remove"); this.editor = editor; }
    
    public CommandArtifact doInvoke()
    {
      if (this.editor.readonly == true) return null;
      
      int ix = this.editor.tableSel.getRow();
      
        //NB:  theoretically impossible
      if (ix == -1) throw new IllegalStateException();
      
      // Table row index and rows index are the same, so the selected row can be looked up
      // directly.
      Row row = (Row)this.editor.rows.get(ix);

      // Both links are removed so the widgets left behind no longer call into this editor.
      editor.remove(row.keyLink);
      editor.remove(row.typeLink);

      editor.keyToRow.remove(row.keyCe);
      editor.typeToRow.remove(row.typeCe);
      
      editor.rows.remove(ix);
      editor.table.removeRow(ix);
      
      this.editor.tableSel.deselectAll();
      
      int count = editor.table.getRowCount();
      // Moves the selection to the row now at the same index, or to the one before it when the
      // last row was removed; with 3 rows, removing index 2 leaves count 2 and selects 1, while
      // removing index 0 selects 0.
      if (count > 0) this.editor.tableSel.select((ix == count) ? ix - 1 : ix);
      
      editor.table.relayout();
      return null;
    }
    
    private final BFacetsEditor editor;
  }
  
////////////////////////////////////////////////////////////////////////////////
// MruController
////////////////////////////////////////////////////////////////////////////////

  static class MruController
    extends BMruButton.MruController
  {
    MruController(BFacetsEditor editor) { this.editor = editor; }
    /**
     * Shows a history entry decoded as facets; an entry that fails to decode is shown as its raw
     * encoded string.
     */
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
    
    /**
     * Replaces every row with the facets decoded from the history entry, unlinking each old row as
     * Remove does. A decode failure is only printed, and comes after the old rows are cleared, so
     * the table may be left empty.
     */
    public void select(String encoded) 
    { 
      try
      {
        while(this.editor.rows.size() > 0)
        {
          Row row = (Row)this.editor.rows.get(0);
          this.editor.remove(row.keyLink);
          this.editor.remove(row.typeLink);

          this.editor.keyToRow.remove(row.keyCe);
          this.editor.typeToRow.remove(row.typeCe);
          
          this.editor.rows.remove(0);
          this.editor.table.removeRow(0);
        }
        this.editor.tableSel.deselectAll();
        
        this.editor.table.relayout();
        
        BFacets facets = BFacets.make(encoded);
        String[] key = facets.list();         
        BFacets precision = null;
        BObject o = facets.get("precision");
        if (o != null) precision = BFacets.make("precision", (BIDataValue)o);
        
        for(int i=0; i<key.length; ++i)
        {
          // Rows restored from history are built like the constructor's, with read-only key and
          // type cells and the precision facet as context.
          Row row = this.editor.new Row(key[i], facets.getFacet(key[i]), true, precision);
          this.editor.table.addRow(row.toArray());
        }
        this.editor.table.relayout();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    private final BFacetsEditor editor;
  }    
    
///////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////

  private static Lexicon wbLex = Lexicon.make("wbutil");
  private static String lexKey = wbLex.getText("facetsFE.key");
  private static String lexType = wbLex.getText("facetsFE.type");
  private static String lexValue = wbLex.getText("facetsFE.value");
  private BCellTable table;
  private TableSelection tableSel;
  private BButton btnRemove, btnAdd;
  private BMruButton history;
  /**
   * Row order here always matches the table's row order; Remove and the MRU controller rely on
   * this.
   */
  private Array rows = new Array(BFacetsEditor.Row.class);
  /**
   * Maps each row's key cell editor to its Row so key events can find the row they came from.
   */
  private Map keyToRow = new HashMap();
  /**
   * Maps each row's type cell editor to its Row so type events can find the row they came from.
   */
  private Map typeToRow = new HashMap();
  /**
   * When set, Remove does nothing and stays disabled, and Add and history start disabled.
   */
  private boolean readonly = false;
}
