// Stand-in for the framework's kinds of data a drag or paste carries.
package javax.baja.ui.transfer;

public final class TransferFormat
{
  /** Marked objects (javax.baja.space.Mark). */
  public static final TransferFormat mark = new TransferFormat("mark");

  private TransferFormat(String name) { this.name = name; }

  public String toString() { return name; }

  private final String name;
}
