// Stand-in for the framework's way a category combines with others.
package javax.baja.category;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCategoryMode
  extends BFrozenEnum
{
  public static final int UNION = 0;
  public static final int INTERSECTION = 1;
  public static final BCategoryMode union = new BCategoryMode(UNION);
  public static final BCategoryMode intersection = new BCategoryMode(INTERSECTION);
  public static final BCategoryMode DEFAULT = union;

  private BCategoryMode(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryMode.class);
}
