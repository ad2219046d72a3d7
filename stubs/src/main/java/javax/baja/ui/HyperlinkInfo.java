// Stand-in for the framework's request to show an ord.
package javax.baja.ui;

import javax.baja.naming.BOrd;

public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord) { this(ord, BHyperlinkMode.normal); }

  /** A hyperlink made by a mouse event (its mode is normal). */
  public HyperlinkInfo(BOrd ord, javax.baja.ui.event.BMouseEvent event) { this(ord, BHyperlinkMode.normal); }

  public HyperlinkInfo(BOrd ord, BHyperlinkMode mode) { this.ord = ord; this.mode = mode; }

  public BOrd getOrd() { return ord; }

  public BHyperlinkMode getMode() { return mode; }

  public String toString() { return ord + " (" + mode.getTag() + ")"; }

  private final BOrd ord;
  private final BHyperlinkMode mode;
}
