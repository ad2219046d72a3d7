// Stand-in for the framework's state of a manager kept per ord: a new manager of the same ord restores it.
package javax.baja.workbench.mgr;

public class MgrState
{
  protected void saveForOrd(BAbstractManager m) { }

  protected void restoreForOrd(BAbstractManager m) { }
}
