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

  /** An image of layered ords, known by its base (first) ord. */
  public static BImage make(javax.baja.naming.BOrdList ords) { return ords.isNull() ? NULL : new BImage(ords.get(0)); }

  /** An image to draw into, of the given size. */
  public static BImage make(double width, double height) { BImage i = new BImage(BOrd.NULL); i.width = width; i.height = height; return i; }

  private BImage(BOrd ord) { this.ord = ord; }

  public double getWidth() { return width; }
  public double getHeight() { return height; }
  public Graphics getGraphics() { return new Graphics(); }
  public void dispose() { }
  public BImage getDisabledImage() { return this; }

  /** The ords of the image's layers (one here). */
  public javax.baja.naming.BOrdList getOrdList() { return javax.baja.naming.BOrdList.make(new BOrd[] { ord }); }

  /** The ord relative ords are resolved against. */
  public void setBaseOrd(BOrd base) { this.base = base; }
  public BOrd getBaseOrd() { return base; }

  public BOrd getOrd() { return ord; }

  /** Loading is immediate: there is nothing to load. */
  public BImage sync() { return this; }

  public boolean isNull() { return ord.isNull(); }

  public String encodeToString() { return ord.toString(); }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);

  private final BOrd ord;
  private BOrd base = BOrd.NULL;
  private double width = 16, height = 16;
}
