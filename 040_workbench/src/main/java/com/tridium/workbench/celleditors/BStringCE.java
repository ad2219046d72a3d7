package com.tridium.workbench.celleditors;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.celleditor.BTextFieldCE;

/**
 * BStringCE handles the inline editors for BString properties.
 * <p>
 * This class also provides support for handling newline characters
 * in string quotes - just use the escape character sequence "\n".
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:String"))
public class BStringCE extends BTextFieldCE
{
////////////////////////////////////////////////////////////////
//  type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringCE.class);
  
////////////////////////////////////////////////////////////////
//  load, save value
////////////////////////////////////////////////////////////////

  @Override
  protected String valueToString(BObject o, Context cx) { return escape(o.toString()); }
  
  @Override
  protected BObject doSaveValue(BObject old, Context cx)
    throws CannotSaveException, Exception
  {
    return BString.make(unescape(getTextField().getText()));
  }

  public void requestTextFocus() { getTextField().requestFocus(); }
  
  /**
   * Both \n and \r become the two characters "\n", so "a\r\nb" shows as "a\n\nb" and saves back
   * with two line feeds.
   */
  private String escape(String s) 
    {return TextUtil.replace(TextUtil.replace(s, "\n", "\\n"), "\r", "\\n"); }
    
  /**
   * Every backslash-n is turned into a line feed, so a stored literal "C:\new" comes back as "C:"
   * followed by a newline and "ew".
   */
  private String unescape(String s) 
    { return TextUtil.replace(s, "\\n", "\n"); }
}
