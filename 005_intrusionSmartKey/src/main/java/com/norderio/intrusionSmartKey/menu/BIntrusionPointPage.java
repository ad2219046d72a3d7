package com.norderio.intrusionSmartKey.menu;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Shows one point of a zone, as the line that opened it.
 */
@NiagaraType
public class BIntrusionPointPage
  extends BIntrusionPage
{
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BIntrusionPointPage.class);

  public BIntrusionPointPage(String point) { this.point = point; }

  public void doExecute()
  {
    data.clear();
    data.add(point);
  }

  private final String point;
}
