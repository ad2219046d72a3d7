// Stand-in for the framework's model of a manager.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.AgentInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's model of a manager: its columns (plus those of the mix-in agents on
 * the mix-ins of its rows) and its rows (the children of the include types).
 */
public abstract class MgrModel
{
  protected MgrModel(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected String makeTableTitle() { return manager.getType().getDisplayName(null); }
  protected abstract MgrColumn[] makeColumns();
  public Type[] getIncludeTypes() { return new Type[] { BComponent.TYPE }; }
  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  /** The columns; the columns of the mix-ins on the rows are appended when the rows are loaded. */
  protected MgrColumn[] appendMixInColumns(MgrColumn[] cols, Type rowType) { return cols; }

  /** How deep the table subscribes to each row. */
  public int getSubscribeDepth() { return 1; }

  /** A new component of the type, for a New row. */
  public BComponent newInstance(MgrTypeInfo type) throws Exception { return type.newInstance(); }

  public MgrColumn[] getColumns() { return columns; }
  public String getTableTitle() { return title; }
  public BMgrTable getTable() { return table; }

  /** Builds the columns and table for the manager's component. */
  void load(BComponent target)
  {
    this.target = target;
    title = makeTableTitle();
    rows = findRows();
    List<MgrColumn> cols = new ArrayList<>(Arrays.asList(makeColumns()));
    cols.addAll(mixInColumns(rows));
    columns = cols.toArray(new MgrColumn[0]);
    for (MgrColumn c : columns) c.manager = manager;
    if (table == null) table = manager.makeTable(this);
    table.setRows(rows);
  }

  /** Reads the rows again. */
  public void reload() { if (target != null) load(target); }

  private BComponent[] findRows()
  {
    List<BComponent> out = new ArrayList<>();
    for (BComponent k : target.getChildComponents())
      for (Type t : getIncludeTypes()) if (k.getType().is(t)) { out.add(k); break; }
    return out.toArray(new BComponent[0]);
  }

  private static List<MgrColumn> mixInColumns(BComponent[] rows)
  {
    Set<Type> mixins = new LinkedHashSet<>();
    for (BComponent r : rows)
      for (BComponent k : r.getChildComponents()) if (k instanceof BIMixIn) mixins.add(k.getType());
    List<MgrColumn> out = new ArrayList<>();
    for (Type m : mixins)
      for (AgentInfo a : Sys.getRegistry().getAgents(m.getTypeInfo()))
      {
        Type at = a.getAgentType().getType();
        if (!at.is(BMixinMgrAgent.TYPE) || at.isAbstract()) continue;
        BMixinMgrAgent agent = (BMixinMgrAgent)at.getInstance();
        if (agent.requireExactTypeMatch() && !declares(at, m)) continue;
        out.addAll(Arrays.asList(agent.getColumns()));
      }
    return out;
  }

  private static boolean declares(Type agent, Type target)
  {
    NiagaraType nt = agent.getTypeClass().getAnnotation(NiagaraType.class);
    if (nt == null) return false;
    for (AgentOn on : nt.agent()) if (Arrays.asList(on.types()).contains(target.toString())) return true;
    return false;
  }

  private final BAbstractManager manager;
  private BComponent target;
  private BComponent[] rows = new BComponent[0];
  private MgrColumn[] columns = new MgrColumn[0];
  private String title;
  private BMgrTable table;
}
