// Stand-in for the framework's registry.
package javax.baja.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeRegistry;

/**
 * The types of the build and the agents they declare with @NiagaraType(agent = @AgentOn(types =
 * ...)).
 */
public class Registry
{
  public static final Registry INSTANCE = new Registry();

  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    List<TypeInfo> out = new ArrayList<>();
    for (Type t : Sys.getConcreteTypes(base.getType())) out.add(new TypeInfo(t));
    return out.toArray(new TypeInfo[0]);
  }

  /** The modules that hold the build's types, in registry order. */
  public ModuleInfo[] getModules()
  {
    java.util.LinkedHashMap<String, ModuleInfo> out = new java.util.LinkedHashMap<>();
    for (String spec : TypeRegistry.all().keySet())
    {
      String m = spec.substring(0, spec.indexOf(':'));
      out.putIfAbsent(m, new com.tridium.sys.registry.NModuleInfo(m));
    }
    return out.values().toArray(new ModuleInfo[0]);
  }

  /** The agents on a type spec; one no module of the build holds gets those declared on it by name. */
  public AgentInfo[] getAgents(String typeSpec)
  {
    if (TypeRegistry.all().containsKey(typeSpec)) return getAgents(new TypeInfo(Sys.getType(typeSpec)));
    return agentsOn(java.util.Collections.singletonList(typeSpec));
  }

  /** The agents on the type, then on its supertypes and interfaces, nearest first. */
  public AgentInfo[] getAgents(TypeInfo target)
  {
    List<String> specs = new ArrayList<>();
    ancestors(target.getType(), specs);
    return agentsOn(specs);
  }

  private static AgentInfo[] agentsOn(List<String> specs)
  {
    List<AgentInfo> out = new ArrayList<>();
    for (String spec : specs)
      for (String[] a : agentIndex().getOrDefault(spec, java.util.Collections.emptyList()))
        out.add(new AgentInfo(Sys.getType(a[0]), a[1]));
    return out.toArray(new AgentInfo[0]);
  }

  /** Target type spec to its agents (type spec, required permissions), in registry order; read once. */
  private static synchronized Map<String, List<String[]>> agentIndex()
  {
    if (agentIndex != null) return agentIndex;
    Map<String, List<String[]>> index = new java.util.HashMap<>();
    for (Map.Entry<String, Class<?>> e : TypeRegistry.all().entrySet())
    {
      NiagaraType nt = e.getValue().getAnnotation(NiagaraType.class);
      if (nt == null) continue;
      for (AgentOn on : nt.agent())
        for (String target : new java.util.LinkedHashSet<>(java.util.Arrays.asList(on.types())))
          index.computeIfAbsent(target, k -> new ArrayList<>()).add(new String[] { e.getKey(), on.requiredPermissions() });
    }
    return agentIndex = index;
  }

  private static Map<String, List<String[]>> agentIndex;

  private static void ancestors(Type t, List<String> out)
  {
    if (t == null || out.contains(t.toString())) return;
    out.add(t.toString());
    ancestors(t.getSuperType(), out);
    for (Type i : t.getInterfaces()) ancestors(i, out);
  }
}
