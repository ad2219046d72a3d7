/*
 * Edits a color that the field may hold either as a BColor or as a BString encoding one. The color
 * field is the working value: doLoadValue decodes into it, the swatch controller replaces it after
 * a chooser dialog, and doSaveValue writes it back in the same form as the value passed to save.
 * The swatch and label mirror that field, and clicks are ignored while the editor is read-only.
 */
package com.tridium.workbench.fieldeditors.gx;

import com.tridium.workbench.colorchooser.BBrushSwatch;
import com.tridium.workbench.colorchooser.BColorChooser;

import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field editor for a BColor, or a BString holding an encoded color.
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "gx:Color"))
public class BColorFE extends BWbFieldEditor
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  public static final Type TYPE = Sys.loadType(BColorFE.class);
  public Type getType() { return TYPE; }
  
////////////////////////////////////////////////////////////////
// BWbFieldEditor
////////////////////////////////////////////////////////////////

  protected void doSetReadonly(boolean changeTo)
  {
    // Only the label is disabled; Controller checks isReadonly itself to block swatch clicks.
    label.setEnabled(!changeTo);
  }
  
  protected void doLoadValue(BObject value, Context cx) 
  { 
    // A string value is parsed with BColor.make. Any other value is cast directly, so a value that
    // is neither a BColor nor a BString fails here.
    if (value instanceof BString)
      color = BColor.make(((BString)value).getString());
    else
      color = (BColor)value; 
    // Loading refreshes the swatch and label without calling setModified, unlike a change made
    // through the chooser.
    swatch.setBrush(color.toBrush());
    label.setText(color.toString());
  }
  
  protected BObject doSaveValue(BObject value, Context cx) 
    throws Exception
  {
    // The output form follows the value passed in. A BString gets a BString holding
    // color.encodeToString(), and anything else gets the BColor itself, so a string-held color is
    // saved back as a string.
    return (value instanceof BString ? 
            BString.make(color.encodeToString()) : (BObject)color);
  }
  
////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////

  class Controller extends BBrushSwatch.Controller
  {
    public void mousePressed(BMouseEvent event) 
    { 
      if (isReadonly()) return;
      
      // The chooser opens seeded with the current color, and a null result leaves the color,
      // swatch and label as they were.
      BColor result = BColorChooser.openInDialog(BColorFE.this, color);
      if (result != null)
      {
        color = result;
        swatch.setBrush(color.toBrush());
        label.setText(color.toString());
        // The editor is marked modified only after a color has actually been returned from the
        // chooser.
        setModified();
        relayout();
      }
    }     
    
    public void mouseEntered(BMouseEvent event) 
    { 
      if (!isReadonly())
      {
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

  private BColor color;
  private BGridPane box;
  private BBrushSwatch swatch = new BBrushSwatch();
  private BLabel label;

  public BColorFE() 
  {
  swatch.setPreferredSize(24, 16 );
  swatch.setController(new Controller() );
  label = new BLabel();
  // Two columns hold the bordered swatch and the label, added under the names "swatch" and
  // "label".
  box = new BGridPane(2 );
  box.setColumnGap(5 );
  box.add("swatch", new BBorderPane(swatch, BBorder.inset, BInsets.DEFAULT) );
  box.add("label", label );
  setContent(box );
  }
}
