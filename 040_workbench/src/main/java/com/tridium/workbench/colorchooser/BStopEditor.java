/*
 * Edits an array of gradient stops. A bar previews the gradient, a pentagon marker sits under each
 * stop's offset, and a side panel holds an offset field, a color swatch and a remove button.
 * Pressing a marker focuses that stop, and pressing elsewhere adds a stop at that percent.
 * Dragging moves the focused stop and re-sorts the array; releasing after dragging outside the
 * widget vertically removes the stop. Every edit goes through the focus index, nulls the cached
 * markers so paint rebuilds them, and ends in the setModified action, which repaints.
 */
package com.tridium.workbench.colorchooser;

import com.tridium.ui.theme.Theme;

import java.util.Arrays;
import java.util.Comparator;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.gx.PolygonGeom;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

public class BStopEditor
  extends BWidget
{

//region Registry
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>setModified</code> action.
   * @see com.tridium.workbench.colorchooser.BStopEditor#setModified
   */
  public static final Action setModified = newAction(0, null);

  /**
   * Invoke the <code>setModified</code> action.
   * @see com.tridium.workbench.colorchooser.BStopEditor#setModified
   */
  public void setModified() { invoke(setModified, null, null); }

  /**
   * Slot for the <code>offsetChanged</code> action.
   * @see com.tridium.workbench.colorchooser.BStopEditor#offsetChanged
   */
  public static final Action offsetChanged = newAction(0, null);

  /**
   * Invoke the <code>offsetChanged</code> action.
   * @see com.tridium.workbench.colorchooser.BStopEditor#offsetChanged
   */
  public void offsetChanged() { invoke(offsetChanged, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStopEditor.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//endregion Registry

  
  public BStopEditor() { throw new IllegalStateException(); }

  /**
   * Stores the given array itself, so sorting and recoloring act on it in place until an add or
   * remove replaces it. The text field's textModified event is linked to the offsetChanged action.
   */
  public BStopEditor(BBrush.Stop[] stops)
  {
    colorSwatch = new BBrushSwatch();
    colorSwatch.setController(new Controller());

    BGridPane gp = new BGridPane(3);
    gp.add(null, new BLabel(getText("offset")));
    gp.add(null, offsetField = new BTextField("", 6));
    gp.add(null, new BLabel("%"));
    gp.add(null, new BLabel(getText("color")));
    gp.add(null, new BBorderPane(colorSwatch, BBorder.inset, BInsets.make(0,0,0,0)));
    gp.add(null, new BNullWidget());

    BButton remove = new BButton(removeCommand = new RemoveCommand(this, this));
    remove.setButtonStyle(BButtonStyle.toolBar);

    BGridPane grid = new BGridPane(1);
    grid.add(null, gp);
    grid.add(null, remove);
    
    add(null, bar = new BBrushSwatch());
    add(null, controls = grid);
    
    setStops(stops);

    linkTo(offsetField, BTextField.textModified, offsetChanged);
  }
  
  
  public void computePreferredSize()
  {
    offsetField.computePreferredSize();
    colorSwatch.setPreferredSize(offsetField.getPreferredWidth()-2, offsetField.getPreferredHeight()-2);
    controls.computePreferredSize();
    // Reserves 320 pixels for the bar and markers beside the controls, and keeps a height of at
    // least 40.
    setPreferredSize(320+controls.getPreferredWidth(), Math.max(40, controls.getPreferredHeight()));
  }


  public void doLayout(BWidget[] kids)
  {
    double w = getWidth();
    double h = getHeight();
    
    offsetField.computePreferredSize();
    colorSwatch.setPreferredSize(offsetField.getPreferredWidth()-2, offsetField.getPreferredHeight()-2);

    BWidget ep = this.controls;
    ep.computePreferredSize();
    // The controls are pinned to the top right at their preferred size, and the bar takes what
    // remains on the left.
    ep.setBounds(w-ep.getPreferredWidth(), 0, ep.getPreferredWidth(), ep.getPreferredHeight());

    double cw = w-(20+ep.getPreferredWidth());
    // The bar leaves 21 pixels below it, where the markers are drawn: each marker spans from bar
    // height+2 to bar height+17.
    bar.setBounds(5, 0, cw-11, h-21);
    markers = null;
  }
  
  
  public void paint(Graphics g)
  {
    getWidth();
    getHeight();
    bar.setBrush(BBrush.makeLinearGradient(stops));
    paintChild(g, bar);
    
    if (markers == null)
      makeMarkers();
    
    for(int i=0; i<markers.length; i++)
    {
      // While the focused stop is dragged outside, its marker is hidden to show that releasing
      // will delete it.
      if (i == focus && out) continue;

      g.setBrush(stops[i].getColor());
      g.fill(markers[i]);
      g.setBrush(Theme.widget().getControlForeground());
      g.stroke(markers[i]);

      // render 3d-style
      double[] x = markers[i].x();
      double[] y = markers[i].y();
      
      // Vertices run from 0 at the top tip, through 1 and 2 down the right side, to 3 and 4 on the
      // left. The highlight is drawn on the upper-left edges and the shadow on the right and
      // bottom edges.
      g.setBrush(Theme.widget().getControlHighlight());
      g.strokeLine(x[0]  , y[0]+1, x[4]+1, y[4]  );
      g.strokeLine(x[4]+1, y[4]  , x[3]+1, y[3]-1);
      
      g.setBrush(Theme.widget().getControlShadow());
      g.strokeLine(x[3]+1, y[3]-1, x[2]-1, y[2]-1);
      g.strokeLine(x[2]-1, y[2]-1, x[1]-1, y[1]  );
      g.strokeLine(x[1]-1, y[1]  , x[0]  , y[0]+1);
      
      if (i == focus)
      {
        // Pushes each vertex one pixel outward, so the selection outline surrounds the marker.
        y[0]-=1;
        x[1]+=1;
        x[2]+=1;
        y[2]+=1;
        x[3]-=1;
        y[3]+=1;
        x[4]-=1;
        
        selection.set(x, y, 5);
        g.setBrush(selectionBrush);
        g.stroke(selection);
      }
    }
    
    paintChild(g, controls);
  }
  
  
  private void makeMarkers()
  {
    markers = new PolygonGeom[stops.length];
    
    for (int i=0; i<stops.length; i++)
    {
      // With the bar at x 5 and width 200, an offset of 50 places the tip at x 105. The pentagon
      // is 10 pixels wide and 15 tall.
      double x = toScreen(stops[i].getOffset());
      double y = bar.getHeight()+2;
      
      double[] rx = new double[] {x, x+5, x+5, x-5, x-5};
      double[] ry = new double[] {y, y+5, y+15, y+15, y+5};
      markers[i] = new PolygonGeom(rx,ry,5);
    }
  }
  
  
  public BBrush.Stop[] getStops()                               { return stops; }
  public void          setStops(BBrush.Stop[] stops)            { this.stops = stops; updateControls(); }
  
  
  /**
   * indexOf reads the markers that paint builds. A press that misses every marker adds a stop at
   * that percent and focuses it.
   */
  public void mousePressed(BMouseEvent e)                       { focus = indexOf(e.getX(), e.getY());
                                                                  if (focus == -1) focus = addStop(toPercent(e.getX()));
                                                                  updateControls();
                                                                  repaint();
                                                                }
  public void mouseReleased(BMouseEvent e)                      { out = false;

                                                                  // contains is tested with x fixed at 0, so only the
                                                                  // vertical position decides whether the drag ended
                                                                  // outside.
                                                                  if (!drag || contains(0, e.getY()))
                                                                    setModified();
                                                                  else
                                                                  {
                                                                    drag = false;
                                                                    // RemoveCommand deletes nothing when two or fewer
                                                                    // stops remain.
                                                                    removeCommand.invoke();
                                                                  }
                                                                }
  public void mouseDragged(BMouseEvent e)                       { if (focus == -1) return;
                                                                  
                                                                  // The hidden-marker state is only entered when more
                                                                  // than two stops exist, matching the rule
                                                                  // RemoveCommand applies.
                                                                  out = stops.length > 2 && !contains(0, e.getY());
                                                                  drag = true;
                                                                  
                                                                  stops[focus] = BBrush.stop(toPercent(e.getX()), stops[focus].getColor());
                                                                  // Keeps the moved stop's reference so the loop below
                                                                  // can find its new index after sorting. With offsets
                                                                  // 0, 30, 60, 100, dragging index 1 to 70 gives 0,
                                                                  // 60, 70, 100, and focus becomes 2.
                                                                  BBrush.Stop f = stops[focus];

                                                                  Arrays.sort(stops, sorter);

                                                                  for(int i=0; i<stops.length; i++)
                                                                    if (stops[i] == f) focus = i;

                                                                  markers = null;
                                                                  updateControls();
                                                                  repaint();
                                                                }


  private void updateControls()
  {
    // A focus of -1 or past the end leaves the field and swatch showing their previous values.
    if (focus == -1 || focus >= stops.length)
    {
      return;
    }
    
    offsetField.setText(Double.toString(stops[focus].getOffset()));
    colorSwatch.setBrush(stops[focus].getColor().toBrush());
  }
  
  
  private int addStop(double offset)
  {
    // The new stop is appended, then sorted into place. Arrays.sort keeps equal offsets in their
    // existing order, so a stop added at an existing offset lands after that stop.
    BBrush.Stop f = BBrush.stop(offset, BColor.red);
    BBrush.Stop[] stops = new BBrush.Stop[this.stops.length + 1];
    
    for (int i=0; i<this.stops.length; i++)
      stops[i] = this.stops[i];
      
    stops[stops.length-1] = f;
    
    Arrays.sort(stops, sorter);
    setStops(stops);
    markers = null;

    for (int i=0; i<stops.length; i++)
    {
      if (this.stops[i] == f)
      {
        // The new stop takes its neighbour's color, the previous one or the next one when it is
        // first, so adding it does not change the gradient. With stops 0 black and 100 white, a
        // click at 25 adds a black stop at index 1.
        BBrush.Stop g = (i>0)?this.stops[i-1]:this.stops[i+1];
        this.stops[i] = BBrush.stop(this.stops[i].getOffset(), g.getColor());
        return i;
      }
    }
    
    return - 1;
  }


  private void removeStop(int num)
  {
    BBrush.Stop[] stops = new BBrush.Stop[this.stops.length-1];

    // Copies every stop except index num, so the result is one shorter.
    for (int i=0, j=0; j<this.stops.length; j++)
    {
      if (j<num)
        stops[i++] = this.stops[j];
      else
      if (j>num)
        stops[i++] = this.stops[j];
    }

    setStops(stops);
    markers = null;
  }
  
  
  private int indexOf(double x, double y)
  {
    for (int i=0; i<markers.length; i++)
      if (markers[i].contains(x, y))
        return i;
      
    return -1;
  }
  
  
  private double toPercent(double x)
  {
    // Positions left or right of the bar clamp to 0 or 100. With the bar at x 5 and width 200, x
    // 55 gives 25 before BGradientEditor.round is applied.
    if (x < bar.getX()) return 0;
    if (x > bar.getX()+bar.getWidth()) return 100;
    return BGradientEditor.round(((x - bar.getX()) / bar.getWidth()) * 100.0);
  }
  
  
  private double toScreen(double percent)
  {
    return bar.getX() + ((percent/100.0)*bar.getWidth());
  }

  
  class Controller
    extends BBrushSwatch.Controller
  {
    /**
     * Opens the color chooser with the focused stop's color. A null result leaves the stop
     * untouched.
     */
    public void mousePressed(BMouseEvent e)
    {
      if (focus == -1) return;
      
      BColor c = BColorChooser.openInDialog(BStopEditor.this, stops[focus].getColor());
      
      if (c != null)
      {
        stops[focus] = BBrush.stop(stops[focus].getOffset(), c);
        colorSwatch.setBrush(c.toBrush());
        setModified();
      }
    }
    /**
     * swatch is the swatch this controller is attached to; it shows the dropper cursor while
     * hovered.
     */
    public void mouseEntered(BMouseEvent e) { swatch.setMouseCursor(MouseCursor.dropper); }
    public void mouseExited(BMouseEvent e) { swatch.setMouseCursor(MouseCursor.normal); }
  }
  
  
  class Sorter
    implements Comparator          
  {
    public boolean equals(Object x)   { return false; }
    /**
     * Orders stops by ascending offset, and returns 0 for equal offsets so a stable sort keeps
     * their order.
     */
    public int compare(Object x, Object y)
    {
      double i = ((BBrush.Stop)x).getOffset();
      double j = ((BBrush.Stop)y).getOffset();
      if (i < j) return -1;
      if (i == j) return 0;
      return 1;
    }
  }

  static class RemoveCommand
    extends Command
  {
    RemoveCommand(BStopEditor editor, BWidget widget) { super(widget, getText("remove")); this.editor = editor; }
    private final BStopEditor editor;
    public BImage getIcon() { return removeIcon; }
    public CommandArtifact doInvoke()
    {
      // Only acts when a stop is focused and more than two stops remain. Focus then moves to the
      // previous stop, so removing index 0 gives -1, which is clamped to 0.
      if (editor.focus != -1 && editor.stops.length > 2)
      {
        editor.removeStop(editor.focus);
        editor.focus--;
        if (editor.focus < 0) editor.focus = 0;
        editor.updateControls();
        editor.setModified();
      }
      
      return null;
    }
  }

  public void doSetModified()                                   { repaint(); }
  
  public void doOffsetChanged()
  {
    try
    {
      // Text that does not parse throws and is ignored, so in-between input such as an empty field
      // changes nothing. Parsed values are clamped to 0..100 and re-sorted like a drag.
      double d = Double.parseDouble(offsetField.getText());
      
      if (d < 0) d = 0;
      if (d > 100) d = 100;
      
      stops[focus] = BBrush.stop(d, stops[focus].getColor());
      
      BBrush.Stop f = stops[focus];

      Arrays.sort(stops, sorter);

      for(int i=0; i<stops.length; i++)
        if (stops[i] == f) focus = i;

      markers = null;
      setModified();
    }
    catch(Exception e) {}
  }
  
  private static BImage removeIcon = BImage.make("module://icons/x16/delete.png");
  
  private Sorter sorter = new Sorter();

  private static BBrush selectionBrush = BColor.make(0xff00).toBrush();
  
  /**
   * Texts come from the wbutil lexicon under a gradientEditor. prefix; getText("offset") looks up
   * gradientEditor.offset.
   */
  private static Lexicon lexicon = Lexicon.make("wbutil");
  private static String getText(String key)  { return lexicon.getText("gradientEditor." + key); }
  
  private BBrush.Stop[] stops;
  /**
   * A null value means the markers must be rebuilt from the current stops and bar geometry on the
   * next paint.
   */
  private PolygonGeom[] markers = null;
  private PolygonGeom selection = new PolygonGeom();
  private boolean drag = false;
  /**
   * Starts at 0, so the first stop is selected and shown in the controls from construction on.
   */
  private int focus = 0;
  /**
   * True while the focused stop is dragged outside vertically; its marker is then hidden.
   */
  private boolean out = false;
  private BBrushSwatch bar;
  private BWidget controls;
  private BTextField offsetField;
  private BBrushSwatch colorSwatch;
  private RemoveCommand removeCommand;
}
