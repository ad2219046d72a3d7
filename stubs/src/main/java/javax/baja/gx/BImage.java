// Stand-in for the framework's image: it keeps its ord; no pixels are loaded.
package javax.baja.gx;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BImage
  extends BSimple
{
  public static final BImage NULL = new BImage(BOrd.NULL);
  public static final BImage DEFAULT = NULL;

  public static BImage make(String ord) { return new BImage(BOrd.make(ord)); }

  public static BImage make(BOrd ord) { return new BImage(ord); }

  public static BImage make(javax.baja.sys.BIcon icon) { return new BImage(icon.getOrd()); }

  private BImage(BOrd ord) { this.ord = ord; }

  public BOrd getOrd() { return ord; }

  /** Loading is immediate: there is nothing to load. */
  public BImage sync() { return this; }

  public boolean isNull() { return ord.isNull(); }

  public String encodeToString() { return ord.toString(); }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);

  private final BOrd ord;
}
