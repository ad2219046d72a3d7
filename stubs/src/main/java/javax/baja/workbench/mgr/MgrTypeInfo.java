// Stand-in for the framework's kind of component a manager can make.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public class MgrTypeInfo
{
  public static MgrTypeInfo make(BComponent prototype) { return new MgrTypeInfo(prototype); }

  public static MgrTypeInfo make(javax.baja.sys.Type type) { return make(type.getTypeInfo()); }

  /** Two infos of the same type are equal. */
  public boolean equals(Object o) { return o instanceof MgrTypeInfo && ((MgrTypeInfo)o).prototype.getType() == prototype.getType(); }

  public int hashCode() { return prototype.getType().hashCode(); }

  public static MgrTypeInfo make(javax.baja.registry.TypeInfo type) { return make((BComponent)type.getInstance()); }

  public static MgrTypeInfo[] makeArray(javax.baja.registry.TypeInfo[] types)
  {
    MgrTypeInfo[] out = new MgrTypeInfo[types.length];
    for (int i = 0; i < types.length; i++) out[i] = make(types[i]);
    return out;
  }

  private MgrTypeInfo(BComponent prototype) { this.prototype = prototype; }

  public String getDisplayName(Context cx) { return prototype.getType().getDisplayName(cx); }

  public BComponent newInstance() { return (BComponent)prototype.newCopy(); }

  public String toString() { return getDisplayName(null); }

  private final BComponent prototype;
}
