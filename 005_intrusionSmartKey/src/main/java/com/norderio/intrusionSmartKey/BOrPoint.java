package com.norderio.intrusionSmartKey;

import javax.baja.control.BBooleanPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The OrPoint boolean component.
 *
 * OrPoint executes by reading each of the boolean status children other
 * than out. If a child has a null status, it is excluded from
 * consideration. If all the children are null, then the out value is set
 * to false with a null status. Otherwise the out value is set to the
 * logical or of the values, and the out status to the bit-wise or of the
 * children status bits, masked by propagateFlags.
 */
@NiagaraType
@NiagaraProperty(
  name = "propagateFlags",
  type = "BStatus",
  defaultValue = "BStatus.ok"
)
public class BOrPoint
  extends BBooleanPoint
{

////////////////////////////////////////////////////////////////
// Property: propagateFlags
////////////////////////////////////////////////////////////////
  /*+ <propertyauto:0> propagateFlags property: BStatus
    @slot("BStatus.ok")
    +*/
    /**
     * Slot for the <tt>propagateFlags</tt> property.
     * @see #getPropagateFlags
     * @see #setPropagateFlags
     */
  public static final Property propagateFlags = newProperty(0, BStatus.ok, null);

  /**
   * Get the <tt>propagateFlags</tt> property.
   * @see #propagateFlags
   */
  public BStatus getPropagateFlags() { return (BStatus)get(propagateFlags); }
  
  /**
   * Set the <tt>propagateFlags</tt> property.
   * @see #propagateFlags
   */
  public void setPropagateFlags(BStatus v) { set(propagateFlags, v, null); }  
  
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  /** A static type reference. */
  public static final Type TYPE = Sys.loadType(BOrPoint.class);
  
  
////////////////////////////////////////////////////////////////
// Change
////////////////////////////////////////////////////////////////

  public void changed(Property property, Context context)
  {
    // Changes to out are ignored, because onExecute writes out and would otherwise trigger execute
    // again.
    if(isRunning() && !property.equals(out))
      execute();
  }

  /**
   * Only dynamic BStatusValue children are removed, so frozen slots such as out stay. This runs
   * under the same monitor as onExecute, so an execute never sees a half-removed set.
   */
  public void removeChildrenSafely()
  {
    synchronized (monitor)
    {
      BStatusValue[] ins = getChildren(BStatusValue.class);
      // Walks the array backward so each removal leaves the entries still to be visited in place.
      for(int i=ins.length-1; i>=0; --i)
        if (ins[i].getPropertyInParent().isDynamic())
          remove(ins[i].getPropertyInParent());
    }
  }
  
////////////////////////////////////////////////////////////////
// Logic
////////////////////////////////////////////////////////////////
              
  public void onExecute(BStatusValue o, Context cx) {
    synchronized (monitor) {
      BStatusBoolean[] ins = getChildren(BStatusBoolean.class);
      int nonNullCount = 0;
      // function: or = TRUE if at least 1 non-null child is TRUE
      boolean forceNull = true;
      boolean result=false;
      int flag =0;
      for(int i=0; i<ins.length; ++i) {
        // out is itself a BStatusBoolean child and must not feed its own result.
        if (!ins[i].getName().equals("out")) {
          BStatusBoolean in=ins[i];
          BStatus s = in.getStatus();
          if (!s.isNull()) {
            // Status bits are collected only from non-null inputs. For example, one fault input
            // and one stale input give both bits before masking.
            flag|=s.getBits();
            ++nonNullCount;
            forceNull = false;
            if (in.getValue()) result=true;
          }
        }
      }    
      BStatusBoolean out2 = (BStatusBoolean) o;
      // Reached when there are no inputs or every input is null. out becomes false with null
      // status.
      if (forceNull) {
        out2.setValue(false);
        out2.setStatus(BStatus.nullStatus);
      }
      else {
        out2.setValue(result);
        out2.setStatus(propagate(BStatus.make(flag)));
      }
    }
  }
  
  /**
   * Keeps only the bits also set in propagateFlags. With the default BStatus.ok, which has no
   * bits, out status is always ok.
   */
  public BStatus propagate(BStatus test) {
    return BStatus.make(test.getBits()&getPropagateFlags().getBits());
  }
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private Object monitor = new Object();
  
////////////////////////////////////////////////////////////////
// Icon
//////////////////////////////////////////////////////////////// 

    public BIcon getIcon() {
      return icon;
    }
    
    private static final BIcon icon = BIcon.std("control/logic/or.png");


}
