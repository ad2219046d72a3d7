// Stand-in for the framework's map from ords.
package javax.baja.category;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's map from ords (of objects that are not components) to category
 * masks. Encoded as "ord=mask" entries joined by "\n".
 */
public final class BOrdToCategoryMap
  extends BSimple
{
  public static final BOrdToCategoryMap NULL = new BOrdToCategoryMap(new BOrd[0], new BCategoryMask[0]);
  public static final BOrdToCategoryMap DEFAULT = NULL;

  public static BOrdToCategoryMap make(BOrd[] ords, BCategoryMask[] masks) { return new BOrdToCategoryMap(ords.clone(), masks.clone()); }

  private BOrdToCategoryMap(BOrd[] ords, BCategoryMask[] masks) { this.ords = ords; this.masks = masks; }

  public int size() { return ords.length; }
  public BOrd getOrd(int i) { return ords[i]; }
  public BCategoryMask getCategoryMask(int i) { return masks[i]; }

  /** The mask of the ord, or NULL. */
  public BCategoryMask getCategoryMask(BOrd ord)
  {
    for (int i = 0; i < ords.length; i++) if (ords[i].equals(ord)) return masks[i];
    return BCategoryMask.NULL;
  }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < ords.length; i++) sb.append(i > 0 ? "\n" : "").append(ords[i]).append('=').append(masks[i].encodeToString());
    return sb.toString();
  }

  public BObject decodeFromString(String s)
  {
    List<BOrd> o = new ArrayList<>();
    List<BCategoryMask> m = new ArrayList<>();
    for (String l : s.split("\n"))
    {
      int eq = l.lastIndexOf('=');
      if (eq < 0) continue;
      o.add(BOrd.make(l.substring(0, eq)));
      m.add(BCategoryMask.make(l.substring(eq + 1)));
    }
    return make(o.toArray(new BOrd[0]), m.toArray(new BCategoryMask[0]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdToCategoryMap.class);

  private final BOrd[] ords;
  private final BCategoryMask[] masks;
}
