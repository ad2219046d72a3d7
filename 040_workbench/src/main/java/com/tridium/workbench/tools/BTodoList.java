/*
 * A workbench view that keeps a to-do list as child components of a persisted options object and
 * shows it as a filterable, sortable table. Each task component carries summary, group and date
 * slots, and later completed and dateCompleted slots. Commands change the options object and then
 * call updateView, which saves it, rebuilds the visible row list through Model.refresh and reloads
 * the group choices. Table row indices always point into Model.kids, so commands read kids before
 * updateView rebuilds it. A task's priority is its slot position in the options object, so
 * reordering slots changes priorities.
 */
package com.tridium.workbench.tools;

import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.custom.nss.StyleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.options.BOptions;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.table.TableSubject;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbView;

@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "wbutil:TodoListTool"))
public class BTodoList extends BWbView
{
  /**
   * These wrappers go through invoke so that the linked events (text edits, selection changes,
   * options saves) reach doFilter, doRefreshTable and doSetEnabledStates.
   */
  public void filter() { invoke(filter, null, null); }
  public void refreshTable() { invoke(refreshTable, null, null); }
  public void setEnabledStates() { invoke(setEnabledStates, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTodoList.class);

  /**
   * The no-argument form builds the full layout, with all five columns, every toolbar command and
   * both filters.
   */
  public BTodoList() { this(MODE_FULL); }

  /**
   * The options object must be loaded before the model refreshes. The commands must exist before
   * the toolbar and popup use them. Compact mode keeps only the Add button and the group filter,
   * and shows one headerless column.
   */
  public BTodoList(int mode)
  {
    this.mode = mode;

    tasks = BOptions.load("wbutil-TodoList", BOptions.TYPE);

    cmdAdd            = new Add(this, this);
    cmdEdit           = new Edit(this, this);
    cmdComplete       = new Completed(this, this);
    cmdMoveToTop      = new MoveToTop(this, this);
    cmdMoveUp         = new MoveUp(this, this);
    cmdMoveDown       = new MoveDown(this, this);
    cmdMoveToBottom   = new MoveToBottom(this, this);
    cmdRemove         = new Remove(this, this);

    filterSummary = new BTextDropDown("", 15, true);
    filterGroup   = new BTextDropDown("", 15, true);

    // Each keystroke in either filter editor fires the filter action, which reruns Model.refresh
    // against the current filter text.
    linkTo(filterSummary.getEditor(), BTextField.textModified, filter);
    linkTo(filterGroup.getEditor(),   BTextField.textModified, filter);

    model = new Model(this);
    BTable table = new BTable(model);
    table.setController(new TodoController(this));
    table.setCellRenderer(new TodoRenderer(this));

    table.setSelection(new TableSelection());
    if (isCompact()) table.setHeaderVisible(false);

    linkTo(table, BTable.selectionModified, setEnabledStates);
    // Any optionsSaved event from the task store runs doRefreshTable, so the rows and group list
    // follow the saved contents.
    linkTo(tasks, BOptions.optionsSaved, refreshTable);

    BToolBar bar = new BToolBar();

    bar.add(null, cmdAdd);
    if (!isCompact())
    {
      bar.add(null, cmdComplete);
      bar.add(null, cmdEdit);
      bar.add(null, new BSeparator());
      bar.add(null, cmdMoveToTop);
      bar.add(null, cmdMoveUp);
      bar.add(null, cmdMoveDown);
      bar.add(null, cmdMoveToBottom);
      bar.add(null, new BSeparator());
      bar.add(null, cmdRemove);
    }

    BGridPane filterPane = null;

    if (!isCompact())
    {
      filterPane = new BGridPane(4);
      filterPane.setRowAlign(BValign.fill);
      filterPane.add(null, new BBorderPane(new BLabel(text("summary"), Theme.widget().getBoldText()), 0, 0, 0, 5));
      filterPane.add(null, filterSummary);
      filterPane.add(null, new BBorderPane(new BLabel(text("group")  , Theme.widget().getBoldText()), 0, 0, 0, 5));
      filterPane.add(null, filterGroup);
    }

    BEdgePane toolbarPane = new BEdgePane();
    toolbarPane.setLeft(bar);
    if (isCompact()) toolbarPane.setCenter(new BBorderPane(filterGroup, 0, 0, 0, 5));
    else toolbarPane.setRight(filterPane);

    BEdgePane contentPane = new BEdgePane();
    if (isCompact())
    {
      contentPane.setTop(new BBorderPane(toolbarPane, 5, 5, 5, 5));
      contentPane.setCenter(table);
    }
    else
    {
      contentPane.setTop(new BBorderPane(toolbarPane, 0, 0, 5, 0));
      contentPane.setCenter(new BBorderPane(table, BBorder.inset, BInsets.DEFAULT));
    }
    // The style class is applied to whichever wrapper became the top pane, so both layouts get the
    // same header styling.
    StyleUtils.addStyleClass(contentPane.getTop(), "sidebar-header");

    setContent(contentPane);

    // This fills kids from the stored tasks before the initial sort below has anything to order.
    updateView();

    // Sorting by column 2 ascending orders rows by slot position, which is the priority order.
    // sortByColumn only reorders kids, so the table and selection are told to update afterwards.
    model.sortByColumn(2, true);
    model.updateTable(true);
    model.getSelection().updateTable();
  }

  BButton makeButton(Command c)
  {
    BButton b = new BButton(c);
    b.setButtonStyle(BButtonStyle.toolBar);
    return b;
  }


  /**
   * Only MODE_COMPACT counts as compact, so any other mode value gets the full layout.
   */
  boolean isCompact()
  {
    return (mode == MODE_COMPACT);
  }


  /**
   * Walks every slot of the task store and counts until a slot name matches the task's name, so
   * the result is the slot position. For example, the third slot yields 2. It returns -1 if no
   * slot matches. Column 2 shows this value and the Sorter uses it. Each call is a linear scan, so
   * a priority sort costs a scan per comparison.
   */
  int getIndexOf(BComponent kid)
  {
    SlotCursor kids = tasks.getSlots();

    for (int i = 0; kids.next(); i++)
      if (kids.slot().getName().equals(kid.getName())) return i;

    return -1;
  }


  /**
   * Only the first selected row is moved. The reorder is applied to the task store's slots, not to
   * kids. The new selection index is set before updateView rebuilds kids in slot order, so any
   * column sort is dropped afterwards.
   */
  void doReorder(int type)
  {
    if (model.kids.size() == 0) return;

    int[] row = model.getSelection().getRows();
    if (row.length == 0) return;
    Property p = ((BComponent)model.kids.get(row[0])).getPropertyInParent();

    switch (type)
    {
      // After the rebuild, kids follows slot order, and the moved task was visible because it was
      // selected, so it lands at row 0.
      case MoveToTop:
        tasks.reorderToTop(p);
        model.getSelection().deselectAll();
        model.getSelection().select(0);
        break;

      case MoveToBottom:
        tasks.reorderToBottom(p);
        model.getSelection().deselectAll();
        model.getSelection().select(model.kids.size()-1);
        break;
      
      case MoveUp:
        // The swap is made on the full property array, which includes tasks hidden by the filter.
        // For example, with [a,b,c] and c selected, the result is [a,c,b]. The selection moves up
        // a row only if b is among the visible kids; otherwise c keeps its row. Scanning forward
        // means the moved property sits at i-1 afterwards, so it cannot match again. When i is 0,
        // nothing moves, but updateView still runs.
        Property[] props = tasks.getPropertiesArray();
        for (int i=0; i<props.length; i++)
        {
          if (props[i]==p)
          {
            // identified to-be-moved property
            if (i>0)
            {
              // swap
              Property temp = props[i-1];
              props[i-1] = props[i];
              props[i] = temp;
              tasks.reorder(props);
              model.getSelection().deselectAll();
              model.getSelection().select(model.kids.contains(tasks.get(temp)) ? row[0]-1 : row[0]);
            }
          }
        }
        break;

      case MoveDown:
        // The scan runs backward for the same reason: the moved property sits at i+1 afterwards,
        // which has already been passed. A forward scan would find it again and push it down once
        // per remaining slot.
        props = tasks.getPropertiesArray();
        for (int i=props.length-1; i>=0; i--)
        {
          if (props[i]==p)
          {
            // identified to-be-moved property
            if (i<props.length-1)
            {
              // swap
              Property temp = props[i+1];
              props[i+1] = props[i];
              props[i] = temp;
              tasks.reorder(props);
              model.getSelection().deselectAll();
              model.getSelection().select(model.kids.contains(tasks.get(temp)) ? row[0]+1 : row[0]);
            }
          }
        }
        break;
    }
    updateView();
  }

  void updateView()
  {
    // Saving first means the change is persisted before the rows and group list are rebuilt from
    // the store.
    tasks.save();
    model.refresh();
    loadGroups(filterGroup.getList());
  }


  /**
   * Clears the list, then adds each task's group string once, in slot order, skipping any group
   * that indexOfItem already reports. Each task must hold a BString group slot, or the cast fails.
   */
  void loadGroups(BList groups)
  {
    groups.removeAllItems();
    Property[] props = tasks.getPropertiesArray();
    for (int i=0; i<props.length; i++)
    {
      BComponent kid = tasks.get(props[i]).asComponent();
      BString value = (BString)kid.get("group");
      String group = value.getString();

      int index = groups.indexOfItem(group);
      if (index==-1) groups.addItem(group);
    }
  }

  public void doFilter() { model.refresh(); }

  /**
   * Add needs no selection, so it is left alone. The move commands also need more than one visible
   * row, since a single row has nowhere to go.
   */
  public void doSetEnabledStates()
  {
    boolean enabled = (model.getSelection().getRows().length > 0);
    cmdComplete.setEnabled(enabled);
    cmdEdit.setEnabled(enabled);
    cmdRemove.setEnabled(enabled);

    boolean movable = model.getRowCount() > 1;
    cmdMoveToTop.setEnabled(enabled && movable);
    cmdMoveUp.setEnabled(enabled && movable);
    cmdMoveDown.setEnabled(enabled && movable);
    cmdMoveToBottom.setEnabled(enabled && movable);
  }

  public void doRefreshTable()
  {
    model.refresh();
    loadGroups(filterGroup.getList());
    // When a refresh leaves no rows, the selection is cleared so it cannot point past the end of
    // kids.
    if (model.getRowCount()==0) model.getSelection().deselectAll();
  }


//////////////////////////////////////////////////////////////////
// Commands
//////////////////////////////////////////////////////////////////

  static class ClearFilters extends Command
  {
    /**
     * A null label makes the command show only its icon.
     */
    public String getLabel() { return null; }
    public BImage getIcon()  { return removeIcon; }

    public ClearFilters(BTodoList view, BWidget owner)
    {
      super(owner, "");
      this.view = view;
    }

    /**
     * Empties both filter editors, then reruns the filter directly so the table shows every task.
     */
    public CommandArtifact doInvoke()
    {
      view.filterSummary.getEditor().setText("");
      view.filterGroup.getEditor().setText("");
      view.doFilter();

      return null;
    }

    BTodoList view;
  }


  static class Add extends Command
  {
    public BImage getIcon() { return addIcon; }

    public Add(BTodoList view, BWidget owner)
    {
      super(owner, text("add"));
      this.view = view;
    }

    /**
     * The group drop-down starts at the last group used by Add and lists the existing groups. The
     * new task is stamped with the current time as its creation date.
     */
    public CommandArtifact doInvoke()
    {
      BTextField summary = new BTextField("", 50);
      BTextDropDown group = new BTextDropDown(view.lastGroup, 30, true);
      view.loadGroups(group.getList());

      BGridPane editPane = new BGridPane(2);
      editPane.add(null, new BLabel(text("summary")));
      editPane.add(null, summary);
      editPane.add(null, new BLabel(text("group")));
      editPane.add(null, group);
      int result = BDialog.open(getOwner(), text("add"), new BBorderPane(editPane), BDialog.OK_CANCEL);
      // A task is only created when the dialog returns OK.
      if (result == BDialog.OK)
      {
        BComponent kid = new BComponent();
        kid.add("summary", BString.make(summary.getText()));
        kid.add("group", BString.make(group.getText()));
        kid.add("date", BAbsTime.now());

        // A null name leaves naming the new slot to the task store. The task is added after every
        // existing slot, so it gets the lowest priority.
        view.tasks.add(null, kid);
        view.updateView();
        // The group just used becomes the default for the next Add.
        view.lastGroup = group.getText();

        // The rebuilt rows no longer line up with the old selection indices, so the selection is
        // cleared.
        view.model.getSelection().deselectAll();
      }

      return null;
    }

    BTodoList view;
  }


  static class Edit extends Command
  {
    public BImage getIcon() { return editIcon; }

    public Edit(BTodoList view, BWidget owner)
    {
      super(owner, text("edit"));
      this.view = view;
    }

    /**
     * Edits only the lead selected row. The current summary and group are read through toString to
     * seed the dialog, and on OK both slots are overwritten in place, so the task keeps its slot
     * position and date.
     */
    public CommandArtifact doInvoke()
    {
      if (view.model.kids.size() == 0) return null;

      int row = view.model.getSelection().getRow();
      if (row < 0) return null;

      BComponent kid = (BComponent)view.model.kids.get(row);
      BTextField summary = new BTextField(kid.get("summary").toString(), 50);
      BTextDropDown group = new BTextDropDown(kid.get("group").toString(), 30, true);
      view.loadGroups(group.getList());

      BGridPane editPane = new BGridPane(2);
      editPane.add(null, new BLabel(text("summary")));
      editPane.add(null, summary);
      editPane.add(null, new BLabel(text("group")));
      editPane.add(null, group);
      int result = BDialog.open(getOwner(), text("edit"), new BBorderPane(editPane), BDialog.OK_CANCEL);
      if (result == BDialog.OK)
      {
        kid.set("summary", BString.make(summary.getText()));
        kid.set("group", BString.make(group.getText()));
        view.updateView();

        view.model.getSelection().deselectAll();
      }

      return null;
    }

    BTodoList view;
  }


  static class Completed extends Command
  {
    public BImage getIcon() { return completeIcon; }

    public Completed(BTodoList view, BWidget owner)
    {
      super(owner, text("completed"));
      this.view = view;
    }

    /**
     * Toggles every selected task. A missing completed slot gets TRUE plus a completion time.
     * FALSE becomes TRUE and gets a new completion time, which works because the TRUE-to-FALSE
     * branch removes dateCompleted. TRUE becomes FALSE and drops the time. All row lookups happen
     * before updateView rebuilds kids.
     */
    public CommandArtifact doInvoke()
    {
      if (view.model.kids.size() == 0) return null;

      int[] rows = view.model.getSelection().getRows();
      for (int i=0; i<rows.length; i++)
      {
        BComponent kid = (BComponent)view.model.kids.get(rows[i]);
        BBoolean value = (BBoolean)(kid.get("completed"));
        if (value == null)
        {
          kid.add("completed", BBoolean.TRUE);
          kid.add("dateCompleted", BAbsTime.now());
        }
	    else if (value == BBoolean.FALSE)
	    {
	      kid.set("completed", BBoolean.TRUE);
          kid.add("dateCompleted", BAbsTime.now());
	    }
        else if (value == BBoolean.TRUE)
        {
          kid.set("completed", BBoolean.FALSE);
          kid.remove("dateCompleted");
        }
      }

      view.updateView();

      view.model.getSelection().deselectAll();

      return null;
    }

    BTodoList view;
  }


  static class MoveToTop extends Command
  {
    public BImage getIcon()  { return moveToTopIcon; }

    public MoveToTop(BTodoList view, BWidget owner)
    {
      super(owner, text("moveToTop"));
      this.view = view;
    }

    public CommandArtifact doInvoke()
    {
      // The reorder constants are private to the view, but nested classes can still pass them to
      // doReorder.
      view.doReorder(MoveToTop);

      return null;
    }

    BTodoList view;
  }


  static class MoveUp extends Command
  {
    public BImage getIcon() { return moveUpIcon; }

    public MoveUp(BTodoList view, BWidget owner)
    {
      super(owner, text("moveUp"));
      this.view = view;
    }

    public CommandArtifact doInvoke()
    {
      view.doReorder(MoveUp);

      return null;
    }

    BTodoList view;
  }


  static class MoveDown extends Command
  {
    public BImage getIcon()  { return moveDownIcon; }

    public MoveDown(BTodoList view, BWidget owner)
    {
      super(owner, text("moveDown"));
      this.view = view;
    }

    public CommandArtifact doInvoke()
    {
      view.doReorder(MoveDown);

      return null;
    }

    BTodoList view;
  }


  static class MoveToBottom extends Command
  {
    public BImage getIcon()  { return moveToBottomIcon; }

    public MoveToBottom(BTodoList view, BWidget owner)
    {
      super(owner, text("moveToBottom"));
      this.view = view;
    }

    public CommandArtifact doInvoke()
    {
      view.doReorder(MoveToBottom);

      return null;
    }

    BTodoList view;
  }


  static class Remove extends Command
  {
    public BImage getIcon()  { return removeIcon; }

    public Remove(BTodoList view, BWidget owner)
    {
      super(owner, text("remove"));
      this.view = view;
    }

    /**
     * The confirm dialog guards the whole batch. Each selected row is mapped back to its slot in
     * the task store and removed there, and kids is rebuilt once at the end.
     */
    public CommandArtifact doInvoke()
    {
      if (view.model.kids.size() == 0) return null;

      int[] row = view.model.getSelection().getRows();
      if (row.length == 0) return null;

      int opt = BDialog.confirm(getOwner(), text("remove"), text("removeQuery"));
      if (opt == BDialog.YES)
      {
        for (int i=row.length-1; i>=0; i--)
        {
          BComponent kid = (BComponent)view.model.kids.get(row[i]);
          view.tasks.remove(kid.getPropertyInParent());
        }
        view.updateView();

        view.model.getSelection().deselectAll();
      }

      return null;
    }

    BTodoList view;
  }


//////////////////////////////////////////////////////////////////
// Table
//////////////////////////////////////////////////////////////////

  static class Model extends TableModel
  {
    /**
     * kids holds the visible tasks in display order, and row n of the table is kids.get(n).
     */
    Model(BTodoList view)
    {
      this.view = view;
      kids = new ArrayList();
    }

    public int getRowCount() { return kids.size(); }

    /**
     * Compact mode exposes only the summary column, while the column names and values still follow
     * the five-column numbering.
     */
    public int getColumnCount() { return view.isCompact() ? 1 : 5; }

    public String getColumnName(int i)
    {
      switch (i)
      {
        case 0 : return text("summary");
        case 1 : return text("group");
        case 2 : return text("priority");
        case 3 : return text("date");
        case 4 : return text("dateCompleted");
        default: return "";
      }
    }

    public Object getValueAt(int row, int column)
    {
      BComponent kid = (BComponent)kids.get(row);
      switch (column)
      {
        case 0 : return kid.get("summary");
        case 1 : return kid.get("group");
        // Priority is computed on each request from the slot position, so it changes right after
        // any reorder, add or remove.
        case 2 : return Integer.toString(view.getIndexOf(kid));
        case 3 : return kid.get("date");
        // Tasks without a completion time show a fixed placeholder string, while completed tasks
        // show the stored time.
        case 4 : return
                   kid.get("dateCompleted")==null ? new String("Task Still Open") :
                   kid.get("dateCompleted");
        default: return "";
      }
    }

    public Object getSubject(int row) { return kids.get(row); }

    public BImage getRowIcon(int row) { return taskIcon; }

    public boolean isColumnSortable(int column) { return true; }

    /**
     * Sorter is an inner class that reads the view's slot order, so it is created through
     * view.new. The sorted array is copied back into the same kids list that the renderer and
     * commands read.
     */
    public void sortByColumn(int column, boolean ascending)
    {
      BComponent[] array = (BComponent[])kids.toArray(new BComponent[kids.size()]);
      Arrays.sort(array, view.new Sorter(column, ascending));

      kids.clear();
      for (int i=0; i<array.length; i++) kids.add(array[i]);
    }

    /**
     * Filtering is a case-insensitive substring match, and a task must pass both filters. An empty
     * filter matches everything, and a group filter of "net" matches "Network". Rows come out in
     * slot order, and every task must hold BString group and summary slots for the casts.
     */
    public void refresh()
    {
      kids.clear();
      Property[] props = view.tasks.getPropertiesArray();

      for (int i=0; i<props.length; i++)
      {
        BComponent kid = view.tasks.get(props[i]).asComponent();

        String filterGroup = view.filterGroup.getText().toLowerCase();
        String group = ((BString)kid.get("group")).getString().toLowerCase();
        if ((filterGroup.length() == 0) || (group.indexOf(filterGroup) != -1))
        {
          String filterSum = view.filterSummary.getText().toLowerCase();
          String summary = ((BString)kid.get("summary")).getString().toLowerCase();
          if ((filterSum.length() == 0) || (summary.indexOf(filterSum) != -1))
            kids.add(kid);
        }
      }

      updateTable(true);
    }

    BTodoList view;
    ArrayList kids;
  }


  class Sorter implements Comparator
  {
    public Sorter(int column, boolean ascending)
    {
      col = column;
      this.ascend = ascending;
    }

    /**
     * Descending order is produced by swapping the operands, not by negating the result. Column 3
     * assumes every task has a date.
     */
    public int compare(Object a, Object b)
    {
      BComponent ca = (BComponent)a;
      BComponent cb = (BComponent)b;
      
      switch (col)
      {
        case 0 :
          String sa = ca.get("summary").toString();
          String sb = cb.get("summary").toString();
          return ascend ? sa.compareToIgnoreCase(sb) : sb.compareToIgnoreCase(sa);

        case 1 :
          String g1 = ca.get("group").toString();
          String g2 = cb.get("group").toString();
          return ascend ? g1.compareToIgnoreCase(g2) : g2.compareToIgnoreCase(g1);
          
        case 2 :
          int i = getIndexOf(ca);
          int r = getIndexOf(cb);
          if (i < r) return ascend ? -1 : 1;
          if (i > r) return ascend ? 1 : -1;
          return 0;

        case 3 :
          BAbsTime d1 = (BAbsTime)ca.get("date");
          BAbsTime d2 = (BAbsTime)cb.get("date");
          return ascend ? d1.compareTo(d2) : d2.compareTo(d1);

        case 4 :
          // Open tasks have no completion time. They sort before completed tasks in ascending
          // order and after them in descending order, and two open tasks compare equal.
          d1 = (BAbsTime)ca.get("dateCompleted"); // date completed
          d2 = (BAbsTime)cb.get("dateCompleted");
          if ((d1!=null) && (d2!=null)) return ascend ? d1.compareTo(d2) : d2.compareTo(d1);
          if ((d1==null) && (d2==null)) return 0;
	      if ((d1!=null) && (d2==null)) return ascend ? 1 : -1;
	      if ((d1==null) && (d2!=null)) return ascend ? -1 : 1;
          return 0;
        
        default: return 0;
      }
    }
    int col = 0;
    boolean ascend = true;
  }


  static class TodoController extends TableController
  {
    TodoController(BTodoList view)
    {
      this.view = view;
    }

    /**
     * The base controller handles the key first, so the normal table keys still work before the
     * shortcuts run.
     */
    public void keyPressed(BKeyEvent event)
    {
      super.keyPressed(event);

      switch (event.getKeyCode())
      {
        // Key code 127 triggers Remove, which still asks for confirmation.
        case 127 : // delete
          view.cmdRemove.invoke();
          break;

        case 'A' :
          view.cmdAdd.invoke();
          break;
      }
    }

    /**
     * Edit acts on the lead selected row rather than on the clicked cell's row argument.
     */
    protected void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
      view.cmdEdit.invoke();
    }

    /**
     * The menu offers the full command set whatever the subject, even in compact mode where the
     * toolbar has only Add.
     */
    protected BMenu makePopup(TableSubject subject)
    {
      BMenu m = new BMenu();
      m.add(null, view.cmdAdd);
      m.add(null, view.cmdComplete);
      m.add(null, view.cmdEdit);
      m.add(null, new BSeparator());
      m.add(null, view.cmdMoveToTop);
      m.add(null, view.cmdMoveUp);
      m.add(null, view.cmdMoveDown);
      m.add(null, view.cmdMoveToBottom);
      m.add(null, new BSeparator());
      m.add(null, view.cmdRemove);
      return m;
    }

    BTodoList view;
  }


