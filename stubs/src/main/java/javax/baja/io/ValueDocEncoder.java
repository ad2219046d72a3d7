// Stand-in for the framework's writer of value documents.
package javax.baja.io;

import com.tridium.sys.station.StationWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

/**
 * Stand-in for the framework's writer of value documents: a component tree in the station file
 * format; zipped, the document is the archive's entry "file.xml".
 */
public class ValueDocEncoder
{
  public ValueDocEncoder(OutputStream out) { this.out = out; }

  public void setZipped(boolean zipped) { this.zipped = zipped; }

  public void encodeDocument(BValue value) throws IOException
  {
    String root = value instanceof javax.baja.sys.BStation ? "station" : "component";
    if (zipped)
    {
      ZipOutputStream z = new ZipOutputStream(out);
      z.putNextEntry(new ZipEntry("file.xml"));
      StationWriter.write((BComponent)value, root, z);
      z.closeEntry();
      z.finish();
    }
    else StationWriter.write((BComponent)value, root, out);
  }

  public void close() throws IOException { out.close(); }

  private final OutputStream out;
  private boolean zipped;
}
