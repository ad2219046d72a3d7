// Stand-in for the framework's marker of station services (found with Sys.getService).
package javax.baja.sys;

public interface BIService
  extends BInterface
{
  Type[] getServiceTypes();
}
