// Stand-in for the rdb framework's choice of how timestamps are stored (only the dialect's default is used).
package javax.baja.rdb;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BRdbmsTimestampStorage
  extends BFrozenEnum
{
  public static final int DIALECT_DEFAULT = 0;

  public static final BRdbmsTimestampStorage dialectDefault = new BRdbmsTimestampStorage(DIALECT_DEFAULT);

  public static final BRdbmsTimestampStorage DEFAULT = dialectDefault;

  private BRdbmsTimestampStorage(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRdbmsTimestampStorage.class);
}
