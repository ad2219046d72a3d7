// Stand-in for the framework's XML element: name, attributes and child elements.
package javax.baja.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XElem
{
  XElem(Element e) { this.e = e; }

  public String name() { return e.getTagName(); }

  /** The attribute's value; a missing attribute throws. */
  public String get(String attr)
  {
    if (!e.hasAttribute(attr)) throw new XException("missing attribute " + attr + " in <" + name() + ">");
    return e.getAttribute(attr);
  }

  public String get(String attr, String def) { return e.hasAttribute(attr) ? e.getAttribute(attr) : def; }

  public boolean getb(String attr, boolean def) { return e.hasAttribute(attr) ? Boolean.parseBoolean(e.getAttribute(attr)) : def; }

  public int geti(String attr, int def) { return e.hasAttribute(attr) ? Integer.parseInt(e.getAttribute(attr).trim()) : def; }

  public XElem[] elems() { return elems(null); }

  public XElem[] elems(String name)
  {
    List<XElem> out = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && (name == null || ((Element)n).getTagName().equals(name))) out.add(new XElem((Element)n));
    return out.toArray(new XElem[0]);
  }

  public XElem elem(String name) { XElem[] x = elems(name); return x.length == 0 ? null : x[0]; }

  public String text() { return e.getTextContent(); }

  private final Element e;
}
