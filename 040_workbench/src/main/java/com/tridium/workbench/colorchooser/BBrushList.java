package com.tridium.workbench.colorchooser;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BScrollPane;

/**
  * BBrushList is layout used for a list of brush swatches.
  */
public class BBrushList
  extends BWidget
{
  /**
   * Every Baja type registers its Type once, at class load.
   */
  public static final Type TYPE = Sys.loadType(BBrushList.class);
  public Type getType() { return TYPE; }

  private Controller controller = new Controller();
  /** The number of columns to display */
  private int cols = 8;
  /** The width of a swatch */
  private double swatchWidth = 15.0;
  /** The height of a swatch */
  private double swatchHeight = 15.0;

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public static BWidget makeScroll(BBrush[] list)
  {
    return makeScroll(list, null);
  }

  public static BWidget makeScroll(BBrush[] list, Controller control)
  {
    BBrushList l = new BBrushList(list);
    // A null controller keeps the default, whose swatchPressed does nothing.
    if (control != null) l.setController(control);
    BScrollPane scroll = new BScrollPane(l);
    return new BBorderPane(scroll, BBorder.inset, BInsets.make(0, 0, 0, 0));
  }

  /** Constructor */
  public BBrushList()
  {
  }

  /** Constructor */
  public BBrushList(BBrush[] brushList)
  {
    setList(brushList);
  }

////////////////////////////////////////////////////////////////
// Layout
////////////////////////////////////////////////////////////////

  /** set the brushes to display in the list */
  public void setList(BBrush[] brushes)
  {
    // Replacing the list drops every earlier swatch. brushes must not be null.
    removeAll();

    for (int i = 0; i < brushes.length; i++)
    {
      BBrushSwatch swatch = new BBrushSwatch(brushes[i]);
      // Each swatch gets its own SubController, so a press can report which swatch was hit.
      swatch.setController(new SubController(swatch));
      add(null, swatch);
    }
  }

  /** set the number of columns to display in the layout */
  public void setColumns(int n) { cols  = n; }

  /** set the preferred width and height of the swatches */
  public void setSwatchSize(double w, double h)
  {
    swatchWidth  = w;
    swatchHeight = h;
  }

  /** Controller for handling mouse events */
  public Controller getController() { return controller;  }

  /** Controller for handling mouse events */
  public void setController(Controller c) { controller = c; }

  /** Compute the preferred size based on the default size
      multiplied by the number of columns and number of rows */
  public void computePreferredSize()
  {
    BWidget[] kids = getChildWidgets();
    // Rounds rows up. cols must be at least 1, or the division throws. For example, 17 swatches in
    // 8 columns give 2 full rows plus 1 partial row, so 3 rows.
    int rows = kids.length / cols;
    if (kids.length % cols > 0) rows++;
    // Neighbours overlap by one pixel, so with the default 15x15 swatches, 8 columns and 3 rows
    // this is 14*8+1 = 113 by 14*3+1 = 43.
    this.setPreferredSize(
      (swatchWidth-1.) * cols + 1.,
      (swatchHeight-1.) * rows + 1.);
  }

  /** Arrange the the swatches in the list */
  public void doLayout(BWidget[] kids)
  {
    for (int i=0; i<kids.length; ++i)
    {
      // Row i starts at child i*cols. Rows past the last child place nothing.
      int index = i*cols;
      for (int c=0; c<cols && index+c<kids.length; ++c)
      {
        BWidget kid = kids[index+c];
        // Stepping by size minus one makes adjacent swatches share their one-pixel outline. This
        // matches computePreferredSize.
        kid.setBounds(c*(swatchWidth-1.), i*(swatchHeight-1.), swatchWidth, swatchHeight);
      }
    }
  }

  /** Assert BBrushSwatch type */
  public boolean isChildLegal(BComponent kid)
  {
    if (!super.isChildLegal(kid)) return false;
    // Only swatches may be children.
    return kid instanceof BBrushSwatch;
  }

////////////////////////////////////////////////////////////////
//
////////////////////////////////////////////////////////////////

  class SubController
    extends BBrushSwatch.Controller
  {
    private BBrushSwatch swatch;
    public SubController(BBrushSwatch sw) { swatch = sw; }
    public void mousePressed(BMouseEvent event)
    {
      // Reads the list's controller at press time, so a later setController still receives
      // presses.
      controller.swatchPressed(swatch);
    }
  }

////////////////////////////////////////////////////////////////
//
////////////////////////////////////////////////////////////////

  public static class Controller
  {
    public void swatchPressed(BBrushSwatch swatch)
    {
    }
  }

}
