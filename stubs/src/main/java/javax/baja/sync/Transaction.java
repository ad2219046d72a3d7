// Stand-in for the framework's transaction of changes to a component space.
package javax.baja.sync;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.BasicContext;

/**
 * Stand-in for the framework's transaction of changes to a component space. It is a context for
 * the changes; here they are made at once, and commit only ends the transaction.
 */
public class Transaction
  extends BasicContext
{
  public Transaction(BComponentSpace space) { this.space = space; }

  public BComponentSpace getSpace() { return space; }

  public void commit() throws Exception { committed = true; }

  public boolean isCommitted() { return committed; }

  private final BComponentSpace space;
  private boolean committed;
}
