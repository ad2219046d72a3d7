// Stand-in for the framework's set of toggle commands of which one is selected at a time.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class ToggleCommandGroup<T extends ToggleCommand>
{
  public ToggleCommandGroup() { }

  public ToggleCommandGroup(T[] commands) { for (T c : commands) add(c); }

  public void add(T c) { commands.add(c); c.group = this; }

  public ToggleCommand[] getCommands() { return commands.toArray(new ToggleCommand[0]); }

  public T getSelected()
  {
    for (T c : commands) if (c.isSelected()) return c;
    return null;
  }

  void selected(ToggleCommand c, boolean notify)
  {
    for (ToggleCommand o : commands) if (o != c && o.isSelected()) o.setSelected(false);
    if (notify) selected(c);
  }

  /** Called after a command of the group was selected. */
  protected void selected(ToggleCommand command) { }

  private final List<T> commands = new ArrayList<>();
}
