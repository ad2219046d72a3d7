// Stand-in for the framework's interface of objects that belong to categories.
package javax.baja.category;

import javax.baja.sys.BInterface;

public interface BICategorizable
  extends BInterface
{
  /** The object's own mask; NULL means it inherits its parent's. */
  BCategoryMask getCategoryMask();

  /** The mask in force: its own, else the nearest parent's. */
  BCategoryMask getAppliedCategoryMask();
}
