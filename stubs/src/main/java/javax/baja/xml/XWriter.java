// Stand-in for the framework's XML writer: raw text, and attributes with escaped values.
package javax.baja.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class XWriter
{
  public XWriter(File f) throws IOException { this.out = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8); }

  public XWriter prolog() throws IOException { return w("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); }

  public XWriter w(String s) throws IOException { out.write(s); return this; }

  /** Writes name="value"; the name is written as given (callers pass the leading space). */
  public XWriter attr(String name, String value) throws IOException
  {
    out.write(name);
    out.write("=\"");
    out.write(safe(value));
    out.write('"');
    return this;
  }

  /** The text with &, <, > and " escaped, for an element or an attribute value. */
  public static String safe(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

  public void close() throws IOException { out.close(); }

  private final Writer out;
}
