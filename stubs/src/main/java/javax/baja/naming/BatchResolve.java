// Stand-in for the framework's resolution of many ords at once (each resolved in turn here).
package javax.baja.naming;

import javax.baja.sys.BObject;

public class BatchResolve
{
  public BatchResolve(BOrd[] ords) { this.ords = ords.clone(); this.targets = new OrdTarget[ords.length]; }

  /** Resolves every ord against the base; an ord that fails has no target. */
  public void resolve(BObject base)
  {
    for (int i = 0; i < ords.length; i++)
    {
      try { targets[i] = ords[i].resolve(base); }
      catch (Exception e) { targets[i] = null; }
    }
  }

  public int size() { return ords.length; }
  public OrdTarget getTarget(int i) { return targets[i]; }
  public boolean isResolved(int i) { return targets[i] != null; }

  private final BOrd[] ords;
  private final OrdTarget[] targets;
}
