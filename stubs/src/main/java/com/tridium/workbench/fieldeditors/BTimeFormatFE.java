// Stand-in for the workbench's field editor of a time format pattern (a string).
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.BString;

public class BTimeFormatFE
  extends BTextFE
{
  protected String toText(BObject v, Context cx) throws Exception { return v.toString(); }

  protected BObject fromText(String text, Context cx) throws Exception { return BString.make(text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeFormatFE.class);
}
