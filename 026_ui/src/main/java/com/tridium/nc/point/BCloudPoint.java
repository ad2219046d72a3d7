/*
 * One station control point sent to the cloud, referred to by its ord.
 */
package com.tridium.nc.point;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A station point a cloud device sends to the cloud.
 */
@NiagaraType
@NiagaraProperty(name = "pointOrd", type = "BOrd", defaultValue = "BOrd.NULL")
public class BCloudPoint
  extends BComponent
{
  /**
   * The point learn sets this to the control point's nav ord. The ord's string form is the key the
   * learn compares to skip points that were already added.
   */
  public static final Property pointOrd = newProperty(0, BOrd.NULL, SfUtil.incl());
  public BOrd getPointOrd() { return (BOrd)get(pointOrd); }
  public void setPointOrd(BOrd v) { set(pointOrd, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudPoint.class);
}
