// Stand-in for the framework's hyperlink modes.
package javax.baja.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A frozen enum of four hyperlink modes, with ordinals 0 through 3.
 */
public final class BHyperlinkMode
  extends BFrozenEnum
{
  public static final BHyperlinkMode normal = new BHyperlinkMode(0);
  public static final BHyperlinkMode replace = new BHyperlinkMode(1);
  public static final BHyperlinkMode newTab = new BHyperlinkMode(2);
  public static final BHyperlinkMode newWindow = new BHyperlinkMode(3);

  private BHyperlinkMode(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHyperlinkMode.class);
}
