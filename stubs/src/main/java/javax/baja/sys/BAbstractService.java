// Stand-in for the framework's base of station services.
package javax.baja.sys;

public abstract class BAbstractService
  extends BComponent
  implements BIService
{
  public Type[] getServiceTypes() { return new Type[] { getType() }; }

  public boolean isServiceEnabled() { return isRunning(); }
}
