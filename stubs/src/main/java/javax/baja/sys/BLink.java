// Stand-in for the framework's link from a source slot to a target slot.
package javax.baja.sys;

public class BLink
  extends BStruct
{
  /**
   * Source and target are plain fields here, while the framework's link keeps its source ord and
   * slot names as properties.
   */
  BLink(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot)
  {
    this.source = source;
    this.sourceSlot = sourceSlot;
    this.target = target;
    this.targetSlot = targetSlot;
  }

  public BComponent getSourceComponent() { return source; }
  public BComponent getTargetComponent() { return target; }
  public Slot getSourceSlot() { return sourceSlot; }
  public Slot getTargetSlot() { return targetSlot; }

  void propagate(BValue v, Context cx)
  {
    if (targetSlot instanceof Property) target.set((Property)targetSlot, v == null ? null : v.newCopy(), cx);
    else if (targetSlot instanceof Action) target.invoke((Action)targetSlot, v, cx);
    else target.fire((Topic)targetSlot, v, cx);
  }

  final BComponent source;
  final Slot sourceSlot;
  final BComponent target;
  final Slot targetSlot;
}
