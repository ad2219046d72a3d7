// Stand-in for the framework's XML parser (the JDK's parser underneath).
package javax.baja.xml;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class XParser
{
  public static XParser make(File f) { return new XParser(f, null); }

  public static XParser make(InputStream in) { return new XParser(null, in); }

  private XParser(File f, InputStream in) { this.f = f; this.in = in; }

  /** The root element; a stream is closed. */
  public XElem parse() throws Exception
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    try
    {
      if (f != null) return new XElem(dbf.newDocumentBuilder().parse(f).getDocumentElement());
      try (InputStream i = in) { return new XElem(dbf.newDocumentBuilder().parse(i).getDocumentElement()); }
    }
    catch (org.xml.sax.SAXException e) { throw new XException(e.getMessage(), e); }
  }

  private final File f;
  private final InputStream in;
}
