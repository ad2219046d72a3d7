// Stand-in for the framework's set of components marked for copying.
package javax.baja.space;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

/**
 * Stand-in for the framework's set of components marked for copying: copyTo adds copies of them
 * under a parent.
 */
public class Mark
{
  public Mark(BComponent c) { this(new BComponent[] { c }); }
  public Mark(BComponent[] cs) { this.cs = cs.clone(); this.file = null; this.name = null; }

  /** A file, to copy under that name. */
  public Mark(BObject file, String name) { this.cs = new BComponent[0]; this.file = (javax.baja.file.BIFile)file; this.name = name; }

  /** Copies the components under the parent, or the file into the parent directory. */
  public void copyTo(BComponent parent, Context cx) throws java.io.IOException
  {
    for (BComponent c : cs) parent.add(c.getName() + "?", c.newCopy(), 0, null, cx);
    if (file != null)
    {
      java.io.File to = new java.io.File(((javax.baja.file.BLocalFile)parent).getLocalFile(), name);
      try (java.io.InputStream in = file.getInputStream()) { java.nio.file.Files.copy(in, to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING); }
    }
  }

  /** The marked objects. */
  public BObject[] getValues() { return file != null ? new BObject[] { (BObject)file } : cs.clone(); }

  private final BComponent[] cs;
  private final javax.baja.file.BIFile file;
  private final String name;
}
