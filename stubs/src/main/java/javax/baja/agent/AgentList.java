// Stand-in for the framework's list of the agents on a type, nearest first.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.registry.AgentInfo;

public class AgentList
{
  public AgentList(AgentInfo[] agents) { this.agents = Arrays.asList(agents); }

  public int size() { return agents.size(); }

  public AgentInfo get(int index) { return agents.get(index); }

  /** The agents the filter accepts, in the same order. */
  public AgentList filter(AgentFilter f)
  {
    List<AgentInfo> out = new ArrayList<>();
    for (AgentInfo a : agents) if (f.include(a)) out.add(a);
    return new AgentList(out.toArray(new AgentInfo[0]));
  }

  private final List<AgentInfo> agents;
}
