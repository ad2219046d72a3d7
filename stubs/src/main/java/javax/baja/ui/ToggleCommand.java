// Stand-in for the framework's command with a selected state.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.BModule;
import javax.baja.util.Lexicon;

/**
 * Stand-in for the framework's command with a selected state (check box, radio button, toggle
 * button). Invoking it flips the state, then runs doInvoke.
 */
public class ToggleCommand
  extends Command
{
  public ToggleCommand(BWidget owner, String label) { super(owner, label); }

  public ToggleCommand(BWidget owner, Lexicon lex, String key) { super(owner, lex, key); }

  public ToggleCommand(BWidget owner, BModule module, String key) { super(owner, module, key); }

  public ToggleCommand(BWidget owner, String label, BImage icon, Object accelerator, String description) { super(owner, label); this.icon = icon; }

  public BImage getIcon() { return icon; }

  public boolean isSelected() { return selected; }

  /** Sets the state; selecting a command of a group deselects the others of the group. */
  public void setSelected(boolean selected)
  {
    this.selected = selected;
    if (selected && group != null) group.selected(this, true);
  }

  /** The state as a button shows it, set without the command's own reaction. */
  void state(boolean selected) { this.selected = selected; }

  public ToggleCommandGroup<?> getGroup() { return group; }

  public CommandArtifact invoke()
  {
    if (!isEnabled()) return null;
    setSelected(!isSelected());
    return super.invoke();
  }

  ToggleCommandGroup<?> group;
  private boolean selected;
  private BImage icon;
}
