// Stand-in for the framework's marker of typed interfaces.
package javax.baja.sys;

public interface BInterface
  extends BIObject
{
}
