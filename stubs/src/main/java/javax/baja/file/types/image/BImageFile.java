// Stand-in for the framework's image file.
package javax.baja.file.types.image;

import java.io.File;

import javax.baja.file.BDataFile;
import javax.baja.file.FilePath;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BImageFile
  extends BDataFile
{
  public BImageFile() { }

  public BImageFile(File copy, FilePath path) { super(copy, path); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImageFile.class);
}
