/*
 * Shows the runtime's categories as a one-column table with a check per row, seeded from an
 * editable mask and a second trump mask, and turns the checked rows back into a new mask. load()
 * builds a rows array whose slot 0 stays empty, so category index i sits at rows[i] and the Model,
 * Renderer and Controller all map table row r to rows[r+1]. The Controller flips a row's selected
 * flag on click and marks the plugin modified. In trump mode the Renderer draws checks from the
 * trump flags in gray and clicks are ignored. save() is refused in trump mode; otherwise it builds
 * a mask from the indexes of the selected rows.
 */
package com.tridium.workbench.category;

import javax.baja.category.BCategoryMask;
import javax.baja.category.BCategoryService;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;

/**
 * BCategoryCheckList is a table to edit a category mask via a checking List.
 * It is commonly used in conjunction with {@link BCategoryMaskFE} field editor.
 *
 */
public class BCategoryCheckList
  extends BWbPlugin
{ 

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  /**
   * Default constructor.
   */
  public BCategoryCheckList()
  {
    // Model, Controller and Renderer each keep this plugin and read its rows field on every call,
    // so load() can swap in a new array and only needs a relayout, not a new table.
    table = new BTable(new Model(this), new Controller(this));
    table.setCellRenderer(new Renderer(this));
    table.setOptionsButtonVisible(false);
    setContent(table);
  }
  
////////////////////////////////////////////////////////////////
// Trump
////////////////////////////////////////////////////////////////

  /** Is the mask in trump (wildcard) mode. */
  public boolean isTrump() { return trump; }
  
  /** Set wildcard/trump mode. */
  public void setTrump(boolean trump)
  {
    // Only painting and click handling change; the selected flags are kept, so leaving trump mode
    // shows the earlier checks again.
    this.trump = trump;
    repaint();
  }
  
////////////////////////////////////////////////////////////////
// Selection
////////////////////////////////////////////////////////////////
  
  /** Select all the categories in this check list. */
  public void selectAll()
  {
    // Starts at 1 because rows[0] is the empty wildcard slot that load() leaves null.
    for(int i=1; i<rows.length; ++i)
      rows[i].selected = true;
    repaint();
  }
  
  /** Deselect all the categories in this check list. */
  public void deselectAll()
  { 
    for(int i=1; i<rows.length; ++i)
      rows[i].selected = false;
    repaint();
  }
  
////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////
  
  /** Populate the check list with the runtime's master category table. */
  public void load(BWbShell shell, BCategoryMask mask, BCategoryMask trumpMask)
  {
    // Both masks must be set before the rows are built, because the Row constructor reads
    // list.mask and list.trumpMask.
    this.mask = mask;
    this.trumpMask = trumpMask;

    Category.Result result = Category.load(shell, mask.size()+1);
    
    // The rows array is as long as the returned categories array; slot 0 is skipped, so
    // result.categories[i] becomes rows[i].
    Row[] rows = new Row[result.categories.length];
    for(int i=1; i<rows.length; ++i)
      rows[i] = new Row(this, result.categories[i]);
    // The array is filled in a local first and published afterwards, so the table never reads a
    // partly filled array.
    this.rows = rows;
    this.service = result.service;
    
    // Relayout lets the table pick up the new row count from Model.getRowCount().
    table.relayout();
  }
  
  /** Write the model's checked categories out to a category mask. */
  public BCategoryMask save()
  {
    // In trump mode the checks on screen come from trumpMask rather than from the selected flags.
    // BCategoryMaskFE takes the wildcard mask instead of calling save() whenever its wildcard
    // toggle is on.
    if (trump) throw new IllegalStateException("Cannot call save() in trump model");
    
    // compute size
    int count = 0;
    // The first pass counts the selected rows so the index array can be sized exactly. For
    // example, with categories 1 to 4 and rows 2 and 4 checked, count is 2 and indexes becomes {2,
    // 4}; with nothing checked an empty array is passed to make().
    for(int i=1; i<rows.length; ++i)
      if (rows[i].selected) count++;
    
    // allocate array
    int n = 0;
    int[] indexes = new int[count];
    for(int i=1; i<rows.length; ++i)
      if (rows[i].selected) indexes[n++] = i;
    
    // construction mask
    clearModified();
    return BCategoryMask.make(indexes);
  }

////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////
  
  /** One row of the check list. */
  static class Row
  {
    /**
     * The index > 0 guard keeps index 0 from being looked up in either mask; both flags stay false
     * for it.
     */
    Row(BCategoryCheckList list, Category c)
    {
      this.index     = c.index;
      this.display   = c.display;
      this.selected  = index > 0 && list.mask.get(index);
      this.trump     = index > 0 && list.trumpMask.get(index);
    }
    
    int index;         // category index, 0 is wildcard row
    String display;    // category display name
    boolean selected;  // is this category selected
    boolean trump;     // is this category in trump selected
  }
    
  /** Model provides the row display. */ 
  static class Model
    extends TableModel
  {
    Model(BCategoryCheckList list) { this.list = list; }
    private final BCategoryCheckList list;
    
    /**
     * One less than the array length because slot 0 holds no category. Before load() the array has
     * a single slot, so the table is empty.
     */
    public int getRowCount() { return list.rows.length-1; }
    public int getColumnCount() { return 1; }
    public String getColumnName(int c) { return lexCategories; }
    public Object getSubject(int r) { return list.rows[r+1]; }
    public Object getValueAt(int r, int c) { return list.rows[r+1].display; }
  }
  
////////////////////////////////////////////////////////////////
// Renderer
////////////////////////////////////////////////////////////////

  /** Renderer paints the text and checks. */ 
  static class Renderer
    extends TableCellRenderer
  {
    Renderer(BCategoryCheckList list) { this.list = list; }
    private final BCategoryCheckList list;
    
    public BBrush getForeground(Cell c)
    { 
      // Every row is grayed in trump mode to show that its checks cannot be toggled.
      if (list.trump) return trumpForeground;
      return super.getForeground(c); 
    }
    
    /**
     * Selection colors fall back to the normal ones, so a highlighted row looks like any other and
     * only the check image shows state.
     */
    public BBrush getSelectionForeground(Cell c) { return getForeground(c); }
    
    public BBrush getSelectionBackground(Cell c) { return getBackground(c); }
    
    public double getPreferredCellWidth(Cell cell)
    { 
      // Adds the inset so the text still fits after it is pushed right to make room for the check.
      return inset + super.getPreferredCellWidth(cell); 
    }
    
    public void paintCell(Graphics g, Cell cell)
    {
      paintCellBackground(g, cell);
      // Text is shifted right by inset pixels so the check image drawn at x = 2 does not overlap
      // it; translating back keeps later painting unshifted.
      g.translate(inset, 0);
      super.paintCell(g, cell);
      g.translate(-inset, 0);
      
      Row row = list.rows[cell.row+1];
      // The check follows the trump flag in trump mode and the selected flag otherwise.
      boolean check = list.trump ? row.trump : row.selected;
      if (check) g.drawImage(BCategoryCheckList.check, 2, 0);
    }
  }
  
////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////
  
  /** Controller toggles the selection of clicked rows. */
  static class Controller
    extends TableController
  {
    Controller(BCategoryCheckList list) { this.list = list; }
    private final BCategoryCheckList list;
    
    protected void cellReleased(BMouseEvent e, int r, int c)
    {
      // Checks are read-only while in trump mode.
      if (list.trump) return;
      
      // A popup-trigger release does not toggle the row.
      if (!e.isPopupTrigger())
      {
        Row row = list.rows[r+1];
        row.selected = !row.selected;
        list.setModified();
        list.repaint();
      }
    }
  }

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryCheckList.class);
  
  static final Lexicon lex = Lexicon.make(BCategoryCheckList.class);
  static final String lexCategories = lex.getText("Categories");
  static final BImage check = BImage.make("module://icons/x16/check.png");
  /**
   * Horizontal offset of the cell text, also added to the preferred cell width.
   */
  static final int inset = 20;
  static final BBrush trumpForeground = BColor.gray.toBrush();

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  BTable table;
  boolean trump;
  BCategoryMask mask;
  BCategoryMask trumpMask;
  /**
   * Starts with one null slot so that before load() the row count is 0 and every loop from index 1
   * does nothing.
   */
  Row[] rows = new Row[1];
  BCategoryService service;
  
}
