// Stand-in for the framework's file system of this machine.
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.baja.sys.Context;

public final class BFileSystem
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  private BFileSystem() { }

  public File pathToLocalFile(javax.baja.naming.FilePath path) { return path.toFile(); }

  /** The file or directory at the path, or null. */
  public BIFile findFile(javax.baja.naming.FilePath path)
  {
    File f = path.toFile();
    return f.exists() ? BLocalFile.make(f, path) : null;
  }

  /** A new empty file at the path (its directory is made). */
  public BIFile makeFile(javax.baja.naming.FilePath path) throws IOException
  {
    File f = path.toFile();
    f.getParentFile().mkdirs();
    if (!f.exists()) Files.createFile(f.toPath());
    return BLocalFile.make(f, path);
  }

  public BDirectory makeDir(javax.baja.naming.FilePath path, Context cx)
  {
    File f = path.toFile();
    f.mkdirs();
    return (BDirectory)BLocalFile.make(f, path);
  }

  public void delete(javax.baja.naming.FilePath path) throws IOException { delete(path, null); }

  /** Deletes the file, or the directory with all it holds. */
  public void delete(javax.baja.naming.FilePath path, Context cx) throws IOException
  {
    Path p = path.toFile().toPath();
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path q : (Iterable<Path>)s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q); }
  }

  public void move(javax.baja.naming.FilePath from, javax.baja.naming.FilePath to, Context cx) throws IOException
  {
    File t = to.toFile();
    t.getParentFile().mkdirs();
    Files.move(from.toFile().toPath(), t.toPath());
  }
}
