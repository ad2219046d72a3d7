// Stand-in for the framework's property slot.
package javax.baja.sys;

public class Property
  extends Slot
{
  Property(Class<?> declarer, String name, int flags, BValue def, BFacets facets)
  {
    super(declarer, name, flags, facets);
    this.def = def;
  }

  public BValue getDefaultValue() { return def; }

  public Type getType() { return def == null ? null : def.getType(); }

  public Type getValueType() { return getType(); }

  final BValue def;
}
