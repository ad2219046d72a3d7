// Stand-in for the framework's root object of the type system.
package javax.baja.sys;

public abstract class BObject
  implements BIObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isComponent() { return this instanceof BComponent; }
  public boolean isComplex() { return this instanceof BComplex; }
  public boolean isSimple() { return this instanceof BSimple; }
  public BComponent asComponent() { return (BComponent)this; }
  public BComplex asComplex() { return (BComplex)this; }
  public BValue asValue() { return (BValue)this; }

  public boolean equivalent(Object o) { return equals(o); }

  public String toString(Context cx) { return toString(); }

  public BIcon getIcon() { return BIcon.std(getType().getTypeName() + ".png"); }

  /** The agents registered on this object's type (and its supertypes), nearest first. */
  public javax.baja.agent.AgentList getAgents() { return new javax.baja.agent.AgentList(Sys.getRegistry().getAgents(getType().getTypeInfo())); }
}
