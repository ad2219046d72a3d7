// Stand-in for the framework's category service.
package javax.baja.category;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's category service: its categories are its children; ordMap holds the
 * masks of objects that are not components.
 */
public class BCategoryService
  extends BAbstractService
{
  public static final Property ordMap = newProperty(0, BOrdToCategoryMap.NULL, null);

  public BOrdToCategoryMap getOrdMap() { return (BOrdToCategoryMap)get(ordMap); }
  public void setOrdMap(BOrdToCategoryMap v) { set(ordMap, v, null); }

  public BCategory[] getCategories() { return getChildren(BCategory.class); }

  /** The category with the index, or null. */
  public BCategory getCategory(int index)
  {
    for (BCategory c : getCategories()) if (c.getIndex() == index) return c;
    return null;
  }

  /** Applies a changed ord map and categories (nothing is cached here). */
  public void update() { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryService.class);
}
