package com.norderio.entsec.badgeDesign;

import com.tridium.pdf.BIPdfWidget;
import com.tridium.pdf.PdfUtil;
import com.norderio.entsec.badgeDesign.badgeDesignWidgets.BBadgeLabel;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * This is the Pdf version of BBadgeLabel. Its text is resolved from the label's
 * data ORD against the target of the pdf export.
 *
 */
@NiagaraType(agent=@AgentOn(types="entsec:BadgeLabel"))
public class BPdfBadgeLabel extends BBadgeLabel implements BIPdfWidget {
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPdfBadgeLabel.class);

  /**
   * Copies the frozen properties of the given label and sets the text from its data ORD.
   */
  public void fromWidget(BWidget widget, PdfOp op) {
    // Frozen properties are copied first, so the setText below overrides any copied text. With a
    // null data ORD the copied text stays.
    PdfUtil.copyFrozenProps(this, widget);
    BBadgeLabel label = (BBadgeLabel)widget;
    // Resolve the data ORD against the target of this operator.
    if(!label.getDataOrd().isNull()) {
      // Resolved against the export target, e.g. a badge, so "entsecref:/owner/lastName" gives
      // that owner's last name, formatted with op as context.
      setText(label.getDataOrd().get(op.get()).toString(op));
    }
  }
}
