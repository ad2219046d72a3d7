package com.tridium.rdb.mysql.history;

import javax.baja.driver.BDeviceExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The histories extension of a MySQL database: the slot where the database's history export and
 * import descriptors are kept.
 */
@NiagaraType
public class BMySQLHistoryDeviceExt
  extends BDeviceExt
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMySQLHistoryDeviceExt.class);
}
