// Stand-in plumbing of the host's station database.
package com.tridium.sys.station;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/**
 * Stand-in plumbing of the host's station database: writes a component tree in the format
 * StationFile reads (dynamic components and properties with their type, frozen properties that
 * differ from their default; transient slots and links are left out).
 */
public final class StationWriter
{
  private StationWriter() { }

  /** Writes the component as the root element ("station" for a station). */
  public static void write(BComponent root, String rootName, OutputStream out) throws IOException
  {
    Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
    javax.baja.category.BCategoryMask m = root.getCategoryMask();
    w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + rootName + (m.isNull() ? "" : " categories=\"" + m.encodeToString() + "\"") + ">\n");
    children(root, w, "  ");
    w.write("</" + rootName + ">\n");
    w.flush();
  }

  private static void children(BComplex c, Writer w, String indent) throws IOException
  {
    for (Property p : c.getPropertiesArray())
    {
      if ((c.getFlags(p) & Flags.TRANSIENT) != 0) continue;
      BValue v = c.get(p);
      if (v == null || v instanceof BLink) continue;
      String name = " name=\"" + esc(p.getName()) + "\"";
      if (v instanceof BComponent)
      {
        javax.baja.category.BCategoryMask m = ((BComponent)v).getCategoryMask();
        String cats = m.isNull() ? "" : " categories=\"" + m.encodeToString() + "\"";
        w.write(indent + "<component" + name + " type=\"" + v.getType() + "\"" + cats + ">\n");
        children((BComponent)v, w, indent + "  ");
        w.write(indent + "</component>\n");
      }
      else if (v instanceof BSimple)
      {
        if (p.isFrozen() && v.equals(p.getDefaultValue())) continue;
        String type = p.isDynamic() ? " type=\"" + v.getType() + "\"" : "";
        w.write(indent + "<property" + name + type + " value=\"" + esc(((BSimple)v).encodeToString()) + "\"/>\n");
      }
      else
      {
        String type = p.isDynamic() ? " type=\"" + v.getType() + "\"" : "";
        w.write(indent + "<property" + name + type + ">\n");
        children((BComplex)v, w, indent + "  ");
        w.write(indent + "</property>\n");
      }
    }
  }

  private static String esc(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "&#10;");
  }
}
