// Stand-in for the framework's registry: the types of the build and the agents they declare with
// @NiagaraType(agent = @AgentOn(types = ...)).
package javax.baja.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeRegistry;

public class Registry
{
  public static final Registry INSTANCE = new Registry();

  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    List<TypeInfo> out = new ArrayList<>();
    for (Type t : Sys.getConcreteTypes(base.getType())) out.add(new TypeInfo(t));
    return out.toArray(new TypeInfo[0]);
  }

  /** The agents on the type, then on its supertypes and interfaces, nearest first. */
  public AgentInfo[] getAgents(TypeInfo target)
  {
    List<String> specs = new ArrayList<>();
    ancestors(target.getType(), specs);
    List<AgentInfo> out = new ArrayList<>();
    for (String spec : specs)
      for (Map.Entry<String, Class<?>> e : TypeRegistry.all().entrySet())
      {
        NiagaraType nt = e.getValue().getAnnotation(NiagaraType.class);
        if (nt == null) continue;
        for (AgentOn on : nt.agent())
          if (java.util.Arrays.asList(on.types()).contains(spec)) out.add(new AgentInfo(Sys.getType(e.getKey()), on.requiredPermissions()));
      }
    return out.toArray(new AgentInfo[0]);
  }

  private static void ancestors(Type t, List<String> out)
  {
    if (t == null || out.contains(t.toString())) return;
    out.add(t.toString());
    ancestors(t.getSuperType(), out);
    for (Type i : t.getInterfaces()) ancestors(i, out);
  }
}
