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
}
