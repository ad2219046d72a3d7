/*
 * One station history exported to the cloud, identified by its id string and the time from which
 * it is exported. The history learn fills in both values; only the begin time carries the
 * manager-edit flag.
 */
package com.tridium.nc.history;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The export of one station history to the cloud, from its begin time on.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "historyId", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "beginExportTime", type = "BAbsTime", defaultValue = "BAbsTime.NULL")
})
public class BCloudHistoryExport
  extends BComponent
{
  // Holds the history id in its encoded string form. The learn compares this exact string to
  // decide whether a history already has an export.
  public static final Property historyId = newProperty(0, "", SfUtil.incl());
  public String getHistoryId() { return getString(historyId); }
  public void setHistoryId(String v) { setString(historyId, v, null); }

  // Starts as NULL. The learn copies the time from its config here, and the manager-edit flag lets
  // it be changed in the export table later.
  public static final Property beginExportTime = newProperty(0, BAbsTime.NULL, SfUtil.incl(SfUtil.MGR_EDIT));
  public BAbsTime getBeginExportTime() { return (BAbsTime)get(beginExportTime); }
  public void setBeginExportTime(BAbsTime v) { set(beginExportTime, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudHistoryExport.class);
}
