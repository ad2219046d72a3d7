// Stand-in for the framework's category.
package javax.baja.category;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's category: a numbered group of objects that users get permissions on
 * (a child of the category service).
 */
public class BCategory
  extends BComponent
{
  public static final Property index = newProperty(0, 0, null);
  public static final Property mode = newProperty(0, BCategoryMode.union, null);
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  public int getIndex() { return getInt(index); }
  public void setIndex(int v) { setInt(index, v, null); }
  public BCategoryMode getMode() { return (BCategoryMode)get(mode); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategory.class);
}
