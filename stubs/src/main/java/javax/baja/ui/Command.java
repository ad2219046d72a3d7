// Stand-in for the framework's user command (menu item, toolbar or button action).
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.BModule;
import javax.baja.util.Lexicon;

/**
 * Holds a label, icon, description, flags and enabled state. invoke returns null without running
 * doInvoke while disabled. Otherwise it rethrows runtime exceptions from doInvoke unchanged and
 * wraps checked ones in a BajaRuntimeException.
 */
public class Command
{
  public Command(BWidget owner, String label) { this.owner = owner; this.label = label; }

  /** A command with an icon and a description (the accelerator is not kept). */
  public Command(BWidget owner, String label, BImage icon, Object accelerator, String description)
  {
    this(owner, label);
    this.icon = icon;
    this.description = description;
  }

  public Command(BWidget owner, Lexicon lex, String key) { this(owner, lex == null ? key : lex.getText(key + ".label")); }

  public Command(BWidget owner, BModule module, String key) { this(owner, module == null ? null : module.getLexicon(), key); }

  public BWidget getOwner() { return owner; }

  public String getLabel() { return label; }

  public void setLabel(String label) { this.label = label; }

  public BImage getIcon() { return icon; }

  public String getDescription() { return description; }

  /** The label, else the name of the icon, for a text screen. */
  public String getDisplayLabel()
  {
    String l = getLabel();
    if (l != null && !l.isEmpty()) return l;
    BImage i = getIcon();
    if (i == null || i.isNull()) return "?";
    String n = i.getOrd().toString();
    n = n.substring(n.lastIndexOf('/') + 1);
    return n.endsWith(".png") ? n.substring(0, n.length() - 4) : n;
  }

  public int getFlags() { return flags; }

  public void setFlags(int flags) { this.flags = flags; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /** Runs doInvoke when enabled. */
  public CommandArtifact invoke()
  {
    if (!enabled) return null;
    try { return doInvoke(); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new javax.baja.sys.BajaRuntimeException(e.toString(), e); }
  }

  public CommandArtifact doInvoke() throws Exception { return null; }

  public String toString() { return label; }

  private final BWidget owner;
  private String label;
  private boolean enabled = true;
  private BImage icon;
  private String description;
  private int flags;
}
