package javax.baja.alarm.ext;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAlarmAlgorithm defines the API for alarm algorithms.
 *
 */
@NiagaraType
public abstract class BAlarmAlgorithm extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmAlgorithm.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Parent
////////////////////////////////////////////////////////////////

  public final BAlarmSourceExt getParentExt()
  {
    BComplex parent = getParent();
    if (parent instanceof BAlarmSourceExt)
      return (BAlarmSourceExt)parent;

    return null;
  }

  public final BControlPoint getParentPoint()
  {
    BAlarmSourceExt parent = getParentExt();
    if (parent != null) return parent.getParentPoint();

    return null;
  }

  public void executePoint()
  {
    if (!isRunning()) return;

    BControlPoint point = getParentPoint();
    if (point != null) point.execute();
  }

  public final BFacets getPointFacets()
  {
    try
    {
      return getParentPoint().getFacets();
    }
    catch(Exception e)
    {
    }
    return BFacets.NULL;
  }

  public boolean isParentLegal(BComponent parent)
  {
    if (parent instanceof BAlarmSourceExt) return true;
    return false;
  }

  public boolean isGrandparentLegal(BComponent grandparent)
  {
    return true;
  }
}
