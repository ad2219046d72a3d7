// Stand-in for the framework's vector: a struct whose values are added by name, in order.
package javax.baja.sys;

public class BVector
  extends BStruct
{
  public Property add(String name, BValue v) { return addSlot(name, v, 0, null, null); }

  public void removeAll() { for (Property p : getDynamicPropertiesArray()) removeSlot(p); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVector.class);
}
