package com.norderio.intrusionSmartKey.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The container of the service's intrusion keypad displays.
 */
@NiagaraType
public class BIntrusionDisplays
  extends BComponent
{
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BIntrusionDisplays.class);
}
