// Stand-in for the framework's file chooser: a dialog asking for a path on this machine.
package javax.baja.ui.file;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

public class BFileChooser
  extends BWidget
{
  public static BFileChooser makeOpen(BWidget owner) { return new BFileChooser(owner, "Open File", false); }

  protected BFileChooser(BWidget owner, String title, boolean directories)
  {
    this.owner = owner;
    this.title = title;
    this.directories = directories;
  }

  /** The chosen file's ord, or null when cancelled or the path is not of the kind asked for. */
  public BOrd show()
  {
    String path = BDialog.prompt(owner, title, dir == null ? System.getProperty("user.dir") : dir.getPath(), 60);
    if (path == null) return null;
    java.io.File f = new java.io.File(path).getAbsoluteFile();
    if (f.isDirectory() != directories) { BDialog.error(owner, (directories ? "Not a directory: " : "Not a file: ") + f); return null; }
    dir = directories ? f : f.getParentFile();
    return BOrd.make("local:|file:" + f.getPath());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileChooser.class);

  private final BWidget owner;
  private final String title;
  private final boolean directories;
  private java.io.File dir;
}
