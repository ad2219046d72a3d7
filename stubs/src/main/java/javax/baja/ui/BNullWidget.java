// Stand-in for the framework's empty widget.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Paints no text line at all.
 */
public class BNullWidget
  extends BWidget
{
  public void paintText(Screen s) { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullWidget.class);
}
