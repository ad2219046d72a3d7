// Stand-in for the framework's XML parser, built on the JDK's DOM parser.
package javax.baja.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public final class XParser
{
  public static XParser make(InputStream in) { return new XParser(in); }

  private XParser(InputStream in) { this.in = in; }

  /** The root element of the document; the stream is closed. */
  public XElem parse() throws Exception
  {
    try (InputStream i = in)
    {
      return new XElem(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(i).getDocumentElement());
    }
  }

  private final InputStream in;
}
