// Stand-in for the framework's data of a drag or paste, by format.
package javax.baja.ui.transfer;

import java.util.HashMap;
import java.util.Map;

public class TransferEnvelope
{
  public TransferEnvelope put(TransferFormat format, Object data) { this.data.put(format, data); return this; }

  /** The data in the format; an envelope without it throws. */
  public Object getData(TransferFormat format)
  {
    Object d = data.get(format);
    if (d == null) throw new IllegalStateException("no data of format " + format);
    return d;
  }

  private final Map<TransferFormat, Object> data = new HashMap<>();
}
