// Stand-in for the host's query engine.
package com.tridium.bql;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.collection.BICollection;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.naming.SyntaxException;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the host's query engine ("bql:" ords), for the query forms the parts write: select
 * PATH[, PATH]* from module:Type [stop] [where COND [and COND]*] over the components under the
 * base (the base included). A PATH is a dotted chain of property names or no-argument methods
 * (name, getName or isName); a COND is PATH, not PATH, !PATH, PATH = LITERAL or PATH != LITERAL.
 * "stop" does not look below a match. The result is a table.
 */
public final class BqlQuery
{
  private static final Pattern QUERY = Pattern.compile(
    "\\s*select\\s+(.+?)\\s+from\\s+(\\S+)(\\s+stop)?(?:\\s+where\\s+(.+))?\\s*", Pattern.CASE_INSENSITIVE);

  private BqlQuery() { }

  /** The table of the query run under the base (the station when there is none). */
  public static BObject resolve(BObject base, String query)
  {
    Matcher m = QUERY.matcher(query);
    if (!m.matches()) throw new SyntaxException("invalid query: " + query);
    String[] proj = m.group(1).split("\\s*,\\s*");
    for (String p : proj) if (p.equals("*")) throw new SyntaxException("projection * is not supported: " + query);
    Type type = Sys.getType(m.group(2));
    boolean stop = m.group(3) != null;
    String[] conds = m.group(4) == null ? new String[0] : m.group(4).split("\\s+and\\s+");
    BComponent root = base instanceof BComponent ? (BComponent)base : Sys.getStation();
    if (root == null) throw new SyntaxException("no base for query " + query);
    Result r = new Result(proj);
    visit(root, type, stop, conds, r);
    return r;
  }

  private static void visit(BComponent c, Type type, boolean stop, String[] conds, Result r)
  {
    boolean match = c.getType().is(type) && accept(c, conds);
    if (match)
    {
      BObject[] row = new BObject[r.columns.length];
      for (int i = 0; i < row.length; i++) row[i] = eval(c, r.columns[i].getName());
      r.rows.add(row);
      r.matches.add(c);
      if (stop) return;
    }
    for (BComponent k : c.getChildComponents()) visit(k, type, stop, conds, r);
  }

  private static boolean accept(BObject o, String[] conds)
  {
    for (String cond : conds)
    {
      String c = cond.trim();
      boolean not = false;
      if (c.startsWith("!")) { not = true; c = c.substring(1).trim(); }
      else if (c.toLowerCase().startsWith("not ")) { not = true; c = c.substring(4).trim(); }
      boolean v;
      int ne = c.indexOf("!="), eq = c.indexOf('=');
      if (ne > 0) v = !same(eval(o, c.substring(0, ne).trim()), c.substring(ne + 2).trim());
      else if (eq > 0) v = same(eval(o, c.substring(0, eq).trim()), c.substring(eq + 1).trim());
      else { BObject b = eval(o, c); v = b instanceof BBoolean && ((BBoolean)b).getBoolean(); }
      if (v == not) return false;
    }
    return true;
  }

  private static boolean same(BObject v, String literal)
  {
    if (literal.startsWith("'") && literal.endsWith("'")) literal = literal.substring(1, literal.length() - 1);
    return v != null && v.toString(Context.NULL).equals(literal);
  }

  /** The value of a dotted path; null when a step does not exist. */
  public static BObject eval(BObject o, String path)
  {
    Object cur = o;
    for (String step : path.split("\\."))
    {
      if (cur == null) return null;
      if (cur instanceof BComplex && ((BComplex)cur).getProperty(step) != null) { cur = ((BComplex)cur).get(step); continue; }
      cur = call(cur, step);
    }
    return toB(cur);
  }

  private static Object call(Object o, String name)
  {
    String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (String n : new String[] { name, "get" + cap, "is" + cap })
    {
      try
      {
        Method m = o.getClass().getMethod(n);
        return m.invoke(o);
      }
      catch (NoSuchMethodException e) { continue; }
      catch (Exception e) { return null; }
    }
    return null;
  }

  private static BObject toB(Object v)
  {
    if (v == null || v instanceof BObject) return (BObject)v;
    if (v instanceof Boolean) return BBoolean.make((Boolean)v);
    if (v instanceof Integer) return BInteger.make((Integer)v);
    if (v instanceof Long) return BLong.make((Long)v);
    if (v instanceof Number) return BDouble.make(((Number)v).doubleValue());
    return BString.make(v.toString());
  }

  /** The rows of a query. */
  public static final class Result
    extends BObject
    implements BITable
  {
    Result(String[] proj)
    {
      columns = new Column[proj.length];
      for (int i = 0; i < proj.length; i++) columns[i] = new Column(proj[i]);
    }

    public ColumnList getColumns() { return new ColumnList(columns); }
    public TableCursor cursor() { return new TableCursor(this, rows); }
    public List<?> toList() { return new ArrayList<>(matches); }
    public BITable toTable() { return this; }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(Result.class);

    final Column[] columns;
    final List<BObject[]> rows = new ArrayList<>();
    final List<BComponent> matches = new ArrayList<>();
  }
}
