// Stand-in for the framework's font value.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFont
  extends BSimple
{
  public static final BFont DEFAULT = make("sans-serif", 12, false);
  public static final BFont NULL = make("null", 0, false);

  public static BFont make(String name, double size, boolean bold) { return new BFont(name, size, bold); }

  private BFont(String name, double size, boolean bold) { this.name = name; this.size = size; this.bold = bold; }

  public boolean isBold() { return bold; }
  public double getSize() { return size; }
  /**
   * Ascent is the full size and descent a quarter of it in this stub, unlike the framework, which
   * takes both from the real font's metrics.
   */
  public double getAscent() { return size; }
  public double getDescent() { return size / 4; }
  /** Text width at half the size per character. */
  public double width(String s) { return s.length() * size / 2; }

  public String encodeToString() { return (bold ? "bold " : "") + size + "pt " + name; }

  public BObject decodeFromString(String s)
  {
    boolean b = s.startsWith("bold ");
    String[] p = (b ? s.substring(5) : s).split("pt ", 2);
    return make(p[1], Double.parseDouble(p[0]), b);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFont.class);

  private final String name;
  private final double size;
  private final boolean bold;
}
