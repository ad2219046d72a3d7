// Stand-in for the framework's listener of navigation events.
package javax.baja.nav;

public interface NavListener
{
  void navEvent(NavEvent event);
}
