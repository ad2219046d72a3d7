// Stand-in for the framework's base of values that can be stored in a property.
package javax.baja.sys;

public abstract class BValue
  extends BObject
{
  /** Simples are immutable and answer themselves; complexes answer a deep copy. */
  public BValue newCopy() { return this; }

  public BValue newCopy(boolean exact) { return newCopy(); }
}
