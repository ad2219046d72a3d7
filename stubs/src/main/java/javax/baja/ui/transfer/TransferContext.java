// Stand-in for the framework's drop or paste: the envelope it brings.
package javax.baja.ui.transfer;

public class TransferContext
{
  public TransferContext(TransferEnvelope envelope) { this.envelope = envelope; }

  public TransferEnvelope getEnvelope() { return envelope; }

  private final TransferEnvelope envelope;
}
