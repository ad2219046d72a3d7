// Stand-in for the framework's action slot; invoking it calls the owner's doXxx method.
package javax.baja.sys;

public class Action
  extends Slot
{
  Action(Class<?> declarer, String name, int flags, BValue paramDefault, BFacets facets)
  {
    super(declarer, name, flags, facets);
    this.paramDefault = paramDefault;
  }

  public BValue getParameterDefault() { return paramDefault; }

  public Type getParameterType() { return paramDefault == null ? null : paramDefault.getType(); }

  final BValue paramDefault;
}
