// Stand-in for the framework's files inside modules, read from the class path.
package javax.baja.file;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.naming.FilePath;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "module://demoData/a/b.csv" is the class-path resource demoData/a/b.csv (each part's resources
 * folder holds its module's files); read only.
 */
public class BModuleFile
  extends BComponent
  implements BIFile
{
  /** The file the body of a module ord names. */
  public static BModuleFile make(String body)
  {
    String path = body.replaceFirst("^/+", "");
    if (BModuleFile.class.getClassLoader().getResource(path) == null) throw new UnresolvedException("no module file " + body);
    return new BModuleFile(path);
  }

  private BModuleFile(String path) { this.path = path; }

  public String getFileName() { return path.substring(path.lastIndexOf('/') + 1); }

  public FilePath getFilePath() { return new FilePath(path); }

  public InputStream getInputStream() throws IOException
  {
    InputStream in = BModuleFile.class.getClassLoader().getResourceAsStream(path);
    if (in == null) throw new FileNotFoundException(path);
    return in;
  }

  public OutputStream getOutputStream() throws IOException { throw new IOException("module files are read only"); }

  public long getSize() { return -1; }

  public void delete() throws IOException { throw new IOException("module files are read only"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModuleFile.class);

  private final String path;
}
