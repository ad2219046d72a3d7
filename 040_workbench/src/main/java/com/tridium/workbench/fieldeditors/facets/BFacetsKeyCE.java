/*
 * Provides the key column editor for BFacetsEditor: a text field with a drop-down listing the
 * predefined facet keys in sorted order. The same predefined keys, read once from a properties
 * file, are used by BFacetsEditor to pick a data type for a key. Saving returns the typed text as
 * a BString.
 */
package com.tridium.workbench.fieldeditors.facets;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.baja.gx.BBrush;
import javax.baja.gx.Graphics;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDropDown;
import javax.baja.ui.text.BTextEditor;
import javax.baja.ui.text.BTextEditorOptions;
import javax.baja.ui.text.Segment;
import javax.baja.ui.text.TextRenderer;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.celleditor.BTextDropDownCE;

public class BFacetsKeyCE
  extends BTextDropDownCE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacetsKeyCE.class);
  
  protected void doLoadValue(BObject obj, Context cx)
    throws Exception
  {
    super.doLoadValue(obj, cx);
    // The links are removed first so that the setText and list rebuild below are not routed
    // through them; both are added again at the end.
    remove("linkMod");
    remove("linkText");
    getTextDropDown().getEditor().setText(obj.toString());
    getTextDropDown().getEditor().setRenderer
    (
      new TextRenderer() 
      { 
        public BBrush getForeground(Segment line) 
        { 
          return BTextEditorOptions.make().getColorCoding().getColor(line).toBrush();
        } 
        // Leaves this method empty, so the renderer paints no background.
        public void paintBackground(Graphics g) 
        {
        }
      }
    );
    getTextDropDown().getList().removeAllItems();
    
    Properties prop = getPredefinedKeys();
    String[] keys = prop.keySet().toArray(new String[prop.size()]);
    SortUtil.sort(keys);
    
    for(int i = 0; i < keys.length; i++)
    {
      getTextDropDown().getList().addItem(keys[i]);
    }

    doSetReadonly(isReadonly());
    linkTo("linkMod", getTextDropDown(), BDropDown.valueModified, dropDownModified);
    linkTo("linkText", getTextDropDown().getEditor(), BTextEditor.textModified, textModified);
  }
  
  protected BObject doSaveValue(BObject oldObject, Context cx)
    throws CannotSaveException, Exception
  {
    return BString.make(getTextDropDown().getEditor().getText());
  } 
  
  /**
   * Loads the properties once and caches them; if reading fails, the error is printed and the
   * empty or partly filled Properties is still cached, so loading is not retried.
   */
  public static Properties getPredefinedKeys()
  {
    if(predefinedKeys == null)
    {
      predefinedKeys = new Properties();
      try
      {
        File f = new File(Sys.getBajaHome(), "workbench" + File.separator + "facetKeys.properties");
        FileInputStream fis = new FileInputStream(f);
        predefinedKeys.load(fis);
        fis.close();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    return predefinedKeys;
  }
  
  private static Properties predefinedKeys;
}
