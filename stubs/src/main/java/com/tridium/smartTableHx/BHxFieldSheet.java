// Stand-in for the smart-table Hx module's field sheet: the view of a property tab, told by facets which fields it shows and with which editors; a writable field is a form input, an Hx editor writes and keeps its own field.
package com.tridium.smartTableHx;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeRegistry;
import javax.baja.xml.XWriter;

public final class BHxFieldSheet
  extends BHxView
{
  public static final BHxFieldSheet INSTANCE = new BHxFieldSheet();

  /** The sheet logs no field the target lacks. */
  public static final BFacets noMissingLog = BFacets.make("noMissingLog", true);

  /** The fields shown, in order: facet "fields", names joined by commas. */
  public static BFacets getFieldsProvidedFacets(String[] fields) { return BFacets.make("fields", String.join(",", fields)); }

  /** The editor type spec of each field by position (empty for the default): facet "fieldEditors". */
  public static BFacets getFieldEditorsProvidedFacets(String[] editors)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < editors.length; i++) sb.append(i == 0 ? "" : ",").append(editors[i] == null ? "" : editors[i]);
    return BFacets.make("fieldEditors", sb.toString());
  }

  private BHxFieldSheet() { }

  /** Each field as "name = value": an input where the property is writable and has no Hx editor; the editor's spec follows, or the Hx editor itself. */
  public void write(HxOp op, PrintWriter out) throws Exception
  {
    BComplex c = (BComplex)op.get();
    for (String[] f : fields(op))
    {
      Property p = c.getProperty(f[0]);
      BHxView fe = editor(f[1]);
      String text = text(c.get(p));
      out.print("<p>" + p.getName() + " = " + (fe == null && text != null && writable(c, p)
        ? "<input name=\"" + p.getName() + "\" value=\"" + XWriter.safe(text) + "\">" : XWriter.safe(String.valueOf(c.get(p)))));
      if (fe != null) fe.write(op.make(p.getName(), c, null), out);
      else if (!f[1].isEmpty()) out.print(" (" + f[1] + ")");
      out.println("</p>");
    }
  }

  /** Sets each writable field whose posted text differs (a status value's value); an Hx editor keeps its field. A text that does not decode saves no field. */
  public void save(HxOp op) throws Exception
  {
    BComplex c = (BComplex)op.get();
    List<Object[]> changes = new ArrayList<>();   // a field's property and its Hx editor or decoded value
    for (String[] f : fields(op))
    {
      Property p = c.getProperty(f[0]);
      BHxView fe = editor(f[1]);
      if (fe != null) { changes.add(new Object[] { p, fe }); continue; }
      String posted = op.getFormValue(p.getName());
      BValue v = c.get(p);
      String text = text(v);
      if (posted == null || !writable(c, p) || text == null || posted.equals(text)) continue;
      changes.add(new Object[] { p, decode(v instanceof BStatusValue ? ((BStatusValue)v).getValueValue() : v, posted) });
    }
    for (Object[] ch : changes)
    {
      Property p = (Property)ch[0];
      BValue v = c.get(p);
      if (ch[1] instanceof BHxView) ((BHxView)ch[1]).save(op.make(p.getName(), c, null));
      else if (v instanceof BStatusValue) ((BComplex)v).set("value", (BValue)ch[1]);
      else c.set(p, (BValue)ch[1], op);
    }
  }

  /** Name and editor spec of each field the target has: facet "fields" (else its shown properties) and "fieldEditors". */
  private static List<String[]> fields(HxOp op)
  {
    BComplex c = (BComplex)op.get();
    List<String> names = new ArrayList<>();
    for (Property p : c.getPropertiesArray()) if ((c.getFlags(p) & Flags.HIDDEN) == 0) names.add(p.getName());
    String given = op.getFacets().gets("fields", "");
    String[] fields = given.isEmpty() ? names.toArray(new String[0]) : given.split(",");
    String[] editors = op.getFacets().gets("fieldEditors", "").split(",", -1);
    List<String[]> out = new ArrayList<>();
    for (int i = 0; i < fields.length; i++)
      if (c.getProperty(fields[i]) != null) out.add(new String[] { fields[i], i < editors.length ? editors[i] : "" });
    return out;
  }

  /** The Hx view of the editor spec, or null. */
  private static BHxView editor(String spec)
  {
    if (!TypeRegistry.all().containsKey(spec)) return null;
    BObject fe = Sys.getType(spec).getInstance();
    return fe instanceof BHxView ? (BHxView)fe : null;
  }

  private static boolean writable(BComplex c, Property p) { return (c.getFlags(p) & Flags.READONLY) == 0; }

  /** A field's text: a simple's encoding (a status value's value), else null. */
  private static String text(BValue v)
  {
    if (v instanceof BStatusValue) v = ((BStatusValue)v).getValueValue();
    return v instanceof BSimple ? v.toString() : null;
  }

  private static BValue decode(BValue simple, String text) throws Exception { return (BValue)((BSimple)simple).decodeFromString(text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxFieldSheet.class);
}
