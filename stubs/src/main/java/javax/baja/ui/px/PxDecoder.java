// Stand-in for the framework's Px decoder: the first widget of the Px file (read in the station file format).
package javax.baja.ui.px;

import com.tridium.sys.station.StationFile;

import java.io.InputStream;

import javax.baja.file.types.text.BPxFile;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;

public class PxDecoder
{
  public PxDecoder(BPxFile file, Context cx) { this.file = file; }

  public BWidget decodeDocument() throws Exception
  {
    BComponent doc = new BComponent();
    try (InputStream in = file.getInputStream()) { StationFile.read(doc, in); }
    BWidget[] roots = doc.getChildren(BWidget.class);
    if (roots.length == 0) throw new java.io.IOException(file.getFileName() + " holds no widget");
    doc.remove(roots[0].getPropertyInParent());
    return roots[0];
  }

  private final BPxFile file;
}
