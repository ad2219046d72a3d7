// Stand-in for the framework's kind of component a manager can make.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public class MgrTypeInfo
{
  public static MgrTypeInfo make(BComponent prototype) { return new MgrTypeInfo(prototype); }

  private MgrTypeInfo(BComponent prototype) { this.prototype = prototype; }

  public String getDisplayName(Context cx) { return prototype.getType().getDisplayName(cx); }

  public BComponent newInstance() { return (BComponent)prototype.newCopy(); }

  public String toString() { return getDisplayName(null); }

  private final BComponent prototype;
}
