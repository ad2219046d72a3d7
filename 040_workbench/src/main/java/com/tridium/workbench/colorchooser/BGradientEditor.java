/*
 * Builds an editor panel for a linear or radial gradient brush, with two toggle buttons to choose
 * the kind, percent fields for center, focal point and radius, an angle field, and a stop editor.
 * A change to any field, or to the stops, fires the updateSwatch action. That action rebuilds the
 * brush from the current values and repaints the preview swatch. openInDialog shows the editor in
 * an OK/Cancel dialog and returns the swatch's brush only on OK. The two toggle commands reach
 * back into the editor's fields to enable the inputs for the chosen mode and to clear the other
 * toggle.
 */
package com.tridium.workbench.colorchooser;

import javax.baja.gx.BBrush;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Point;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

/**
 * BGradientEditor is used for editing gradients
 */
public class BGradientEditor
  extends BEdgePane
{

  /** Rebuilds the preview brush from the current field values */
  public static final Action updateSwatch = newAction(0, null);
  /**
   * Invoking the action runs doUpdateSwatch, which is the single place the preview brush is
   * rebuilt.
   */
  public void updateSwatch() { invoke(updateSwatch, null, null); }

  public static final Type TYPE = Sys.loadType(BGradientEditor.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public static BBrush openInDialog(BWidget context, BBrush brush)
  {
    // The result comes from the preview swatch, so whatever doUpdateSwatch last built is what the
    // caller gets.
    BGradientEditor editor = new BGradientEditor(brush);
    // Only a dialog result of OK returns the edited brush. Any other result returns null.
    if (BDialog.OK == BDialog.open(context, getText("gradientEditor"), new BBorderPane(editor), BDialog.OK_CANCEL))
      return editor.swatch.getBrush();
    else return null;
  }

  public BGradientEditor()
  {
    this(BBrush.NULL);
  }

  /** Constructor */
  public BGradientEditor(BBrush b)
  {
    super();

    // A null brush is replaced by the default linear red-to-navy gradient, so the cast below
    // always receives a gradient paint in that case.
    brush = b.isNull() ? defaultBrush : b;
    // The given brush must carry a gradient paint, otherwise this cast throws ClassCastException.
    BBrush.Gradient g = (BBrush.Gradient)brush.getPaint();

    // ToggleCommand buttons
    BToggleButton linearBtn = new BToggleButton(linCommand = new LinearCommand(this, this));
    // Both commands are stored in fields before any use, because each one's doInvoke reads the
    // other through the owner.
    BToggleButton radialBtn = new BToggleButton(radCommand = new RadialCommand(this, this));
    linearBtn.setPadding(BInsets.make(5, 5, 5, 5));
    radialBtn.setPadding(BInsets.make(5, 5, 5, 5));
    BGridPane ltbPane = new BGridPane(2);
    // A negative gap draws the two toggle buttons one unit into each other, so they sit as one
    // joined group.
    ltbPane.setColumnGap(-1);

    ltbPane.add(null, linearBtn);
    ltbPane.add(null, radialBtn);

    // Center and radius table
    BGridPane centerTable = new BGridPane(3);
    // Each row has three cells: a label, a field seeded with 50, and a percent sign.
    centerTable.add(null, new BLabel(getText("centerX")));
    centerTable.add(null, centerX = new BTextField("50", 6));
    centerTable.add(null, new BLabel("%"));
    centerTable.add(null, new BLabel(getText("centerY")));
    centerTable.add(null, centerY = new BTextField("50", 6));
    centerTable.add(null, new BLabel("%"));
    centerTable.add(null, new BLabel(getText("radius")));
    centerTable.add(null, radius = new BTextField("50", 6));
    centerTable.add(null, new BLabel("%"));

    // Focus table
    BGridPane focusPane = new BGridPane(3);
    focusPane.add(null, new BLabel(getText("focalX")));
    focusPane.add(null, focalX = new BTextField("50", 6));
    focusPane.add(null, new BLabel("%"));
    focusPane.add(null, new BLabel(getText("focalY")));
    focusPane.add(null, focalY = new BTextField("50", 6));
    focusPane.add(null, new BLabel("%"));
    focusPane.add(null, new BLabel(getText("angle")));
    // The angle row has only a label and a field, with no percent sign, and defaults to 0.
    focusPane.add(null, angle = new BTextField("0", 6));

    // Radial table and focus table
    BGridPane radialPane = new BGridPane(2);
    radialPane.setColumnGap(20);
    radialPane.add(null, centerTable);
    radialPane.add(null, focusPane);

    // global preview swatch
    swatch = new BBrushSwatch(brush);
    swatch.setPreferredSize(80, 80);

    // One row of three cells: the preview swatch, the radial and focus tables, and the mode
    // buttons, all aligned to the top.
    BGridPane gb = new BGridPane(3);
    gb.setRowAlign(BValign.top);
    gb.setColumnGap(20);
    gb.add(null, swatch);
    gb.add(null, radialPane);
    gb.add(null, ltbPane);

    BGridPane holder = new BGridPane(1);
    holder.setColumnAlign(BHalign.fill);
    // The single column is stretched, so the stop editor below spans the full width of the panel.
    holder.setStretchColumn(0);
    holder.setRowGap(20);
    holder.add(null, gb);
    // The stop editor starts from the brush's stops, and doUpdateSwatch reads them back from it on
    // every rebuild.
    holder.add(null, stopEditor = new BStopEditor(g.getStops()));

    setCenter(holder);

    // wire up events

    linkTo(centerX, BTextField.textModified, updateSwatch);
    linkTo(centerY, BTextField.textModified, updateSwatch);
    linkTo(focalX,  BTextField.textModified, updateSwatch);
    linkTo(focalY,  BTextField.textModified, updateSwatch);
    linkTo(radius,  BTextField.textModified, updateSwatch);
    linkTo(angle,   BTextField.textModified, updateSwatch);
    linkTo(stopEditor, BStopEditor.setModified, updateSwatch);

    // populate
    if (g instanceof BBrush.LinearGradient)
    {
      // For a linear brush only the angle is loaded; the center, focal and radius fields keep
      // their 50 defaults.
      angle.setText(Double.toString(((BBrush.LinearGradient)g).getAngle()));
      linCommand.invoke();
    }
    else
    {
      // Any gradient that is not linear is treated as radial, and its center, focal point and
      // radius are copied into the fields.
      BBrush.RadialGradient rg = (BBrush.RadialGradient)g;
      centerX.setText(Double.toString(rg.getCenter().x));
      centerY.setText(Double.toString(rg.getCenter().y));
      focalX.setText(Double.toString(rg.getFocal().x));
      focalY.setText(Double.toString(rg.getFocal().y));
      radius.setText(Double.toString(rg.getRadius()));
      // Invoking the toggle sets the mode, enables the matching fields and builds the first
      // preview.
      radCommand.invoke();
    }
  }

  /**
   * The mode is decided only by the linear toggle: whenever it is not selected, the radial branch
   * runs.
   */
  public void doUpdateSwatch()
  {
    if (linCommand.isSelected())
    {
      // Text that does not parse counts as 0, so typing "abc" into the angle gives a 0-degree
      // gradient instead of an error.
      double newAngle = stringToDouble(angle.getText());
      brush = BBrush.makeLinearGradient(stopEditor.getStops(), 1, newAngle);
    }
    else
    {
      double newX     = stringToDouble(centerX.getText());
      double newY     = stringToDouble(centerY.getText());
      double newFX    = stringToDouble(focalX.getText());
      double newFY    = stringToDouble(focalY.getText());
      double newRad   = stringToDouble(radius.getText());
      // Center and focal point are taken from the percent fields, e.g. centers of 50 and 50 with a
      // radius of 50 are passed as Point(50, 50) and 50.
      brush = BBrush.makeRadialGradient(stopEditor.getStops(), 1, new Point(newX, newY), newRad, new Point(newFX, newFY));
    }

    // setBrush only stores the brush, so repaint is needed before the preview shows the change.
    swatch.setBrush(brush);
    swatch.repaint();
  }

////////////////////////////////////////////////////////////////
//
////////////////////////////////////////////////////////////////

  public static double round(double value)
  {
    // Rounds to two decimal places: 1.2345 becomes 123.45, rounds to 123, and is divided back to
    // 1.23.
    return Math.round(value * 100.0) / 100.0;
  }

  /** Parse a double, returning 0 if the text is not a number */
  public static double stringToDouble(String s)
  {
    // Any parse failure, including a null argument, leaves d at 0, e.g. "12.5" gives 12.5 and "x"
    // gives 0.
    double d = 0;
    try
    {
      d = Double.parseDouble(s);
    }
    catch (Exception te) {}

    return d;
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  static class NewCommand extends Command
  {
    NewCommand(BGradientEditor editor, BWidget context)
    {
      super(context, getText("new"));
      owner = editor;
    }

    public BImage getIcon() { return newIcon; }
    public CommandArtifact doInvoke()
    {
      return null;
    }

    private final BGradientEditor owner;
  }

  static class DuplicateCommand extends Command
  {
    DuplicateCommand(BGradientEditor editor, BWidget context)
    {
      super(context, getText("duplicate"));
      owner = editor;
    }

    public BImage getIcon() { return dupIcon; }
    public CommandArtifact doInvoke()
    {
      return null;
    }

    private final BGradientEditor owner;
  }

  static class SaveCommand extends Command
  {
    SaveCommand(BGradientEditor editor, BWidget context)
    {
      super(context, getText("save"));
      owner = editor;
    }

    public BImage getIcon() { return saveIcon; }
    public CommandArtifact doInvoke()
    {
      return null;
    }

    private final BGradientEditor owner;
  }

  static class SaveAsCommand extends Command
  {
    SaveAsCommand(BGradientEditor editor, BWidget context)
    {
      super(context, getText("saveAs"));
      owner = editor;
    }

    public BImage getIcon() { return saveAsIcon; }
    public CommandArtifact doInvoke()
    {
      return null;
    }

    private final BGradientEditor owner;
  }

  static class RemoveCommand extends Command
  {
    RemoveCommand(BGradientEditor editor, BWidget context)
    {
      super(context, getText("remove"));
      owner = editor;
    }

    public BImage getIcon() { return removeIcon; }
    public CommandArtifact doInvoke()
    {
      return null;
    }

    private final BGradientEditor owner;
  }

  static class LinearCommand extends ToggleCommand
  {
    LinearCommand(BGradientEditor editor, BWidget context)
    {
      super(context, null);
      owner = editor;
    }

    public BImage getIcon() { return linIcon; }
    public CommandArtifact doInvoke()
    {
      // Three cases: if this toggle is now selected, the radial inputs are disabled, the angle is
      // enabled and focused, the radial toggle is cleared and the preview is rebuilt; if only the
      // radial toggle is selected, nothing changes; if neither is selected, this toggle is
      // selected again so a mode stays chosen.
      if (isSelected() || owner.radCommand.isSelected())
      {
        if (isSelected())
        {
          owner.centerX.setEnabled(false);
          owner.centerY.setEnabled(false);
          owner.focalX.setEnabled(false);
          owner.focalY.setEnabled(false);
          owner.radius.setEnabled(false);

          owner.angle.setEnabled(true);
          owner.angle.requestFocus();
          owner.radCommand.setSelected(false);
          owner.updateSwatch();
        }
      }
      else
      {
        setSelected(true);
      }
        return null;
    }

    private final BGradientEditor owner;
  }

  static class RadialCommand extends ToggleCommand
  {
    RadialCommand(BGradientEditor editor, BWidget context)
    {
      super(context, null);
      owner = editor;
    }

    public BImage getIcon() { return radIcon; }
    public CommandArtifact doInvoke()
    {
      // Mirrors LinearCommand: if selected, it enables the five radial inputs, disables the angle,
      // clears the linear toggle and rebuilds; if neither toggle is selected, it selects itself
      // again.
      if (isSelected() || owner.linCommand.isSelected())
      {
        if (isSelected())
        {
          owner.centerX.setEnabled(true);
          owner.centerY.setEnabled(true);
          owner.focalX.setEnabled(true);
          owner.focalY.setEnabled(true);
          owner.radius.setEnabled(true);
          owner.angle.setEnabled(false);
          owner.centerX.requestFocus();
          owner.linCommand.setSelected(false);
          owner.updateSwatch();
        }

      }
      else
        setSelected(true);

      return null;
    }

    private final BGradientEditor owner;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private BBrush brush;
  private BStopEditor stopEditor;
  /**
   * This preview swatch holds the brush that openInDialog returns.
   */
  private BBrushSwatch swatch;
  /**
   * The two toggles read each other through these fields to keep exactly one mode selected.
   */
  private LinearCommand linCommand;
  private RadialCommand radCommand;
  private BTextField centerX, centerY, focalX, focalY, radius, angle;

////////////////////////////////////////////////////////////////
// Class
////////////////////////////////////////////////////////////////

  private static BImage newIcon = BImage.make("module://icons/x16/new.png");
  private static BImage dupIcon = BImage.make("module://icons/x16/duplicate.png");
  private static BImage saveIcon = BImage.make("module://icons/x16/save.png");
  private static BImage saveAsIcon = BImage.make("module://icons/x16/saveAs.png");
  private static BImage removeIcon = BImage.make("module://icons/x16/delete.png");
  private static BImage linIcon = BImage.make("module://wbutil/com/tridium/workbench/colorchooser/icons/linear.png");
  private static BImage radIcon = BImage.make("module://wbutil/com/tridium/workbench/colorchooser/icons/radial.png");
  /**
   * Texts come from the wbutil lexicon, and getText puts "gradientEditor." in front of each key.
   */
  private static Lexicon lexicon = Lexicon.make("wbutil");

  // used when no brush is given
  private static BBrush defaultBrush = BBrush.make("linearGradient(stop(0% #ff0000) stop(100% #000080))");

  /**
   * For example getText("radius") looks up "gradientEditor.radius", and the dialog title key
   * becomes "gradientEditor.gradientEditor".
   */
  private static String getText(String key) { return lexicon.getText("gradientEditor."+key); }
}
