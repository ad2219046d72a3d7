// Stand-in for the framework's export call: the exporter of the type exports the source ord's target into the destination file ord.
package com.tridium.export.rpc;

import java.io.OutputStream;
import java.util.Map;

import javax.baja.file.BLocalFile;
import javax.baja.naming.BOrd;
import javax.baja.pdf.BPdfExporter;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BExporterRpc
  extends BObject
{
  /** A page of the default export size (a US letter page in points) unless "width" and "height" are given. */
  public static void exportToFile(String sourceOrd, String fileOrd, String exporterType, Map<String, String> params, Context cx)
    throws Exception
  {
    BObject target = BOrd.make(sourceOrd).get();
    BPdfExporter exporter = (BPdfExporter)Sys.getType(exporterType).getInstance();
    double w = Double.parseDouble(params.getOrDefault("width", "612"));
    double h = Double.parseDouble(params.getOrDefault("height", "792"));
    BLocalFile file = (BLocalFile)BOrd.make(fileOrd).get();
    try (OutputStream out = file.getOutputStream())
    {
      exporter.export(new PdfOp(target, out, w, h, cx));
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExporterRpc.class);
}
