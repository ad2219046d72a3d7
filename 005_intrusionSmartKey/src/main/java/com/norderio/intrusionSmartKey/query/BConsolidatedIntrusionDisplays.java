package com.norderio.intrusionSmartKey.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The container of the service's consolidated intrusion keypad displays.
 */
@NiagaraType
public class BConsolidatedIntrusionDisplays
  extends BComponent
{
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BConsolidatedIntrusionDisplays.class);
}
