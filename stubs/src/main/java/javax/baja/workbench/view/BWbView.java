// Stand-in for the framework's workbench view: a widget showing the object an ord resolved to.
package javax.baja.workbench.view;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbShell;

public class BWbView
  extends BWidget
{
  public final void loadValue(BObject value, Context cx) throws Exception
  {
    this.value = value;
    doLoadValue(value, cx);
  }

  protected void doLoadValue(BObject value, Context cx) throws Exception { }

  public BObject getCurrentValue() { return value; }

  public BWbShell getWbShell() { return (BWbShell)getShell(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbView.class);

  private BObject value;
}
