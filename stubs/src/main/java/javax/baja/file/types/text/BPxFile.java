// Stand-in for the framework's Px file: a widget document in the station file format.
package javax.baja.file.types.text;

import java.io.File;

import javax.baja.file.BLocalFile;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPxFile
  extends BLocalFile
{
  public BPxFile() { }

  public BPxFile(File file) { super(file); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxFile.class);
}
