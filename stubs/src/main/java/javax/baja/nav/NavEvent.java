// Stand-in for the framework's event of a change in the navigation tree.
package javax.baja.nav;

import javax.baja.naming.BOrd;

public class NavEvent
{
  public static final int ADDED = 0;
  public static final int REMOVED = 1;
  public static final int RENAMED = 2;
  public static final int REORDERED = 3;

  public NavEvent(int id, BOrd parentOrd, String childName)
  {
    this.id = id;
    this.parentOrd = parentOrd;
    this.childName = childName;
  }

  public int getId() { return id; }
  public BOrd getParentOrd() { return parentOrd; }
  public String getChildName() { return childName; }

  private final int id;
  private final BOrd parentOrd;
  private final String childName;
}
