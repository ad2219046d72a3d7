/*
 * Edits a gx:Brush value inside a table cell, drawing a swatch of the brush, a short text label
 * and a drop-down button. Clicking the drop-down opens a menu of four commands: pick a solid
 * color, a gradient or an image brush through dialogs, or reset to the null brush. Clicking the
 * swatch reopens the editor that matches the current paint. doSolid, doGradient, doImage and
 * doNull each replace the private brush field, mark the cell modified and relay out the cell, and
 * doLayout rebuilds the swatch and label from that field. doSaveValue simply returns the field, so
 * the last edit is what gets saved.
 */
package com.tridium.workbench.celleditors;

import com.tridium.ui.theme.Theme;
import com.tridium.workbench.colorchooser.BBrushSwatch;
import com.tridium.workbench.colorchooser.BColorChooser;
import com.tridium.workbench.colorchooser.BGradientEditor;
import com.tridium.workbench.colorchooser.BImageEditor;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.celleditor.BWbCellEditor;

@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "gx:Brush"))
public class BBrushCE
  extends BWbCellEditor
  implements BMenu.MenuCloseListener
{

////////////////////////////////////////////////////////////////
// Public API
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public BBrushCE()
  {
    add("swatch", swatch = new BBrushSwatch());
    add("label",  label  = new BLabel());
    label.setHalign(BHalign.left);

    // SwatchController is an inner class, so its mousePressed can reach this editor's brush field
    // and edit methods.
    swatch.setController(controller = new SwatchController());

    // The menu is built once and reused for every drop-down click.
    menu = new BMenu();
    menu.add(null, new SolidCommand(this));
    menu.add(null, new GradientCommand(this));
    menu.add(null, new ImageCommand(this));
    menu.add(null, new NullCommand(this));
  }

////////////////////////////////////////////////////////////////
// BWbCellEditor overrides
////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject newValue, Context cx)
    throws Exception
  {
    super.doLoadValue(newValue, cx);
    // The loaded brush becomes the working value that the edit methods replace.
    brush = (BBrush)newValue;
  }

  protected BObject doSaveValue(BObject oldValue, Context cx)
    throws CannotSaveException, Exception
  {
    // Returns the brush from the last edit, or the loaded brush if nothing was edited.
    return brush;
  }

////////////////////////////////////////////////////////////////
// BWidget overrides
////////////////////////////////////////////////////////////////

  public void computePreferredSize()
  {
    setPreferredSize(120, 10);
  }

  public void doLayout(BWidget[] kids)
  {
    // The swatch is a square sized to the cell height, e.g. a cell 20 high gives bw 20 and bh 16.
    double w = getWidth(), h = getHeight(), bw = h, bh = h-4;
    BBrush brush = this.brush;

    swatch.setBrush(brush);
    if (brush == null || brush.isNull())
    {
      label.setText("(default)");
    }
    else
    {
      BBrush.Paint paint = brush.getPaint();
      if      (paint instanceof BBrush.Solid)    label.setText(((BBrush.Solid)paint).getColor().toString());
      else if (paint instanceof BBrush.Gradient) label.setText("(gradient)");
      else if (paint instanceof BBrush.Image)    label.setText("(image)");
    }

    swatch.setBounds(    2, 2, bw, bh);
    // The label sits right of the swatch and leaves room for the drop-down button: a cell 120 wide
    // and 20 high gives a label starting at 26 and 120-20-20-12 = 68 wide.
    label .setBounds(bw+6, 3, w-bw-bw-12, bh);

    // The button hit box is recomputed on each layout; with width 120 and height 20 it spans x 99
    // to 117 and y 3 to 17.
    button.set(w-bw-1, 3, bw-2, bh-2);
  }

  public void paint(Graphics g)
  {
    paintBackground(g);
    paintChild(g, label);
    paintChild(g, swatch);

    // Read-only cells draw no drop-down button, and mousePressed ignores clicks on them.
    if (!isReadonly())
      Theme.dropDown().paintButton(g, this, button, menu.isOpen());
  }

  public void menuClosed(BMenu m)
  {
    // Repaints so the drop-down button is drawn in its closed state again.
    repaint();
  }

  public void mousePressed(BMouseEvent e)
  {
    // cellSelected runs before the read-only check, so read-only cells can still be selected.
    cellSelected();

    if (isReadonly()) return;

    if (e.isButton1Down() && button.contains(e.getX(), e.getY()))
    {
      menu.computePreferredSize();
      // Right-aligns the menu with the button's right edge and opens it just below the button.
      double x = button.x + button.width - menu.getPreferredWidth() + 2;
      double y = button.y + button.height + 1;
      menu.open(this, x, y);
      repaint();
    }
    else
    {
      // Clicks outside the button go to the swatch controller.
      controller.mousePressed(e);
    }
  }

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  void doSolid()
  {
    BBrush b = brush;

    BColor c = null;
    BBrush.Paint paint = b.getPaint();
    // A null brush or a non-solid paint opens the chooser with no starting color; otherwise the
    // chooser starts from the current color.
    if (b.isNull() || !(paint instanceof BBrush.Solid))
    {
      c = BColorChooser.openInDialog(this);
    }
    else
    {
      BColor oldc = ((BBrush.Solid)paint).getColor();
      c = BColorChooser.openInDialog(this, oldc);
    }

    // Nothing changes when the chooser returns null.
    if (c != null)
    {
      brush = c.toBrush();
      setModified();
      relayout();
    }
  }

  void doGradient()
  {
    BBrush b = brush;
    BBrush c;
    BBrush.Paint paint = b.getPaint();
    // Only an existing gradient is handed to the editor; any other paint starts it from
    // BBrush.NULL.
    if (paint instanceof BBrush.Gradient)
    {
      c = BGradientEditor.openInDialog(this, b);
    }
    else
    {
      c = BGradientEditor.openInDialog(this, BBrush.NULL);
    }
    if (c != null)
    {
      brush = c;
      setModified();
      relayout();
    }
  }

  void doImage()
  {
    BBrush b = brush;
    BBrush c;
    BBrush.Paint paint = b.getPaint();
    if (paint instanceof BBrush.Image)
    {
      c = BImageEditor.openInDialog(this, b);
    }
    else
    {
      c = BImageEditor.openInDialog(this, BBrush.NULL);
    }

    if (c != null)
    {
      BBrush.Paint p = c.getPaint();
      // A chosen image is synced and its base ord set to the shell's active ord before the brush
      // is stored.
      if (p instanceof BBrush.Image)
      {
        BImage img = ((BBrush.Image)p).getImage();
        img.sync();
        img.setBaseOrd(BWbShell.getWbShell(this).getActiveOrd());
      }
      brush = c;
      setModified();
      relayout();
    }
  }

  /**
   * Needs no dialog: the brush is reset to BBrush.NULL, which doLayout labels (default).
   */
  void doNull()
  {
    brush = BBrush.NULL;
    setModified();
    relayout();
  }

////////////////////////////////////////////////////////////////
// SwatchController
////////////////////////////////////////////////////////////////

  class SwatchController
    extends BBrushSwatch.Controller
  {
    public void mousePressed(BMouseEvent e)
    {
      if (isReadonly()) return;

      if (e.isButton1Down())
      {
        // Paint types other than Solid, Gradient and Image get no editor from a swatch click.
        BBrush.Paint paint = brush.getPaint();
        if (paint instanceof BBrush.Solid)    doSolid();
        else if (paint instanceof BBrush.Gradient) doGradient();
        else if (paint instanceof BBrush.Image)    doImage();
      }
      else if (e.isButton3Down())
      {
        // A right click shows the cell's popup menu instead of an editor.
        cellPopup(e);
      }
    }
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  static class SolidCommand
    extends Command
  {
    public SolidCommand(BBrushCE ce)
    {
      // The command labels are fixed strings, not lexicon keys.
      super(ce, "Solid");
      this.ce = ce;
    }

    public CommandArtifact doInvoke() { ce.doSolid(); return null; }

    private final BBrushCE ce;
  }

  static class GradientCommand
    extends Command
  {
    public GradientCommand(BBrushCE ce)
    {
      super(ce, "Gradient");
      this.ce = ce;
    }

    public CommandArtifact doInvoke() { ce.doGradient(); return null; }

    private final BBrushCE ce;
  }

  static class ImageCommand
    extends Command
  {
    public ImageCommand(BBrushCE ce)
    {
      super(ce, "Image");
      this.ce = ce;
    }

    public CommandArtifact doInvoke() { ce.doImage(); return null; }

    private final BBrushCE ce;
  }

  static class NullCommand
    extends Command
  {
    public NullCommand(BBrushCE ce)
    {
      super(ce, "Null/Default");
      this.ce = ce;
    }

    public CommandArtifact doInvoke() { ce.doNull(); return null; }

    private final BBrushCE ce;
  }

////////////////////////////////////////////////////////////////
// Static Helpers
////////////////////////////////////////////////////////////////

  static Class loadClass(String classname)
  {
    // Turns a checked ClassNotFoundException into a NoClassDefFoundError for use in the static
    // TYPE initializer.
    try { return Class.forName(classname); }
    catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private BBrush brush;
  private BBrushSwatch swatch;
  private BLabel label;
  private BMenu menu;
  private SwatchController controller;
  /**
   * Hit box of the drop-down button, set in doLayout and tested in mousePressed.
   */
  private RectGeom button = new RectGeom();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE;
  static { TYPE = Sys.loadType(BBrushCE.brushCEClass == null ? brushCEClass = loadClass("com.tridium.workbench.celleditors.BBrushCE") : BBrushCE.brushCEClass); }
  static Class  brushCEClass;
}
