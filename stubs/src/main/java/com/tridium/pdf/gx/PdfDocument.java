// Stand-in for the framework's PDF document: pages of text lines written as a plain PDF (Helvetica, one line per text row).
package com.tridium.pdf.gx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PdfDocument
{
  public PdfDocument(OutputStream out, double width, double height) { this.out = out; setPageSize(width, height); }

  public void setMargins(double top, double right, double bottom, double left) { this.top = top; this.left = left; }

  public void setPageSize(double width, double height) { this.width = width; this.height = height; }

  public void addPage(List<String> lines) { pages.add(new ArrayList<>(lines)); }

  public int getPageCount() { return pages.size(); }

  /** Writes the document to its stream. */
  public void close()
  {
    List<String> objs = new ArrayList<>();
    objs.add("<< /Type /Catalog /Pages 2 0 R >>");
    StringBuilder kids = new StringBuilder();
    for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
    objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
    objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
    for (int i = 0; i < pages.size(); i++)
    {
      objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + num(width) + " " + num(height) + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
      StringBuilder text = new StringBuilder("BT /F1 10 Tf 12 TL " + num(left + 4) + " " + num(height - top - 12) + " Td");
      for (String l : pages.get(i)) text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
      text.append(" ET");
      objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
    }
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    List<Integer> offsets = new ArrayList<>();
    write(b, "%PDF-1.4\n");
    for (int i = 0; i < objs.size(); i++)
    {
      offsets.add(b.size());
      write(b, (i + 1) + " 0 obj\n" + objs.get(i) + "\nendobj\n");
    }
    int xref = b.size();
    write(b, "xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
    for (int o : offsets) write(b, String.format("%010d 00000 n \n", o));
    write(b, "trailer\n<< /Size " + (objs.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
    try { b.writeTo(out); out.flush(); }
    catch (IOException e) { throw new UncheckedIOException(e); }
  }

  private static void write(ByteArrayOutputStream b, String s) { b.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1)); }

  private static String num(double d) { return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d); }

  private final OutputStream out;
  private final List<List<String>> pages = new ArrayList<>();
  private double width, height, top, left;
}