  static class TodoRenderer extends TableCellRenderer
  {
    TodoRenderer(BTodoList view)
    {
      this.view = view;
      completedColor = BBrush.make("#999");
    }

    /**
     * Completed tasks are drawn in the gray brush. Any other completed value, including a missing
     * one, keeps the default color.
     */
    public BBrush getForeground(Cell cell)
    {
      BComponent kid = (BComponent)view.model.kids.get(cell.row);
      Object value = kid.get("completed");

      if (value == BBoolean.TRUE) return completedColor;

      return super.getForeground(cell);
    }

    /**
     * Strikes completed tasks through by drawing a line at half the cell height across the text
     * width. In column 0 the line starts 21 pixels in, past the row icon, and it is drawn white
     * when the cell is selected so it stays visible.
     */
    public void paintCell(Graphics g, Cell cell)
    {
      super.paintCell(g, cell);

      BComponent kid = (BComponent)view.model.kids.get(cell.row);
      Object value = kid.get("completed");

      if (value == BBoolean.TRUE)
      {
        String label = getCellText(cell);
        BFont font = getFont(cell);

        double x = (cell.column == 0) ? 21 : 1;
        double y = cell.height / 2.0;
        double w = font.width(label);

        g.setBrush(cell.selected ? BColor.white.toBrush() : completedColor);
        g.strokeLine(x, y, x+w+1, y);
      }
    }

