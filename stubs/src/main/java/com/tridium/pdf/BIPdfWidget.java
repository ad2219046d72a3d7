// Stand-in for the framework's PDF peer of a widget: an agent on the widget's type that takes the widget's state for one export.
package com.tridium.pdf;

import javax.baja.pdf.PdfOp;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public interface BIPdfWidget
  extends BInterface
{
  void fromWidget(BWidget widget, PdfOp op);

  Type TYPE = Sys.loadType(BIPdfWidget.class);
}
