// Stand-in for the framework's PDF export helpers.
package com.tridium.pdf;

import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.ui.BWidget;

public final class PdfUtil
{
  private PdfUtil() { }

  /** Copies each frozen property of the widget that the peer has too (child widgets are not copied). */
  public static void copyFrozenProps(BComplex peer, BComplex widget)
  {
    for (Property p : widget.getFrozenPropertiesArray())
    {
      Property q = peer.getProperty(p.getName());
      BValue v = widget.get(p);
      if (q == null || q.isDynamic() || v instanceof BWidget || !peer.get(q).getType().equals(v.getType())) continue;
      peer.set(q, v.newCopy(), null);
    }
  }
}
