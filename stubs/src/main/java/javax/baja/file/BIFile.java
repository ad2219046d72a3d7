// Stand-in for the framework's file interface.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.naming.FilePath;
import javax.baja.sys.BInterface;

public interface BIFile
  extends BInterface
{
  String getFileName();

  FilePath getFilePath();

  InputStream getInputStream() throws IOException;

  OutputStream getOutputStream() throws IOException;

  long getSize();

  void delete() throws IOException;

  default javax.baja.sys.BObject asObject() { return (javax.baja.sys.BObject)this; }

  /** The file's ord within its session. */
  default javax.baja.naming.BOrd getOrdInSession() { return javax.baja.naming.BOrd.make(getFilePath().toString()); }
}
