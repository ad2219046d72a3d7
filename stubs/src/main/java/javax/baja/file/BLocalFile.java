// Stand-in for the framework's files of this machine; "file:" ords resolve to them.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.naming.BOrd;
import javax.baja.naming.FilePath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLocalFile
  extends BComponent
  implements BIFile, BIDirectory
{
  /** The file, or the directory, of a path of this machine. */
  public static BLocalFile make(File file) { return make(file, new javax.baja.file.FilePath(file.getAbsolutePath())); }

  /** The file found by the path: a directory, a station database (.bog), a template (.ntpl) or a file. */
  public static BLocalFile make(File file, FilePath path)
  {
    javax.baja.file.FilePath p = path instanceof javax.baja.file.FilePath ? (javax.baja.file.FilePath)path : new javax.baja.file.FilePath(path.getBody());
    String n = file.getName();
    BLocalFile f = file.isDirectory() ? new BDirectory(file)
      : n.endsWith(".bog") ? new com.tridium.file.types.bog.BBogFile(file)
      : n.endsWith(".ntpl") ? new com.tridium.template.file.BNtplFile(file)
      : n.endsWith(".px") ? new javax.baja.file.types.text.BPxFile(file)
      : new BLocalFile(file);
    f.path = p;
    return f;
  }

  public BLocalFile() { this(new File(".")); }

  public BLocalFile(File file) { this.file = file; }

  public File getLocalFile() { return file; }

  public String getFileName() { return file.getName(); }

  public javax.baja.file.FilePath getFilePath() { return path != null ? path : new javax.baja.file.FilePath(file.getAbsolutePath()); }

  public BOrd getNavOrd() { return BOrd.make("local:|" + getFilePath()); }

  public boolean isDirectory() { return file.isDirectory(); }

  public BOrd getOrdInSession() { return BOrd.make(getFilePath().toString()); }

  /** The files in the directory, by name (none for a plain file). */
  public BIFile[] listFiles()
  {
    File[] kids = file.listFiles();
    if (kids == null) return new BIFile[0];
    java.util.Arrays.sort(kids);
    BIFile[] out = new BIFile[kids.length];
    for (int i = 0; i < kids.length; i++) out[i] = make(kids[i], getFilePath().merge(kids[i].getName()));
    return out;
  }

  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }

  public OutputStream getOutputStream() throws IOException
  {
    if (file.getParentFile() != null) file.getParentFile().mkdirs();
    return new FileOutputStream(file);
  }

  public long getSize() { return file.length(); }

  /** Deletes the file, or the directory with all it holds. */
  public void delete() throws IOException { BFileSystem.INSTANCE.delete(getFilePath()); }

  public String toString(javax.baja.sys.Context cx) { return getFileName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalFile.class);

  /** Same file. */
  public boolean equals(Object o) { return o instanceof BLocalFile && ((BLocalFile)o).file.getAbsoluteFile().equals(file.getAbsoluteFile()); }

  public int hashCode() { return file.getAbsoluteFile().hashCode(); }

  private final File file;
  private javax.baja.file.FilePath path;
}
