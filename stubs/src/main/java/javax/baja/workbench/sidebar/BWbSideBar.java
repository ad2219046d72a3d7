// Stand-in for the framework's side bar of a workbench shell.
package javax.baja.workbench.sidebar;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.Command;
import javax.baja.workbench.BWbPlugin;

/**
 * A plugin the shell shows beside its view: a title line (its name and its title commands), then
 * its content.
 */
public abstract class BWbSideBar
  extends BWbPlugin
{
  /** The commands of the title line; none by default. */
  public Command[] getTitleCommands() { return new Command[0]; }

  public void paintText(Screen s)
  {
    StringBuilder sb = new StringBuilder(getType().getDisplayName(null));
    for (Command c : getTitleCommands()) sb.append(' ').append(s.button(c.getDisplayLabel(), c::invoke));
    s.line(sb.toString());
    super.paintText(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbSideBar.class);
}
