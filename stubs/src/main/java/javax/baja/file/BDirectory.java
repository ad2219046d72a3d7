// Stand-in for the framework's directory of this machine.
package javax.baja.file;

import java.io.File;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDirectory
  extends BLocalFile
{
  public BDirectory() { this(new File(".")); }

  public BDirectory(File dir) { super(dir); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectory.class);
}
