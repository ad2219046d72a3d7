/*
 * The argument struct of the learnHistories action. Its single value is copied unchanged onto
 * every export that one learn run adds.
 */
package com.tridium.nc.history;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a history learn sets on the exports it makes: the time their export begins.
 */
@NiagaraType
@NiagaraProperty(name = "beginExportTime", type = "BAbsTime", defaultValue = "BAbsTime.NULL")
public class BCloudHistoryExportLearnConfig
  extends BStruct
{
  /**
   * If left at NULL, every export from that learn also starts with a NULL begin time.
   */
  public static final Property beginExportTime = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getBeginExportTime() { return (BAbsTime)get(beginExportTime); }
  public void setBeginExportTime(BAbsTime v) { set(beginExportTime, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudHistoryExportLearnConfig.class);
}
