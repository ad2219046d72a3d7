// Stand-in for the host's station database.
package com.tridium.sys.station;

import java.io.File;
import java.io.InputStream;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a station file <station name=".."> <component name=".." type="module:TypeName"> <property
 * name=".." value=".."/> ... into components (values decoded by the property's type; a component
 * without a type configures the frozen child of that name; a property with child elements
 * configures a struct; a property with a type attribute sets the property of that name, else is
 * added as a dynamic slot; a "categories" attribute is the component's category mask), mounts it
 * as the station and starts it.
 */
public final class StationFile
{
  private StationFile() { }

  /** Loads the station file, mounts the station and starts it. */
  public static BStation boot(File file)
  {
    BStation old = Sys.getStation();
    if (old != null) old.stop();
    BStation st = load(file);
    Sys.setStation(st);
    st.start();
    return st;
  }

  public static BStation load(File file)
  {
    try (InputStream in = new java.io.FileInputStream(file))
    {
      return load(in);
    }
    catch (java.io.IOException e) { throw new BajaRuntimeException(file + ": " + e, e); }
  }

  public static BStation load(InputStream in)
  {
    try
    {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      BStation st = new BStation();
      if (root.hasAttribute("name")) st.setStationName(root.getAttribute("name"));
      if (root.hasAttribute("categories")) st.setCategoryMask(javax.baja.category.BCategoryMask.make(root.getAttribute("categories")), null);
      fill(st, root);
      return st;
    }
    catch (BajaRuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException("station file: " + e, e); }
  }

  /** Reads the children of the file's root element into the component (written by StationWriter). */
  public static void read(BComponent into, InputStream in)
  {
    try { fill(into, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement()); }
    catch (BajaRuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException("station file: " + e, e); }
  }

  private static void fill(BComplex c, Element e) throws Exception
  {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element)) continue;
      Element k = (Element)n;
      String name = k.getAttribute("name");
      if (k.getTagName().equals("component"))
      {
        if (!k.hasAttribute("type")) { fill((BComplex)c.get(slot(c, name)), k); continue; }
        BComponent child = (BComponent)Sys.getType(k.getAttribute("type")).getInstance();
        if (k.hasAttribute("categories")) child.setCategoryMask(javax.baja.category.BCategoryMask.make(k.getAttribute("categories")), null);
        fill(child, k);
        Property p = c.getProperty(name);
        if (p != null) c.set(p, child);
        else ((BComponent)c).add(name, child);
      }
      else if (k.hasAttribute("type"))
      {
        BValue v = (BValue)Sys.getType(k.getAttribute("type")).getInstance();
        if (v instanceof BSimple) v = (BValue)((BSimple)v).decodeFromString(k.getAttribute("value"));
        else fill((BComplex)v, k);
        Property p = c.getProperty(name);
        if (p != null) c.set(p, v);
        else ((BComponent)c).add(name, v);
      }
      else if (k.hasAttribute("value"))
      {
        Property p = slot(c, name);
        c.set(p, (BValue)((BSimple)c.get(p)).decodeFromString(k.getAttribute("value")));
      }
      else
      {
        Property p = slot(c, name);
        BComplex struct = (BComplex)c.get(p).newCopy();
        fill(struct, k);
        c.set(p, struct);
      }
    }
  }

  private static Property slot(BComplex c, String name)
  {
    Property p = c.getProperty(name);
    if (p == null) throw new BajaRuntimeException("no property " + name + " in " + c.getType());
    return p;
  }
}
