// Stand-in for the framework's named member of a complex: property, action or topic.
package javax.baja.sys;

public abstract class Slot
{
  Slot(Class<?> declarer, String name, int flags, BFacets facets)
  {
    this.declarer = declarer;
    this.name = name;
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  /** Frozen slots learn their name from their static field when the declaring class is scanned. */
  public String getName()
  {
    if (name == null && declarer != null) SlotMap.of(declarer);
    return name;
  }

  public String getDefaultDisplayName(Context cx) { return getName(); }

  public int getDefaultFlags() { return flags; }

  public int getFlags() { return flags; }

  public BFacets getFacets() { return facets; }

  public boolean isFrozen() { return declarer != null; }

  public boolean isDynamic() { return declarer == null; }

  public boolean isProperty() { return this instanceof Property; }
  public boolean isAction() { return this instanceof Action; }
  public boolean isTopic() { return this instanceof Topic; }
  public Property asProperty() { return (Property)this; }
  public Action asAction() { return (Action)this; }
  public Topic asTopic() { return (Topic)this; }

  public Type getDeclaringType() { return declarer == null ? null : Sys.loadType(declarer); }

  public String toString() { return getName(); }

  final Class<?> declarer;
  String name;
  int flags;
  BFacets facets;
}
