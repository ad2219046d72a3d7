// Stand-in for the framework's separator line of menus and tool bars.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSeparator
  extends BWidget
{
  public void paintText(Screen s) { s.line("|"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSeparator.class);
}
