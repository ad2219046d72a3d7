// Stand-in for the framework's mail transport protocol of an outgoing account.
package javax.baja.email;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTransport
  extends BFrozenEnum
{
  public static final int SMTP = 0;
  public static final BTransport smtp = new BTransport(0);

  public static final BTransport DEFAULT = smtp;

  private BTransport(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTransport.class);
}
