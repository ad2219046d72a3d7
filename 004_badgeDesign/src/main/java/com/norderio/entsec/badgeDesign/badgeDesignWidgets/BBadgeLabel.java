package com.norderio.entsec.badgeDesign.badgeDesignWidgets;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;

/**
 * BBadgeLabel is a label of a badge design whose text is a datum of the badge printed: its data
 * ord is resolved against the badge (e.g. "entsecref:/owner/lastName").
 */
@NiagaraType
public class BBadgeLabel
  extends BLabel
{
  public static final Property dataOrd = newProperty(0, BOrd.NULL, null);

  public BOrd getDataOrd() { return (BOrd)get(dataOrd); }
  public void setDataOrd(BOrd v) { set(dataOrd, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBadgeLabel.class);
}
