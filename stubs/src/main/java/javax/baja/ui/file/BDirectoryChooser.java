// Stand-in for the framework's directory chooser: a dialog asking for a folder on this machine.
package javax.baja.ui.file;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BDirectoryChooser
  extends BFileChooser
{
  public static BDirectoryChooser make(BWidget owner) { return new BDirectoryChooser(owner); }

  private BDirectoryChooser(BWidget owner) { super(owner, "Open Directory", true); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectoryChooser.class);
}
