// Stand-in for the framework's mail store protocol of an incoming account.
package javax.baja.email;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStore
  extends BFrozenEnum
{
  public static final int POP3 = 0;
  public static final int IMAP = 1;
  public static final BStore pop3 = new BStore(0);
  public static final BStore imap = new BStore(1);

  public static final BStore DEFAULT = pop3;

  private BStore(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStore.class);
}
