package com.tridium.nd;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A station type whose stations are managed outside the station manager (it offers none as new).
 */
public interface BIExternallyManagedNiagaraStation
  extends BInterface
{
  Type TYPE = Sys.loadType(BIExternallyManagedNiagaraStation.class);
}
