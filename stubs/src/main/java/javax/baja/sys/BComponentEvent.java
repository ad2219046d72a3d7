// Stand-in for the framework's event delivered to subscribers of a component.
package javax.baja.sys;

public class BComponentEvent
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int PROPERTY_RENAMED = 3;
  public static final int TOPIC_FIRED = 4;
  public static final int PROPERTY_REORDERED = 5;

  BComponentEvent(int id, BComponent source, Slot slot, BValue value, Context cx)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.value = value;
    this.cx = cx;
  }

  public int getId() { return id; }
  public BComponent getSourceComponent() { return source; }
  public Slot getSlot() { return slot; }
  public String getSlotName() { return slot == null ? null : slot.getName(); }
  public int getSlotFlags()
  {
    if (slot == null) return 0;
    try { return source.getFlags(slot); }
    catch (RuntimeException e) { return slot.getFlags(); }
  }
  public BValue getValue() { return value; }
  public Context getContext() { return cx; }

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final BValue value;
  private final Context cx;
}
