/*
 * Edits a brush value through a row of three widgets: a swatch that previews the brush, a label
 * naming its kind, and a toolbar button whose menu offers a solid, gradient, image or null brush.
 * Every path ends in update, which puts the brush in the swatch, refreshes the label, marks the
 * editor modified and relays out. The swatch is the editor's only store of the value, and
 * doSaveValue reads it back from there. Clicking the swatch reopens the editor for the current
 * kind of paint, while the menu commands switch the kind.
 */
package com.tridium.workbench.fieldeditors.gx;

import com.tridium.workbench.colorchooser.BBrushSwatch;
import com.tridium.workbench.colorchooser.BColorChooser;
import com.tridium.workbench.colorchooser.BGradientEditor;
import com.tridium.workbench.fieldeditors.BOrdFE;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field editor for a BBrush: solid color, gradient, image or null.
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "gx:Brush"))
public class BBrushFE extends BWbFieldEditor
{
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BBrushFE.class);

  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// BWbFieldEditor
////////////////////////////////////////////////////////////////
  
  protected void doSetReadonly(boolean changeTo)
  {
    // Disabling the label and button does not stop swatch clicks; SwatchController checks
    // isReadonly itself for that.
    label.setEnabled(!changeTo);
    button.setEnabled(!changeTo);

  }
      
  /**
   * Load the field editor content with data.
   */
  protected void doLoadValue(BObject value, Context cxt) { update((BBrush)value); }
  
  /**
   * Save to the source data.
   */
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    // The incoming value is ignored; whatever the last update placed in the swatch is what gets
    // saved.
    return swatch.getBrush();
  }
  
////////////////////////////////////////////////////////////////
// Operations
////////////////////////////////////////////////////////////////

  void doSolid()
  {
    BColor result = null;
    
    BBrush brush = swatch.getBrush();
    BBrush.Paint type = brush.getPaint();
    // A null brush or any non-solid paint opens the chooser with no starting color; only an
    // existing solid seeds it with its own color.
    if (brush.isNull() || !(type instanceof BBrush.Solid))
      result = BColorChooser.openInDialog(this);
    else
    {
      BColor init = ((BBrush.Solid)type).getColor();
      result = BColorChooser.openInDialog(this, init);
    }
    
    // A null result from the chooser leaves the current brush and label untouched.
    if (result != null) update(result.toBrush());
  }
  
  void doGradient()
  {
    BBrush result = null;
    
    BBrush brush = swatch.getBrush();
    BBrush.Paint type = brush.getPaint();
    // Any brush that is not a gradient is swapped for BBrush.NULL, so the gradient editor starts
    // blank rather than from a solid or image paint.
    if (!(type instanceof BBrush.Gradient)) brush = BBrush.NULL;
    result = BGradientEditor.openInDialog(this, brush);
    
    if (result != null) update(result);
  }
  
  void doImage()
  {
    try
    {
        
      BBrush brush = swatch.getBrush();
      BBrush.Paint type = brush.getPaint();
      if (!(type instanceof BBrush.Image)) brush = BBrush.NULL;

      // For an existing image brush, the first ord in the image's ord list becomes the starting
      // value. For any other brush, the ord editor starts from BOrd.NULL.
      BOrd target = brush.isNull() ? BOrd.NULL
                                     : ((BBrush.Image)type).getImage().getOrdList().get(0);

      // edit the image file ord in a dialog
      BFacets facets = BFacets.make("targetType", BString.make("baja:IFile"));
      // The targetType facet is loaded with the ord, so BOrdFE edits it as a reference to a
      // baja:IFile.
      BOrdFE fe = new BOrdFE();
      fe.loadValue(target, facets);
      // Only a result of OK applies the edited ord; any other result leaves the brush unchanged.
      if (BDialog.OK == BDialog.open(this, "Texture", fe, BDialog.OK_CANCEL))
      {
        BOrd result = (BOrd)fe.saveValue();
        BImage image = BImage.make(result);
        update(BBrush.makeImage(image));
      }
    }
    catch (Exception e) 
    { 
      // Any exception raised while opening the dialog, saving the ord or making the image is only
      // printed, and the brush stays as it was.
      e.printStackTrace(); 
    }
  }
  
  void doNull()
  {
    update(BBrush.NULL);
  }
  
  void update(BBrush brush)
  {
    swatch.setBrush(brush);  
    // A null brush is checked before getPaint is inspected, and its label reads "(null)".
    if (brush.isNull())
      label.setText("(null)");
    else
    {
      BBrush.Paint type = brush.getPaint();  
      // A solid paint shows its color's string form, while gradients and images get a fixed tag. A
      // paint of any other kind keeps the previous label text.
      if (type instanceof BBrush.Solid)
        label.setText(((BBrush.Solid)type).getColor().toString());
      else if (type instanceof BBrush.Gradient)
        label.setText("(gradient)");
      else if (type instanceof BBrush.Image)
        label.setText("(image)");
    }
    // setModified runs on every update, including the one doLoadValue triggers through update.
    setModified();
    relayout();
  }
  
