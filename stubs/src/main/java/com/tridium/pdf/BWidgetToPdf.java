// Stand-in for the framework's widget renderer to PDF: each child widget of the pane is a page, drawn as the text lines of its PDF peers.
package com.tridium.pdf;

import com.tridium.pdf.gx.PdfDocument;
import com.tridium.ui.Screen;

import javax.baja.pdf.PdfOp;
import javax.baja.registry.AgentInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWidgetToPdf
  extends BObject
{
  /** Renders each child widget of the pane as a page and writes the document. */
  public void renderDocument(BWidget pane, PdfDocument doc, PdfOp op)
  {
    for (BWidget page : pane.getChildWidgets())
    {
      Screen s = new Screen();
      toPdf(page, op).paintText(s);
      doc.addPage(s.lines());
    }
    doc.close();
  }

  /** The PDF peer of the widget (the first BIPdfWidget agent on its type), else a copy; its children likewise. */
  public BWidget toPdf(BWidget w, PdfOp op)
  {
    BWidget peer = null;
    for (AgentInfo a : Sys.getRegistry().getAgents(w.getType().getTypeInfo()))
    {
      Type t = a.getAgentType().getType();
      if (t.is(BIPdfWidget.TYPE) && t.is(BWidget.TYPE) && !t.isAbstract()) { peer = (BWidget)t.getInstance(); break; }
    }
    if (peer == null) return (BWidget)w.newCopy();
    ((BIPdfWidget)peer).fromWidget(w, op);
    for (BWidget k : w.getChildWidgets()) peer.add(k.getName(), toPdf(k, op));
    return peer;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetToPdf.class);
}
