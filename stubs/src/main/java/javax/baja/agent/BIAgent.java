// Stand-in for the framework's marker of agents (views, editors, tools on a type).
package javax.baja.agent;

import javax.baja.sys.BInterface;

public interface BIAgent
  extends BInterface
{
}
