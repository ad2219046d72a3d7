// Stand-in for the framework's commands of a manager.
package javax.baja.workbench.mgr;

import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

/**
 * Stand-in for the framework's commands of a manager: New asks the type and count of the
 * components to add, then their editable columns.
 */
public class MgrController
{
  public MgrController(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  /** The new rows to edit (type and count asked in a dialog), or null when cancelled. */
  public MgrEdit promptForNew(Context cx) throws Exception
  {
    MgrTypeInfo[] types = manager.getModel().getNewTypes();
    if (types.length == 0) return null;
    BListDropDown type = new BListDropDown();
    for (MgrTypeInfo t : types) type.getList().addItem(t);
    type.setSelectedIndex(0);
    BTextField count = new BTextField("1", 5);
    BGridPane grid = new BGridPane(2);
    grid.add(null, new BLabel("Type to Add"));
    grid.add("type", type);
    grid.add(null, new BLabel("Number to Add"));
    grid.add("count", count);
    if (BDialog.open(manager, "New", grid, BDialog.OK_CANCEL) != BDialog.OK) return null;
    int n = ((BInteger)BInteger.DEFAULT.decodeFromString(count.getText().trim())).getInt();
    MgrTypeInfo t = (MgrTypeInfo)type.getSelectedItem();
    MgrEdit edit = new MgrEdit(manager, "New");
    for (int i = 0; i < n; i++)
    {
      MgrEditRow row = new MgrEditRow(manager.getModel().newInstance(t), true);
      row.setDefaultName(t.newInstance().getType().getTypeName() + (i + 1));
      edit.addRow(row);
    }
    return edit;
  }

  /** New: the prompt, the edit of the new rows, then they are added. */
  public final Command newCommand = new Command(null, "New")
  {
    public CommandArtifact doInvoke() throws Exception
    {
      Context cx = manager.getCurrentContext();
      MgrEdit edit = promptForNew(cx);
      if (edit != null && edit.open(cx)) edit.commit(cx);
      return null;
    }
  };

  /** Edit: the edit of the selected rows. */
  public final Command editCommand = new Command(null, "Edit")
  {
    public CommandArtifact doInvoke() throws Exception
    {
      Context cx = manager.getCurrentContext();
      BMgrTable t = manager.getModel().getTable();
      int[] sel = t.getSelection().getRows();
      if (sel.length == 0) return null;
      MgrEdit edit = new MgrEdit(manager, "Edit");
      for (int r : sel) edit.addRow(new MgrEditRow(t.getComponentModel().getRows()[r], false));
      if (edit.open(cx)) edit.commit(cx);
      return null;
    }
  };

  /** Add: each selected discovered object becomes a new row of its first type, edited, then added. */
  public final Command add = new Command(null, "Add")
  {
    public CommandArtifact doInvoke() throws Exception
    {
      MgrLearn learn = manager.getLearn();
      if (learn == null) return null;
      Object[] picked = learn.getTable().getSelectedObjects();
      if (picked.length == 0) return null;
      MgrEdit edit = new MgrEdit(manager, getLabel());
      for (Object d : picked)
      {
        MgrTypeInfo[] types = learn.toTypes(d);
        if (types.length == 0) continue;
        MgrEditRow row = new MgrEditRow(manager.getModel().newInstance(types[0]), true);
        edit.addRow(row);
        learn.toRow(d, row);
      }
      return edit.invoke(manager.getCurrentContext());
    }
  };

  /** The commands look at the manager's state again. */
  public void updateCommands() { }

  /** The popup of the selected database rows. */
  public javax.baja.ui.BMenu makePopup(BMgrTable table, javax.baja.workbench.component.table.ComponentTableSubject subject, javax.baja.ui.BMenu menu) { return menu; }

  /** The popup of the selected discovered objects. */
  public javax.baja.ui.BMenu makePopup(BLearnTable table, javax.baja.ui.treetable.TreeTableSubject subject, javax.baja.ui.BMenu menu) { return menu; }

  /** The options menu of the learn table. */
  public javax.baja.ui.BMenu makeOptionsMenu(BLearnTable table, javax.baja.ui.BMenu menu) { return menu; }

  /** A drop on the database table; nothing is taken here. */
  public CommandArtifact drop(BMgrTable table, javax.baja.ui.transfer.TransferContext cx) throws Exception { return null; }

  private final BAbstractManager manager;

////////////////////////////////////////////////////////////////
// Commands of the action bar
////////////////////////////////////////////////////////////////

  /** A command of the manager's command bar. */
  public interface IMgrCommand
  {
    /** Where it shows. */
    default int getFlags() { return 0; }

    /** The command itself. */
    default Command getCommand() { return (Command)this; }
  }

  /** A command of the manager labelled from a lexicon key; its flags say where it shows. */
  public static class MgrCommand
    extends Command
    implements IMgrCommand
  {
    public MgrCommand(BWidget owner, Lexicon lex, String key) { super(owner, lex, key); }
    public MgrCommand(BWidget owner, String label) { super(owner, label); }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
    private int flags;
  }

  /** The commands, made once. */
  public IMgrCommand[] getCommands() { if (commands == null) commands = makeCommands(); return commands; }

  /** New and Edit. */
  protected IMgrCommand[] makeCommands() { return new IMgrCommand[] { asMgr(newCommand), asMgr(editCommand) }; }

  /** The command as a command of the manager's bar. */
  protected static IMgrCommand asMgr(Command c)
  {
    return new IMgrCommand() { public Command getCommand() { return c; } };
  }

  public static IMgrCommand[] append(IMgrCommand[] a, IMgrCommand[] b)
  {
    IMgrCommand[] out = java.util.Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, out, a.length, b.length);
    return out;
  }

  /** A row of buttons, one a command. */
  public BWidget makeActionPane(IMgrCommand[] cmds)
  {
    BGridPane row = new BGridPane(Math.max(1, cmds.length));
    for (IMgrCommand c : cmds) row.add(null, new BButton(c.getCommand()));
    return row;
  }

  /** The buttons below the table. */
  public BWidget makeActionBar() { return makeActionPane(getCommands()); }

  private IMgrCommand[] commands;
}
