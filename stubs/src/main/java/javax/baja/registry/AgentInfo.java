// Stand-in for the framework's registry entry of an agent (a view, editor or tool on a type).
package javax.baja.registry;

import javax.baja.sys.Type;

public class AgentInfo
{
  AgentInfo(Type agent, String permissions) { this.agent = agent; this.permissions = permissions; }

  public TypeInfo getAgentType() { return new TypeInfo(agent); }

  /** An instance of the agent. */
  public javax.baja.sys.BObject getInstance() { return agent.getInstance(); }

  public String getRequiredPermissions() { return permissions; }

  public String toString() { return agent.toString(); }

  private final Type agent;
  private final String permissions;
}
