// Stand-in for the framework's file of data; a file taken from an archive keeps its path there.
package javax.baja.file;

import java.io.File;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataFile
  extends BLocalFile
{
  public BDataFile() { this(new File(".")); }

  public BDataFile(File file) { super(file); }

  /** A copy of an archive's entry, whose path in the archive is given. */
  public BDataFile(File copy, FilePath path) { super(copy); this.path = path; }

  public FilePath getFilePath() { return path != null ? path : super.getFilePath(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataFile.class);

  private FilePath path;
}
