// Stand-in for the framework's top-level widget of a window (frame or dialog).
package javax.baja.ui;

import com.tridium.ui.Screen;
import com.tridium.ui.ShellManager;
import com.tridium.ui.ShellPeer;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWidgetShell
  extends BWidget
{
  public static final Property content = newProperty(0, new BNullWidget(), null);

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  /** Gives the shell its window: the window gets the shell manager that draws the shell. */
  protected void bindPeer(ShellPeer peer)
  {
    this.peer = peer;
    this.manager = new ShellManager(this);
    peer.installShellManager(manager);
  }

  public ShellPeer getShellPeer() { return peer; }

  public ShellManager getShellManager() { return manager; }

  /** Shows the target of a hyperlink; a plain shell has nowhere to show it. */
  public void hyperlink(HyperlinkInfo info) { }

  public String getTitle() { return peer instanceof java.awt.Frame ? ((java.awt.Frame)peer).getTitle() : ""; }

  public void paintText(Screen s)
  {
    s.line("== " + getTitle() + " ==");
    getContent().paintText(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetShell.class);

  private ShellPeer peer;
  private ShellManager manager;
}
