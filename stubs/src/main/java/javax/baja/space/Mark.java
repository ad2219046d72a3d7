// Stand-in for the framework's set of components marked for copying: copyTo adds copies of them
// under a parent.
package javax.baja.space;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public class Mark
{
  public Mark(BComponent c) { this(new BComponent[] { c }); }
  public Mark(BComponent[] cs) { this.cs = cs.clone(); }

  public void copyTo(BComponent parent, Context cx)
  {
    for (BComponent c : cs) parent.add(c.getName() + "?", c.newCopy(), 0, null, cx);
  }

  private final BComponent[] cs;
}
