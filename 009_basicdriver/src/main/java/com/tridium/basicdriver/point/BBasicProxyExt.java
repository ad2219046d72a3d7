package com.tridium.basicdriver.point;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.util.BasicWriteAsyncRequest;

import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The base of the basic driver's proxy extensions. A write goes to the network's comm thread; a
 * write still queued there takes the newer value.
 */
@NiagaraType
public abstract class BBasicProxyExt
  extends BProxyExt
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBasicProxyExt.class);

  @Override
  public boolean write(BStatusValue out)
  {
    getNetwork().postAsync(new BasicWriteAsyncRequest(this, out));
    return true;
  }

  /**
   * Writes the value to the device; runs on the comm thread. A throw becomes a write failure.
   */
  public abstract void doWrite(BStatusValue out) throws Exception;

  /**
   * The network above this extension.
   */
  public BBasicNetwork getNetwork()
  {
    BComplex c = getParent();
    while (!(c instanceof BBasicNetwork))
      c = c.getParent();
    return (BBasicNetwork)c;
  }
}
