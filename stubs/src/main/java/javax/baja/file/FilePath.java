// Stand-in for the framework's file path.
package javax.baja.file;

/**
 * Stand-in for the framework's file path ("~" the user home, "!" the installation, else absolute),
 * with the steps the parts take along it.
 */
public class FilePath
  extends javax.baja.naming.FilePath
{
  public FilePath(String body) { super(body.startsWith("file:") ? body.substring(5) : body); }

  /** The path of a child (or a relative path below this one). */
  public FilePath merge(String child)
  {
    String b = getBody();
    return new FilePath(b.endsWith("/") || b.equals("~") || b.equals("!") || b.equals("^") ? b + child : b + "/" + child);
  }

  public FilePath getParent()
  {
    String b = getBody();
    int i = b.lastIndexOf('/');
    return i < 0 ? null : new FilePath(b.substring(0, i));
  }

  public String getName()
  {
    String b = getBody();
    return b.substring(b.lastIndexOf('/') + 1).replaceFirst("^[~!^]", "");
  }
}
