// Stand-in for the framework's interface of components that extend their parent (mix-ins).
package javax.baja.sys;

public interface BIMixIn
  extends BInterface
{
}
