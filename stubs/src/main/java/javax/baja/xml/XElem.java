// Stand-in for the framework's XML element: its name, attributes and child elements.
package javax.baja.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XElem
{
  XElem(Element e) { this.e = e; }

  public String name() { return e.getTagName(); }

  public XElem[] elems()
  {
    List<XElem> out = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element) out.add(new XElem((Element)n));
    return out.toArray(new XElem[0]);
  }

  /** The first child element of the name, or null. */
  public XElem elem(String name)
  {
    for (XElem k : elems()) if (k.name().equals(name)) return k;
    return null;
  }

  /** A missing attribute throws. */
  public String get(String attr)
  {
    if (!e.hasAttribute(attr)) throw new IllegalArgumentException("missing attribute " + attr + " in " + name());
    return e.getAttribute(attr);
  }

  public String get(String attr, String def) { return e.hasAttribute(attr) ? e.getAttribute(attr) : def; }

  public boolean getb(String attr, boolean def) { return e.hasAttribute(attr) ? Boolean.parseBoolean(e.getAttribute(attr)) : def; }

  public int geti(String attr, int def) { return e.hasAttribute(attr) ? Integer.parseInt(e.getAttribute(attr).trim()) : def; }

  public String toString() { return "<" + name() + ">"; }

  private final Element e;
}
