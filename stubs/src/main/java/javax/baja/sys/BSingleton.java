// Stand-in for the framework's base of types with one instance.
package javax.baja.sys;

public abstract class BSingleton
  extends BSimple
{
  protected BSingleton() { }

  public String encodeToString() { return getType().toString(); }

  public BObject decodeFromString(String s) { return this; }

  public boolean equals(Object o) { return o == this; }

  public int hashCode() { return System.identityHashCode(this); }
}
