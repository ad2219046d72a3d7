// Stand-in for the framework's set of category indexes.
package javax.baja.category;

import java.util.BitSet;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's set of category indexes (1 to n). Encoded as the indexes joined by
 * ";" ("1;3"), "*" for the wildcard (every category), "" for the null mask (inherit).
 */
public final class BCategoryMask
  extends BSimple
{
  public static final BCategoryMask NULL = new BCategoryMask(new BitSet(), false);
  public static final BCategoryMask DEFAULT = NULL;
  public static final BCategoryMask WILDCARD = new BCategoryMask(new BitSet(), true);

  public static BCategoryMask make(int[] indexes)
  {
    BitSet b = new BitSet();
    for (int i : indexes) b.set(i);
    return b.isEmpty() ? NULL : new BCategoryMask(b, false);
  }

  public static BCategoryMask make(String s)
  {
    s = s.trim();
    if (s.equals("*")) return WILDCARD;
    if (s.isEmpty()) return NULL;
    String[] p = s.split(";");
    int[] ix = new int[p.length];
    for (int i = 0; i < p.length; i++) ix[i] = Integer.parseInt(p[i].trim());
    return make(ix);
  }

  private BCategoryMask(BitSet bits, boolean wildcard) { this.bits = bits; this.wildcard = wildcard; }

  public boolean get(int index) { return wildcard || bits.get(index); }
  public boolean isNull() { return !wildcard && bits.isEmpty(); }
  public boolean isWildcard() { return wildcard; }

  /** One more than the highest index set. */
  public int size() { return bits.length(); }

  public int[] getIndexes() { return bits.stream().toArray(); }

  public String encodeToString()
  {
    if (wildcard) return "*";
    StringBuilder sb = new StringBuilder();
    bits.stream().forEach(i -> sb.append(sb.length() > 0 ? ";" : "").append(i));
    return sb.toString();
  }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryMask.class);

  private final BitSet bits;
  private final boolean wildcard;
}
