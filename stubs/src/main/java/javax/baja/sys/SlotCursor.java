// Stand-in for the framework's cursor over the slots of a complex.
package javax.baja.sys;

public class SlotCursor<T extends Slot>
  implements Iterable<T>
{
  SlotCursor(BComplex owner, T[] slots) { this.owner = owner; this.slots = slots; }

  public boolean next() { return ++i < slots.length; }

  public boolean next(Class<?> valueClass)
  {
    while (next()) if (!(slot() instanceof Property) || valueClass.isInstance(get())) return true;
    return false;
  }

  public boolean nextComponent() { return next(BComponent.class); }

  public T slot() { return slots[i]; }

  public Property property() { return (Property)slots[i]; }

  public BValue get() { return owner.get((Property)slots[i]); }

  public int getFlags() { return owner.getFlags(slots[i]); }

  public BComponent getComponent() { return (BComponent)get(); }

  public java.util.Iterator<T> iterator() { return java.util.Arrays.asList(slots).iterator(); }

  public java.util.stream.Stream<T> stream() { return java.util.Arrays.stream(slots); }

  private final BComplex owner;
  private final T[] slots;
  private int i = -1;
}
