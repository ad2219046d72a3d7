// Stand-in for the framework's filter of agents.
package javax.baja.agent;

import javax.baja.registry.AgentInfo;
import javax.baja.sys.Type;

public abstract class AgentFilter
{
  public abstract boolean include(AgentInfo agent);

  /** Agents whose type is the given type (or a subtype of it). */
  public static AgentFilter is(Type t)
  {
    return new AgentFilter() { public boolean include(AgentInfo a) { return a.getAgentType().getType().is(t); } };
  }
}
