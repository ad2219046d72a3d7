// Stand-in for the ndriver point controller: the manager commands of a point manager.
package com.tridium.ndriver.ui.point;

import javax.baja.workbench.mgr.MgrController;

public class NPointController
  extends MgrController
{
  public NPointController(BNPointManager manager) { super(manager); }
}
