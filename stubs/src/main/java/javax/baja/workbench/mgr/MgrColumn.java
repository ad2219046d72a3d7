// Stand-in for the framework's column of a manager.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Stand-in for the framework's column of a manager: what a row shows, and how the column's cell is
 * edited (a field editor) and saved into the row's component.
 */
public abstract class MgrColumn
{
  public static final int EDITABLE = 0x01;
  public static final int UNSEEN = 0x02;

  protected MgrColumn(String displayName, int flags) { this.displayName = displayName; this.flags = flags; }

  public String getDisplayName(Context cx) { return displayName; }
  public int getFlags() { return flags; }
  public boolean isEditable() { return (flags & EDITABLE) != 0; }

  /** The cell of a row (a component). */
  public abstract Object get(Object row);

  public String toDisplayString(Object row, Object cell, Context cx)
  {
    return cell instanceof BObject ? ((BObject)cell).toString(cx) : String.valueOf(cell);
  }

  /** The value an edit of the row starts from. */
  public BValue load(MgrEditRow row)
  {
    Object v = get(row.getTarget());
    return v instanceof BValue ? ((BValue)v).newCopy() : BString.make(String.valueOf(v));
  }

  /** Writes the edited value into the row's component. */
  public void save(MgrEditRow row, BValue value, Context cx) { }

  public BWbEditor toEditor(MgrEditRow[] rows, int index, BWbEditor old) throws Exception { return toFieldEditor(rows, index, old, null); }

  public void fromEditor(MgrEditRow[] rows, int index, BWbEditor editor) throws Exception { fromFieldEditor(rows, index, editor, null); }

  /** A field editor of the row's cell (the first property's facets as context). */
  public BWbEditor toFieldEditor(MgrEditRow[] rows, int index, BWbEditor old, Property[] props)
  {
    BValue v = rows[0].getCell(this);
    Context cx = props == null || props.length == 0 ? null : new javax.baja.sys.BasicContext(null, props[0].getFacets());
    BWbFieldEditor fe = BWbFieldEditor.makeFor(v, cx);
    fe.loadValue(v, cx);
    return fe;
  }

  /** The field editor's value becomes the cell of the rows. */
  public void fromFieldEditor(MgrEditRow[] rows, int index, BWbEditor editor, Property[] props) throws Exception
  {
    BValue v = (BValue)editor.saveValue();
    for (MgrEditRow r : rows) r.setCell(this, v);
  }

  public Property getProperty() { return null; }

  /** The manager whose model or learn shows the column. */
  public BAbstractManager getManager() { return manager; }

  BAbstractManager manager;

  /** A property of the row's component. */
  public static class Prop
    extends MgrColumn
  {
    public Prop(Property prop) { this(prop, 0); }

    public Prop(Property prop, int flags) { this(prop.getDefaultDisplayName(null), prop, flags); }

    public Prop(String displayName, Property prop, int flags) { super(displayName, flags); this.prop = prop; }

    public Object get(Object row) { return ((BComplex)row).get(prop); }

    public void save(MgrEditRow row, BValue value, Context cx)
    {
      BComponent c = row.getTarget();
      if (!c.get(prop).equivalent(value)) c.set(prop, value.newCopy(), cx);
    }

    public Property getProperty() { return prop; }

    protected final Property prop;
  }

  /** The name of the row's component. */
  public static class Name
    extends MgrColumn
  {
    public Name() { this(EDITABLE); }

    public Name(int flags) { super("Name", flags); }

    public Object get(Object row) { return BString.make(((BComponent)row).getName()); }

    public BValue load(MgrEditRow row) { return BString.make(row.getName()); }

    public void save(MgrEditRow row, BValue value, Context cx) { row.setName(value.toString()); }
  }

  /** The mix-in of a type that the row's component holds. */
  public static class MixIn
    extends MgrColumn
  {
    public MixIn(javax.baja.sys.Type type) { super(type.getDisplayName(null), 0); this.type = type; }

    public Object get(Object row)
    {
      for (BComponent k : ((BComponent)row).getChildComponents()) if (k.getType().is(type)) return k;
      return BString.make("-");
    }

    public String toDisplayString(Object row, Object cell, Context cx)
    {
      return cell instanceof BComponent ? ((BComponent)cell).getType().getTypeName() : String.valueOf(cell);
    }

    private final javax.baja.sys.Type type;
  }

  /** The slot path of the row's component. */
  public static class Path
    extends MgrColumn
  {
    public Path(int flags) { super("Path", flags); }

    public Object get(Object row) { javax.baja.naming.SlotPath p = ((BComponent)row).getSlotPath(); return BString.make(p == null ? "" : p.toString()); }
  }

  /** The type of the row's component. */
  public static class Type
    extends MgrColumn
  {
    public Type(int flags) { super("Type", flags); }

    public Object get(Object row) { return BString.make(((BObject)row).getType().getDisplayName(null)); }
  }

  /** A property reached from the row's component through a chain of properties. */
  public static class PropPath
    extends MgrColumn
  {
    public PropPath(Property[] props, int flags) { this(props[props.length - 1].getDefaultDisplayName(null), props, flags); }

    public PropPath(String displayName, Property[] props, int flags) { super(displayName, flags); this.props = props.clone(); }

    /** Where the chain starts for a row of the table. */
    protected BComplex getRowBase(Object row) { return (BComplex)row; }

    /** Where the chain starts for an edited row. */
    protected BComplex getTargetBase(MgrEditRow row) { return row.getTarget(); }

    public Object get(Object row)
    {
      BValue v = getRowBase(row);
      for (Property p : props) v = ((BComplex)v).get(p);
      return v;
    }

    public BValue load(MgrEditRow row)
    {
      BValue v = getTargetBase(row);
      for (Property p : props) v = ((BComplex)v).get(p);
      return v.newCopy();
    }

    public void save(MgrEditRow row, BValue value, Context cx)
    {
      BComplex c = getTargetBase(row);
      for (int i = 0; i < props.length - 1; i++) c = (BComplex)c.get(props[i]);
      Property last = props[props.length - 1];
      if (!c.get(last).equivalent(value)) c.set(last, value.newCopy(), cx);
    }

    public Property getProperty() { return props[props.length - 1]; }

    protected final Property[] props;
  }

  private final String displayName;
  private final int flags;
}
