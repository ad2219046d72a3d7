// Stand-in for the framework's session: a connection to a station, the root of its spaces.
package javax.baja.naming;

import javax.baja.nav.BINavNode;

public interface BISession
  extends BINavNode
{
  /** The ord of the session itself ("station:" for the local station). */
  BOrd getAbsoluteOrd();
}
