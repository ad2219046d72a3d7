/*
 * Shows a palette of brushes in a one-column table with Remove, Move Up and Move Down buttons, and
 * returns the edited list when the dialog is accepted. The brushes are copied into one ArrayList.
 * The table model, the cell renderer and the three commands all read and change that list through
 * their owner, so list positions and table rows always match. Each command edits the list, resets
 * the selection, then enables or disables all three buttons by whether any row is still selected.
 * The controller does the same after each mouse press. The array passed in is never changed.
 */
package com.tridium.workbench.colorchooser;

import com.tridium.ui.theme.Theme;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.sys.BModule;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.util.Lexicon;

public class BPaletteManager
  extends BEdgePane
{
  public BPaletteManager()
  {
    // The manager cannot work without a brush array, so the no-argument form is refused.
    throw new IllegalStateException();
  }

  public BPaletteManager(BBrush[] brushes)
  {
    for (int i = 0; i < brushes.length; i++)
      list.add(brushes[i]);

    // The model field is assigned here because the renderer, the commands and the hasItems check
    // below all reach the model through this manager.
    BTable table = new BTable(model = new Model(this));

    table.setHeaderVisible(false);
    table.setMultipleSelection(true);

    table.setCellRenderer(new Renderer(this));

    table.setController(new Controller(this));

    BConstrainedPane c = new BConstrainedPane(
      new BBorderPane(table, BBorder.inset, BInsets.make(0, 0, 0, 0)));

    c.setMinHeight(200);
    c.setMaxHeight(400);
    c.setMinWidth(200);

    BGridPane pane = new BGridPane(1);

    pane.setValign(BValign.top);
    pane.setColumnAlign(BHalign.fill);
    pane.add(null, new BButton(remove = new Remove(this, this)));
    pane.add(null, new BButton(moveUp = new MoveUp(this, this)));
    pane.add(null, new BButton(moveDown = new MoveDown(this, this)));

    BEdgePane pane2 = new BEdgePane();

    pane2.setCenter(c);
    pane2.setRight(new BBorderPane(pane, 0, 0, 0, 5));

    setCenter(new BBorderPane(pane2, 10, 10, 10, 10));

    // At start nothing is selected, so the buttons follow whether the list has any rows. Later
    // updates go by the selection instead.
    boolean hasItems = model.getRowCount() > 0;

    remove.setEnabled(hasItems);
    moveUp.setEnabled(hasItems);
    moveDown.setEnabled(hasItems);
  }

  public static BBrush[] openInDialog(BWidget parent, BBrush[] list)
  {
    BPaletteManager manager = new BPaletteManager(list);
    String title = lex.getText("colorChooser.managePalette");
    int button = BDialog.open(parent, title, manager, BDialog.OK_CANCEL);

    if (BDialog.OK != button) return null;

    // Returns a new array in the edited order, or null above on any result other than OK.
    return (BBrush[])manager.list.toArray(new BBrush[manager.list.size()]);
  }

  static class Renderer
    extends TableCellRenderer
  {
    Renderer(BPaletteManager owner)
    {
      this.owner = owner;
    }

    public void paintCell(Graphics g, TableCellRenderer.Cell cell)
    {
      // Draws a 15-pixel swatch filled with the row's brush and outlined in black, then the cell
      // text starting at x 22, just past the swatch.
      paintCellBackground(g, cell);

      g.setBrush((BBrush)owner.list.get(cell.row));
      g.fillRect(2, 2, 15, 15);

      g.setBrush(BColor.black);
      g.strokeRect(2, 2, 15, 15);

      String text = getCellText(cell);
      BFont font = Theme.table().getCellFont();
      g.setFont(font);

      BBrush foreground;
      if (cell.selected)
        foreground = getSelectionForeground(cell);
      else
        foreground = getForeground(cell);
      g.setBrush(foreground);

      // The baseline sits 4 pixels plus the font ascent below the cell top, inside the 21-pixel
      // cell height.
      g.drawString(text, 22, 4 + font.getAscent());
    }

    public double getCellHeight()
    {
      return 21;
    }

    private final BPaletteManager owner;
  }

  static class Remove
    extends Command
  {
    public Remove(BPaletteManager owner, BWidget widget)
    {
      super(widget, module, "colorChooser.managePalette.remove");
      this.owner = owner;
    }

    public CommandArtifact doInvoke()
    {
      int[] rows = owner.model.getSelection().getRows();

      // The selected rows were read before this call, so clearing the selection does not lose
      // them.
      owner.model.getSelection().deselectAll();

      // Each earlier removal shifts the later rows up by one, hence rows[i]-i, which relies on
      // rows being in ascending order. For example, rows {1, 3} remove index 1, then index 2,
      // which now holds the original row 3.
      for (int i = 0; i < rows.length; i++)
        owner.list.remove(rows[i]-i);

      // Relayout lets the table pick up the new row count.
      owner.model.getTable().relayout();

      // Nothing is selected after a removal, so this disables all three buttons.
      boolean hasItems = owner.model.getSelection().getRows().length != 0;
      owner.remove.setEnabled(hasItems);
      owner.moveUp.setEnabled(hasItems);
      owner.moveDown.setEnabled(hasItems);

      return null;
    }

    private final BPaletteManager owner;
  }

  static class MoveUp
    extends Command
  {
    public MoveUp(BPaletteManager owner, BWidget widget)
    {
      super(widget, module, "colorChooser.managePalette.moveUp");
      this.owner = owner;
    }

    public CommandArtifact doInvoke()
    {
      int[] rows = owner.model.getSelection().getRows();
      if (rows.length == 0) return null;

      int first = rows[0];

      // A selection that already touches the top stays where it is, so no row is moved above index
      // 0.
      if (first == 0) return null;

      owner.model.getSelection().deselectAll();

      // Ascending order moves each row above its unmoved neighbour before the next row is handled.
      // Rows {2, 3} become rows 1 and 2, and both stay selected.
      for (int i = 0; i < rows.length; i++)
      {
        Object subject = owner.list.remove(rows[i]);
        owner.list.add(rows[i]-1, subject);
        owner.model.getSelection().select(rows[i]-1);
      }

      // The moved rows were reselected, so the buttons stay enabled.
      boolean hasItems = owner.model.getSelection().getRows().length != 0;
      owner.remove.setEnabled(hasItems);
      owner.moveUp.setEnabled(hasItems);
      owner.moveDown.setEnabled(hasItems);

      return null;
    }

    private final BPaletteManager owner;
  }

  static class MoveDown
    extends Command
  {
    public MoveDown(BPaletteManager owner, BWidget widget)
    {
      super(widget, module, "colorChooser.managePalette.moveDown");
      this.owner = owner;
    }

    public CommandArtifact doInvoke()
    {
      int[] rows = owner.model.getSelection().getRows();
      if (rows.length == 0) return null;

      int last   = rows[rows.length-1];

      // A selection that already touches the bottom of the list stays where it is.
      if (last == owner.list.size()-1) return null;

      owner.model.getSelection().deselectAll();

      // Descending order mirrors MoveUp. In a five-item list, rows {1, 2} move row 2 to 3 and then
      // row 1 to 2, and both stay selected.
      for (int i = rows.length - 1; i >= 0; i--)
      {
        Object subject = owner.list.remove(rows[i]);
        owner.list.add(rows[i]+1, subject);
        owner.model.getSelection().select(rows[i]+1);
      }

      boolean hasItems = owner.model.getSelection().getRows().length != 0;
      owner.remove.setEnabled(hasItems);
      owner.moveUp.setEnabled(hasItems);
      owner.moveDown.setEnabled(hasItems);

      return null;
    }

    private final BPaletteManager owner;
  }

  /**
   * Exposes the shared list as a single column with an empty name. A row's brush serves as both
   * its cell value and its subject.
   */
  static class Model
    extends TableModel
  {
    Model(BPaletteManager owner)
    {
      this.owner = owner;
    }

    public int getColumnCount()
    {
      return 1;
    }

    public String getColumnName(int column)
    {
      return "";
    }

    public int getRowCount()
    {
      return owner.list.size();
    }

    public Object getValueAt(int row, int column)
    {
      return owner.list.get(row);
    }

    public Object getSubject(int row)
    {
      return owner.list.get(row);
    }

    private final BPaletteManager owner;
  }

  static class Controller
    extends TableController
  {
    Controller(BPaletteManager owner)
    {
      this.owner = owner;
    }

    public void mousePressed(BMouseEvent event)
    {
      super.mousePressed(event);

      // Runs after the base controller has handled the press, so the selection read here already
      // reflects the click.
      boolean hasItems = owner.model.getSelection().getRows().length != 0;
      owner.remove.setEnabled(hasItems);
      owner.moveUp.setEnabled(hasItems);
      owner.moveDown.setEnabled(hasItems);
    }

    private final BPaletteManager owner;
  }

  static Class classForName(String name) 
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

/** BPaletteManager TYPE */
public static final Type TYPE = Sys.loadType(BPaletteManager.paletteManagerClass == null ? (BPaletteManager.paletteManagerClass = classForName("com.tridium.workbench.colorchooser.BPaletteManager")) : BPaletteManager.paletteManagerClass);

  /**{@inheritDoc}*/
  public Type getType() { return TYPE; }
  static Class paletteManagerClass;

  /**
   * Uses the cached class to find the module that each command receives together with its
   * colorChooser.managePalette key.
   */
  private static BModule module = Sys.getModuleForClass(paletteManagerClass == null ? (paletteManagerClass = classForName("com.tridium.workbench.colorchooser.BPaletteManager")) : paletteManagerClass);

  private static Lexicon lex = Lexicon.make("wbutil");

  /**
   * A raw list of BBrush values, cast back to BBrush by the renderer and by openInDialog.
   */
  private ArrayList list = new ArrayList();
  private Model model;
  private Remove remove;
  private MoveUp moveUp;
  private MoveDown moveDown;
}
