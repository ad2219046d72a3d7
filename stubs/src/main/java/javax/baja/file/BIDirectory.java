// Stand-in for the framework's interface of directories.
package javax.baja.file;

public interface BIDirectory
  extends BIFile
{
  BIFile[] listFiles();
}
