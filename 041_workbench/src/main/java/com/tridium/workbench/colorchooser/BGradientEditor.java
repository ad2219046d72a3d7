package com.tridium.workbench.colorchooser;

import javax.baja.gx.BBrush;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Point;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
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

@NiagaraType
@NiagaraAction(
  name="updateSwatch"
)
public class BGradientEditor
  extends BEdgePane
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Action "updateSwatch"
////////////////////////////////////////////////////////////////
  
/**
 * Slot for the <code>updateSwatch</code> action.
 * @see com.tridium.workbench.colorchooser.BGradientEditor#updateSwatch()
 */
@Generated
public static final Action updateSwatch = newAction(0, null);

/**
 * Invoke the <code>updateSwatch</code> action.
 */
@Generated
public void updateSwatch() { invoke(updateSwatch, null, null); }

@Override
@Generated
public Type getType() { return TYPE; }

@Generated
public static final Type TYPE = Sys.loadType(BGradientEditor.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static BBrush openInDialog(BWidget owner, BBrush brush)
  {
    BGradientEditor editor = new BGradientEditor(brush);
    if (BDialog.OK == BDialog.open(owner, getText("gradientEditor"), new BBorderPane(editor), BDialog.OK_CANCEL))
      return editor.swatch.getBrush();
    return null;
  }

  public BGradientEditor()
  {
    this(BBrush.NULL);
  }

  public BGradientEditor(BBrush initialBrush)
  {
    brush = initialBrush.isNull() ? defaultBrush : initialBrush;
    BBrush.Gradient paint = (BBrush.Gradient)brush.getPaint();

    BToggleButton bLin = new BToggleButton(linCommand = new LinearCommand(this));
    BToggleButton bRad = new BToggleButton(radCommand = new RadialCommand(this));    
    bLin.setPadding(BInsets.make(5, 5, 5, 5));
    bRad.setPadding(BInsets.make(5, 5, 5, 5));

    BGridPane styles = new BGridPane(2);
    styles.setColumnGap(-1.0);
    styles.add(null, bLin);
    styles.add(null, bRad);

    BGridPane pos1 = new BGridPane(3);
    pos1.add(null, new BLabel(getText("centerX")));
    pos1.add(null, centerX = new BTextField("50", 6));
    pos1.add(null, new BLabel("%"));

    pos1.add(null, new BLabel(getText("centerY")));
    pos1.add(null, centerY = new BTextField("50", 6));
    pos1.add(null, new BLabel("%"));

    pos1.add(null, new BLabel(getText("radius")));
    pos1.add(null, radius = new BTextField("50", 6));
    pos1.add(null, new BLabel("%"));

    BGridPane pos2 = new BGridPane(3);
    pos2.add(null, new BLabel(getText("focalX")));
    pos2.add(null, focalX = new BTextField("50", 6));
    pos2.add(null, new BLabel("%"));

    pos2.add(null, new BLabel(getText("focalY")));
    pos2.add(null, focalY = new BTextField("50", 6));
    pos2.add(null, new BLabel("%"));

    pos2.add(null, new BLabel(getText("angle")));
    pos2.add(null, angle = new BTextField("0", 6));

    BGridPane pos = new BGridPane(2);
    pos.setColumnGap(20.0);
    pos.add(null, pos1);
    pos.add(null, pos2);

    swatch = new BBrushSwatch(brush);
    swatch.setPreferredSize(80.0, 80.0);

    BGridPane top = new BGridPane(3);
    top.setRowAlign(BValign.top);
    top.setColumnGap(20.0);
    top.add(null, swatch);
    top.add(null, pos);
    top.add(null, styles);

    BGridPane content = new BGridPane(1);
    content.setColumnAlign(BHalign.fill);
    content.setStretchColumn(0);
    content.setRowGap(20.0);
    content.add(null, top);
    content.add(null, stopEditor = new BStopEditor(paint.getStops()));

    setCenter(content);

    linkTo(centerX,   BTextField.textModified, updateSwatch);
    linkTo(centerY,   BTextField.textModified, updateSwatch);
    linkTo(focalX,    BTextField.textModified, updateSwatch);
    linkTo(focalY,    BTextField.textModified, updateSwatch);
    linkTo(radius,    BTextField.textModified, updateSwatch);
    linkTo(angle,     BTextField.textModified, updateSwatch);
    linkTo(stopEditor,BStopEditor.setModified, updateSwatch);

    if (paint instanceof BBrush.LinearGradient)
    {
      angle.setText(Double.toString(((BBrush.LinearGradient)paint).getAngle()));
      radCommand.setSelected(false);
      linCommand.setSelected(true);
      radCommand.invoke();
      linCommand.invoke();
    }
    else
    {
      BBrush.RadialGradient r = (BBrush.RadialGradient)paint;
      centerX.setText(Double.toString(r.getCenter().x));
      centerY.setText(Double.toString(r.getCenter().y));
      focalX.setText(Double.toString(r.getFocal().x));
      focalY.setText(Double.toString(r.getFocal().y));
      radius.setText(Double.toString(r.getRadius()));
      radCommand.setSelected(true);
      linCommand.setSelected(false);
      linCommand.invoke();
      radCommand.invoke();
    }

  }

  public static double round(double v)
  {
    v *= 100;
    long tmp = Math.round(v);
    return (tmp / 100.0);
  }

  public static double stringToDouble(String s)
  {
    double v = 0;
    try { v = Double.parseDouble(s); } catch (Exception e) {}
    return v;
  }

  public void doUpdateSwatch()
  {
    if (linCommand.isSelected())
    {
      double ang = stringToDouble(angle.getText());
      brush = BBrush.makeLinearGradient(stopEditor.getStops(), 1, ang);
    }
    else
    {
      double cx = stringToDouble(centerX.getText());
      double cy = stringToDouble(centerY.getText());

      double fx = stringToDouble(focalX.getText());
      double fy = stringToDouble(focalY.getText());
      double r = stringToDouble(radius.getText());
      brush = BBrush.makeRadialGradient(stopEditor.getStops(), 1,
                                        new Point(cx, cy), r, new Point(fx, fy));
    }

    swatch.setBrush(brush);
    swatch.repaint();
  }

  ///////////////////////////////////////////////////////////////////
  // LinearCommand
  ///////////////////////////////////////////////////////////////////
  
  class LinearCommand
    extends ToggleCommand
  {
    LinearCommand(BWidget owner)
    {
      super(owner, null);
    }
    
    public BImage getIcon()
    {
      return linIcon;
    }
    
    @Override
    public CommandArtifact doInvoke()
    {
      if (!isSelected() && !radCommand.isSelected())
      {
        setSelected(true);
      }
      else if (isSelected())
      {
        centerX.setEnabled(false);
        centerY.setEnabled(false);
        focalX.setEnabled(false);
        focalY.setEnabled(false);
        radius.setEnabled(false);
        angle.setEnabled(true);
        angle.requestFocus();
        radCommand.setSelected(false);
        updateSwatch();
      }
      return null;
    }
  }

  ///////////////////////////////////////////////////////////////////
  // RadialCommand
  ///////////////////////////////////////////////////////////////////
  
  class RadialCommand
    extends ToggleCommand
  {
    RadialCommand(BWidget owner)
    {
      super(owner, null);
    }
    
    public BImage getIcon()
    {
      return radIcon;
    }
    
    @Override
    public CommandArtifact doInvoke()
    {
      if (!isSelected() && !linCommand.isSelected())
      {
        setSelected(true);
      }
      else if (isSelected())
      {
        centerX.setEnabled(true);
        centerY.setEnabled(true);
        focalX.setEnabled(true);
        focalY.setEnabled(true);
        radius.setEnabled(true);
        angle.setEnabled(false);
        centerX.requestFocus();
        linCommand.setSelected(false);
        updateSwatch();
      }
      return null;
    }
  }


  ///////////////////////////////////////////////////////////////////
  // NewCommand
  ///////////////////////////////////////////////////////////////////
  
  class NewCommand
    extends Command
  {
    NewCommand(BWidget owner)
    {
      super(owner, getText("new"));
    }
    
    public BImage getIcon()
    {
      return newIcon;
    }
    
    public CommandArtifact doInvoke()
    {
      return null;
    }
  }
     
  ///////////////////////////////////////////////////////////////////
  // DuplicateCommand
  ///////////////////////////////////////////////////////////////////
  
  class DuplicateCommand
    extends Command
  {
    DuplicateCommand(BWidget owner)
    {
      super(owner, getText("duplicate"));
    }
    
    public BImage getIcon()
    {
      return dupIcon;
    }
    
    public CommandArtifact doInvoke()
    {
      return null;
    }
  }
    
  ///////////////////////////////////////////////////////////////////
  // SaveCommand
  ///////////////////////////////////////////////////////////////////
  
  class SaveCommand
    extends Command
  {
    SaveCommand(BWidget owner)
    {
      super(owner, getText("save"));
    }
    
    public BImage getIcon()
    {
      return saveIcon;
    }
    
    public CommandArtifact doInvoke()
    {
      return null;
    }
  }
     
  ///////////////////////////////////////////////////////////////////
  // SaveAsCommand
  ///////////////////////////////////////////////////////////////////
  
  class SaveAsCommand
    extends Command
  {
    SaveAsCommand(BWidget owner)
    {
      super(owner, getText("saveAs"));
    }
    
    public BImage getIcon()
    {
      return saveAsIcon;
    }
    
    public CommandArtifact doInvoke()
    {
      return null;
    }
  }
     
  ///////////////////////////////////////////////////////////////////
  // RemoveCommand
  ///////////////////////////////////////////////////////////////////
  
  class RemoveCommand
    extends Command
  {
    RemoveCommand(BWidget owner)
    {
      super(owner, getText("remove"));
    }
    
    public BImage getIcon()
    {
      return removeIcon;
    }
    
    public CommandArtifact doInvoke()
    {
      return null;
    }
  }
     
  private static BImage newIcon     = BImage.make("module://icons/x16/new.png");
  private static BImage dupIcon     = BImage.make("module://icons/x16/duplicate.png");
  private static BImage saveIcon    = BImage.make("module://icons/x16/save.png");
  private static BImage saveAsIcon  = BImage.make("module://icons/x16/saveAs.png");
  private static BImage removeIcon  = BImage.make("module://icons/x16/delete.png");
  private static BImage linIcon     = BImage.make("module://wbutil/com/tridium/workbench/colorchooser/icons/linear.png");
  private static BImage radIcon     = BImage.make("module://wbutil/com/tridium/workbench/colorchooser/icons/radial.png");

  private static String getText(String attr)
  {
    return lexicon.getText("gradientEditor." + attr);
  }

  private static Lexicon lexicon = Lexicon.make("wbutil");
  private static BBrush defaultBrush = BBrush.make("linearGradient(stop(0% #ff0000) stop(100% #000080))");

  private BBrush brush;
  private BStopEditor stopEditor;
  private BBrushSwatch swatch;
  private LinearCommand linCommand;
  private RadialCommand radCommand;
  private BTextField centerX;
  private BTextField centerY;
  private BTextField focalX;
  private BTextField focalY;
  private BTextField radius;
  private BTextField angle;
}
