// Stand-in for the framework's list whose items are checked on and off.
package javax.baja.ui.list;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's list whose items are checked on and off, shown as one "N: [x] item"
 * line each; "check N" flips an item.
 */
public class BCheckList
  extends BList
{
  public BCheckList() { setMultipleSelection(true); }

  public void paintText(Screen s)
  {
    for (int i = 0; i < getItemCount(); i++)
    {
      int ix = i;
      int n = s.check(() -> { if (getSelection().isSelected(ix)) getSelection().deselect(ix); else getSelection().select(ix); });
      s.line(n + ": " + (getSelection().isSelected(i) ? "[x] " : "[ ] ") + itemText(i));
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCheckList.class);
}