////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  static class SolidCommand extends Command
  {           
    public SolidCommand(BBrushFE brushFE, BWidget context)
    {
      // The button that opened the menu is the command's context, and the shared module field is
      // passed with the command's key. doInvoke forwards to the matching editor operation and
      // returns no artifact; the three sibling classes below follow the same pattern.
      super(context, module, "brushFE.commands.solid");
      this.brushFE = brushFE;
    }
    
    public CommandArtifact doInvoke() 
    {     
      brushFE.doSolid();
      return null;
    }
  
    private final BBrushFE brushFE;
  }
  
  static class GradientCommand extends Command
  {           
    public GradientCommand(BBrushFE brushFE, BWidget context)
    {
      super(context, module, "brushFE.commands.gradient");
      this.brushFE = brushFE;
    }
    
    public CommandArtifact doInvoke() 
    {     
      brushFE.doGradient();
      return null;
    }
    
    private final BBrushFE brushFE;
  }

  static class ImageCommand extends Command
  {           
    public ImageCommand(BBrushFE brushFE, BWidget context)
    {
      super(context, module, "brushFE.commands.image");
      this.brushFE = brushFE;
    }
    
    public CommandArtifact doInvoke() 
    {     
      brushFE.doImage();
      return null;
    }
    
    private final BBrushFE brushFE;
  }

  static class NullCommand extends Command
  {           
    public NullCommand(BBrushFE brushFE, BWidget context)
    {
      super(context, module, "brushFE.commands.null");
      this.brushFE = brushFE;
    }
    
    public CommandArtifact doInvoke() 
    {     
      brushFE.doNull();
      return null;
    }
    private final BBrushFE brushFE;
  }
  
////////////////////////////////////////////////////////////////
// MenuController
////////////////////////////////////////////////////////////////

  class MenuController implements BAbstractButton.MenuController
  {
    public boolean isMenuDistinct() { return false; }

    public BMenu getMenu(BAbstractButton source)
    {
      // A fresh menu is built each time one is requested. Its four commands are bound to this
      // editor and to the pressing button.
      BMenu menu = new BMenu();
      menu.add(null, new SolidCommand(BBrushFE.this, source));
      menu.add(null, new GradientCommand(BBrushFE.this, source));
      menu.add(null, new ImageCommand(BBrushFE.this, source));
      menu.add(null, new NullCommand(BBrushFE.this, source));
      return menu;
    }
  }
  
////////////////////////////////////////////////////////////////
// SwatchController
////////////////////////////////////////////////////////////////

  class SwatchController extends BBrushSwatch.Controller
  {
    public void mousePressed(BMouseEvent event) 
    { 
      // A read-only editor ignores clicks, even though the swatch itself is never disabled.
      if (isReadonly()) return;

      // A click reopens the editor for the current kind of paint without switching kinds. A paint
      // of none of the three kinds does nothing, so changing kind goes through the button menu.
      BBrush.Paint type = swatch.getBrush().getPaint();
      if (type instanceof BBrush.Solid)
        doSolid();
      else if (type instanceof BBrush.Gradient)
        doGradient();
      else if (type instanceof BBrush.Image)
        doImage();
    }     
    
    public void mouseEntered(BMouseEvent event) 
    { 
      if (!isReadonly())
      {
        // The dropper cursor is shown only while the editor is editable, and mouseExited restores
        // the normal cursor under the same check.
        swatch.setMouseCursor(MouseCursor.dropper);
      }
    }         
      
    public void mouseExited(BMouseEvent event)  
    { 
      if (!isReadonly())
      {
        swatch.setMouseCursor(MouseCursor.normal); 
      }
    }         
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private BBrushSwatch swatch = new BBrushSwatch();
  private BLabel label;
  private BButton button;

  /**
   * All four command classes share this static module field, because they are static nested
   * classes with no access to an instance.
   */
  static BModule module = Sys.getModuleForClass(BBrushFE.class);

  public BBrushFE()
  {
    // The swatch gets a fixed 24 by 16 preview size so the row stays compact.
    swatch.setPreferredSize(24, 16);
    swatch.setController(new SwatchController());
    
    label = new BLabel();
    button = new BButton(BImage.make("module://icons/x16/edit.png"));
    button.setButtonStyle(BButtonStyle.toolBar);
    button.setMenuController(new MenuController());

    // Three columns hold, in order, the swatch inside an inset border, the label, and the menu
    // button.
    BGridPane grid = new BGridPane(3);
    grid.setColumnGap(5);
    grid.add(null, new BBorderPane(swatch, BBorder.inset, BInsets.DEFAULT));
    grid.add(null, label);
    grid.add(null, button);
    
    setContent(grid);
  }
}
