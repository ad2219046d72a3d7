// Stand-in for the framework's discovery side of a manager.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BWidget;

/**
 * The discovered objects (roots) in a learn table, the job that finds them (shown in a job bar;
 * its completion calls jobComplete), and how a discovered object becomes a new database row.
 */
public abstract class MgrLearn
{
  protected MgrLearn(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  /** The manager loaded its component. */
  public void load(BComponent target) { }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns()
  {
    if (columns == null)
    {
      columns = makeColumns();
      for (MgrColumn c : columns) c.manager = manager;
    }
    return columns;
  }

  public BLearnTable getTable() { if (table == null) table = new BLearnTable(this); return table; }

  public Object[] getRoots() { return roots; }

  public void updateRoots(Object[] roots)
  {
    this.roots = roots == null ? new Object[0] : roots.clone();
    getTable().getSelection().deselectAll();
  }

  /** The job bar shown above the learn table, or null. */
  protected BWidget makeJobBar() { return null; }

  public BWidget getJobBar() { if (jobBar == null) jobBar = makeJobBar(); return jobBar; }

  public BJob getJob() { return job; }

  /** Follows the job; jobComplete is called once it completes. */
  public void setJob(BJob job)
  {
    subscriber.unsubscribeAll();
    this.job = job;
    if (getJobBar() instanceof com.tridium.workbench.job.BJobBar) ((com.tridium.workbench.job.BJobBar)getJobBar()).load(job);
    if (job == null) return;
    subscriber.subscribe(job);
    check(job);
  }

  private synchronized void check(BJob j)
  {
    if (j != job || done == j || !j.getJobState().isComplete()) return;
    done = j;
    jobComplete(j);
  }

  public void jobComplete(BJob job) { }

  public BImage getIcon(Object node) { return null; }
  public boolean hasChildren(Object node) { return false; }
  public Object[] getChildren(Object node) { return new Object[0]; }

  public boolean isMatchable(Object discovered, BComponent db) { return false; }
  public boolean isExisting(Object discovered, BComponent db) { return false; }

  /** The types a discovered object can be added as, the first preferred. */
  public MgrTypeInfo[] toTypes(Object discovered) { return manager.getModel().getNewTypes(); }

  /** Fills the new row of a discovered object. */
  public void toRow(Object discovered, MgrEditRow row) throws Exception { }

  private final BAbstractManager manager;
  private MgrColumn[] columns;
  private BLearnTable table;
  private BWidget jobBar;
  private Object[] roots = new Object[0];
  private BJob job, done;
  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent e) { if (e.getSourceComponent() instanceof BJob) check((BJob)e.getSourceComponent()); }
  };
}
