// Stand-in for the framework's PDF export operation: the target, the stream the document goes to and its size; it is the context of the export (the user of the base context).
package javax.baja.pdf;

import java.io.OutputStream;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

public class PdfOp
  implements Context
{
  public PdfOp(BObject target, OutputStream out, double width, double height, Context base)
  {
    this.target = target;
    this.out = out;
    this.width = width;
    this.height = height;
    this.base = base;
  }

  public BObject get() { return target; }
  public OutputStream getOutputStream() { return out; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }

  public BUser getUser() { return base == null ? null : base.getUser(); }

  private final BObject target;
  private final OutputStream out;
  private final double width, height;
  private final Context base;
}
