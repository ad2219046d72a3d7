// Stand-in for the framework's exporter of a target to a PDF document (an agent on the target's type).
package javax.baja.pdf;

import javax.baja.agent.BIAgent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPdfExporter
  extends BObject
  implements BIAgent
{
  public abstract void export(PdfOp op) throws Exception;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPdfExporter.class);
}
