// Stand-in for the framework's PDF peer of a canvas pane: it takes the pane's frozen properties.
package com.tridium.pdf;

import javax.baja.pdf.PdfOp;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BCanvasPane;

public class BPdfCanvasPane
  extends BCanvasPane
  implements BIPdfWidget
{
  public void fromWidget(BWidget widget, PdfOp op) { PdfUtil.copyFrozenProps(this, widget); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPdfCanvasPane.class);
}