    BBrush completedColor;
    BTodoList view;
  }


//////////////////////////////////////////////////////////////////
// Fields
//////////////////////////////////////////////////////////////////

  public static final Action filter           = newAction(0, null);
  /**
   * The actions take no argument and run on the view through the invoke wrappers.
   */
  public static final Action refreshTable     = newAction(0, null);
  public static final Action setEnabledStates = newAction(0, null);

  /**
   * These values are only compared in the doReorder switch, so what matters is that they are
   * distinct.
   */
  private static final int MoveToTop    = -3;
  private static final int MoveToBottom = -2;
  private static final int MoveUp       = -1;
  private static final int MoveDown     = 1;

  Model model;

  static final int MODE_FULL    = 1;
  static final int MODE_COMPACT = 2;

  static BImage addIcon = BImage.make("module://icons/x16/add.png");
  static BImage editIcon = BImage.make("module://icons/x16/edit.png");
  static BImage completeIcon = BImage.make("module://icons/x16/ok.png");
  static BImage moveToTopIcon = BImage.make("module://icons/x16/moveToTop.png");
  static BImage moveUpIcon = BImage.make("module://icons/x16/moveUp.png");
  static BImage moveDownIcon = BImage.make("module://icons/x16/moveDown.png");
  static BImage moveToBottomIcon = BImage.make("module://icons/x16/moveToBottom.png");
  static BImage removeIcon = BImage.make("module://icons/x16/delete.png");
  static BImage taskIcon = BImage.make("module://icons/x16/task.png");

  BOptions tasks;

  BTextDropDown filterSummary;
  BTextDropDown filterGroup;
  /**
   * The default group for the first Add.
   */
  String lastGroup = "General";
  int mode;

  Command cmdAdd;
  Command cmdEdit;
  Command cmdComplete;
  Command cmdMoveToTop;
  Command cmdMoveUp;
  Command cmdMoveDown;
  Command cmdMoveToBottom;
  Command cmdRemove;

  static Lexicon lex = Lexicon.make("wbutil");

  static String text(String key) { return lex.getText("todoList."+key); }
}
