// Stand-in for the framework's banner of a wizard step: its title.
package javax.baja.ui.wizard;

import com.tridium.ui.Screen;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWizardHeader
  extends BWidget
{
  public BWizardHeader(BImage banner, String title) { this.title = title; }

  public void paintText(Screen s) { s.line("-- " + title + " --"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWizardHeader.class);

  private final String title;
}
