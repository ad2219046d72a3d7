/*
 * A cloud device's point extension. doLearnPoints collects the ords of the existing cloud points,
 * then walks the station's component tree recursively. It adds one BCloudPoint for each control
 * point not yet in that set, and does not enter driver networks.
 */
package com.tridium.nc.point;

import java.util.HashSet;
import java.util.Set;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points a cloud device sends to the cloud. learnPoints adds a cloud point for each control
 * point of the station, outside the driver networks, that has none yet.
 */
@NiagaraType
@NiagaraAction(name = "learnPoints")
public class BCloudPointDeviceExt
  extends BPointDeviceExt
  implements BIPointFolder
{
  public static final Action learnPoints = newAction(0, null);
  public void learnPoints() { invoke(learnPoints, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudPointDeviceExt.class);

  public BPointDeviceExt getDeviceExt() { return this; }

  public void doLearnPoints()
  {
    // The set starts with the ords already present, so learning again adds only new points. Points
    // added during the walk also go into the set, so no ord is added twice in one run.
    Set<String> learned = new HashSet<>();
    for (BCloudPoint p : getChildren(BCloudPoint.class)) learned.add(p.getPointOrd().toString());
    learn(getStation(), learned);
  }

  private void learn(BComponent c, Set<String> learned)
  {
    for (BComponent k : c.getChildComponents())
    {
      // A driver network's subtree is neither searched nor learned.
      if (k instanceof BDeviceNetwork) continue;
      // A control point is learned but not descended into, so components below it are never
      // searched. Every other component is searched recursively.
      if (k instanceof BControlPoint)
      {
        if (!learned.add(k.getNavOrd().toString())) continue;
        BCloudPoint p = new BCloudPoint();
        p.setPointOrd(k.getNavOrd());
        // Each point is named after the control point, and the "?" gives a unique name when two
        // learned points share one. For example, two "Temp" points from different folders both get
        // added.
        add(k.getName() + "?", p);
      }
      else learn(k, learned);
    }
  }
}
