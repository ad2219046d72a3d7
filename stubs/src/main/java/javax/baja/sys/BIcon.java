// Stand-in for the framework's icon: it keeps its ord; no image is loaded.
package javax.baja.sys;

import javax.baja.naming.BOrd;

public final class BIcon
  extends BSimple
{
  public static final BIcon DEFAULT = new BIcon(BOrd.NULL);

  public static BIcon make(BOrd ord) { return new BIcon(ord); }

  public static BIcon make(String ord) { return new BIcon(BOrd.make(ord)); }

  /** The base icon with a badge over it. */
  public static BIcon make(BIcon base, BIcon badge) { return make(base.ord + "|" + badge.ord); }

  public static BIcon std(String file) { return make("module://icons/x16/" + file); }

  private BIcon(BOrd ord) { this.ord = ord; }

  public BOrd getOrd() { return ord; }

  public String encodeToString() { return ord.toString(); }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIcon.class);

  private final BOrd ord;
}
