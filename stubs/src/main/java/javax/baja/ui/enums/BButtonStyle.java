// Stand-in for the framework's ButtonStyle enum.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BButtonStyle
  extends BFrozenEnum
{
  public static final int NORMAL = 0;
  public static final int TOOL_BAR = 1;
  public static final int HYPERLINK = 2;
  public static final int NONE = 3;
  public static final BButtonStyle normal = new BButtonStyle(0);
  public static final BButtonStyle toolBar = new BButtonStyle(1);
  public static final BButtonStyle hyperlink = new BButtonStyle(2);
  public static final BButtonStyle none = new BButtonStyle(3);

  public static final BButtonStyle DEFAULT = normal;

  public static BButtonStyle make(int ordinal) { return (BButtonStyle)normal.getRange().get(ordinal); }

  private BButtonStyle(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButtonStyle.class);
}
