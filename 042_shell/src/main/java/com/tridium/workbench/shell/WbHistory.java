package com.tridium.workbench.shell;

import java.io.File;
import java.util.ArrayList;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.Path;
import javax.baja.naming.ViewQuery;
import javax.baja.sys.Sys;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * Keeps a back/forward list of at most 50 entries plus a recent list, most recent first, capped at
 * 50 and persisted to recentOrds.xml. Invariant: -1 <= current < count <= list.length, and current
 * is -1 only before the first append.
 */
public class WbHistory
{
/**
 * Constructor
 */
public WbHistory() {}

public WbHistory(BNiagaraWbShell shell)
{
  this.shell = shell;
}

/////////////////////////////////////////////////////////////////////////
// Back/Forward
/////////////////////////////////////////////////////////////////////////

/**
 * Append an ord
 */
public Entry append(BOrd ord)
{
  // create new entry
  Entry e = new Entry(ord);

  // if current < count, then we must do some clean up
  for (int i=current+1; i<count; ++i) list[i] = null;
  // Appending after going back discards the forward entries. For example, with count 5 and current
  // 2, count becomes 3.
  count = current+1;

  // if we are appending beyond our max size
  if (count>=list.length)
  {
    // When the list is full, the oldest entry is dropped by shifting left, and e takes the last
    // slot. This only happens when current was 49.
    count = list.length;
    System.arraycopy(list, 1, list, 0, count-1);
    list[count-1] = e;
  }
  else
  {
    list[count] = e;
    ++count;
  }

  // point current to end
  current = count-1;

  // adapt to be recent
  recentAdd(e);

  return e;
}

/**
 * Go backward
 */
public BOrd back()
{
   // At the first entry, or when empty, nothing moves and null is returned.
   if (current<1) return null;
  return list[--current].ord;
}

/**
 * Go forward
 */
public BOrd forward()
{
  // At the last entry nothing moves and null is returned.
  if (current>=count-1) return null;
  return list[++current].ord;
}

/**
 * Back enabled
 */
public boolean isBackEnabled()
{
  // In applet reload mode both buttons stay enabled regardless of the list contents.
  if (shell != null && shell.isApplet() &&
      ((BNiagaraWbApplet)shell).isAppletReloadOnHyperlink())
    return true;
  else
    return current>=1;
}

/**
 * Forward enabled
 */
public boolean isForwardEnabled()
{
  if (shell != null && shell.isApplet() &&
    ((BNiagaraWbApplet)shell).isAppletReloadOnHyperlink())
    return true;
  else
    return current<count-1;
}

/**
 * Dump
 */
private void dump(String msg)
{
  System.out.println("WbHistory " + msg);
  for (int i=0; i<count; ++i)
  {
    String s = current==i ? "->" : "  ";
    System.out.println(s + i + ": " + list[i]);
  }
}

/**
 * Get backward history
 */
Entry[] getBackHistory()
{
  // Newest first. For example, with current 3 the result is list[2], list[1], list[0].
  Entry[] x = new Entry[current];
  for (int i=0; i<current; ++i)
  {
    x[current-i-1] = list[i];
  }
  return x;
}

/**
 * Get forward history
 */
Entry[] getForwardHistory()
{
  // Nearest first. For example, with count 5 and current 2 the result is list[3], list[4].
  Entry[] x = new Entry[count-current-1];
  for (int i=0; i<count-current-1; ++i)
    x[i] = list[current+i+1];
  return x;
}

/**
 * Get current
 */
Entry getCurrent()
{
  // With current -1, before any append, this throws ArrayIndexOutOfBoundsException.
  return list[current];
}


  /**
   * The capacity literal, like the recent list's cap of 50 in recentAdd, is separate from
   * MAX_HISTORY. Changing that constant does not change either.
   */
  private Entry[] list = new Entry[50];
  private int count;
  private int current = -1;

/////////////////////////////////////////////////////////////////////////
// Recent
/////////////////////////////////////////////////////////////////////////

/**
 * Find the index of the ord in the recent list.  Return
 * -1 if not found.
 */
public int recentIndexOf(BOrd ord)
{
  for (int i=0; i<recent.size(); ++i)
    if (ord.equals(((Entry)recent.get(i)).ord))
      return i;
  return -1;
}

/**
 * Add a new ord to the top of the recent list
 */
public void recentAdd(Entry e)
{
  // cleanse if a ord already in there
  int i = recentIndexOf(e.ord);
  // A known ord is moved to the top rather than duplicated. A new one evicts the last, oldest
  // entry once 50 are held.
  if (i < 0)
  {
    if (recent.size() >= 50) recent.remove(recent.size()-1);
  }
  else
    recent.remove(i);

  // add to top
  recent.add(0, e);
}

/**
 * Touch a recent ord
 */
public void recentTouch(BOrd ord)
{
  int i = recentIndexOf(ord);
  // Unknown ords are ignored, because touching never adds an entry.
  if (i < 0) return;
  Entry e = (Entry)recent.get(i);
  recent.remove(i);
  recent.add(0, e);
}

/**
 * Return an array of all recent ords
 */
Entry[] recentList()
{
  return (Entry[])recent.toArray(new Entry[recent.size()]);
}

private ArrayList recent = new ArrayList();

/////////////////////////////////////////////////////////////////////////
// Xml
/////////////////////////////////////////////////////////////////////////

/**
 * Load recent ords from the file "recentOrds.xml" in the user home
 */
public void load()
{
  try
  {
    File f = new File(Sys.getUserHome(), "recentOrds.xml");
    // A missing file leaves the recent list unchanged.
    if (!f.exists()) return;
    XElem root = XParser.make(f).parse();
    XElem[] entries = root.elems("entry");
    for (int i=0; i<entries.length; ++i)
    {
      XElem entry = entries[i];
      String name = entry.get("name");
      BOrd ord = BOrd.make(entry.get("ord"));
      BImage icon = null;
      String iconStr = entry.get("icon", null);
      if (iconStr != null) icon = BImage.make(iconStr);
      Entry e = new Entry(name, ord, icon);
      // Entries are appended in file order after any already held. Deduplication and the 50 cap
      // happen only in recentAdd.
      recent.add(e);
    }
  }
  catch(Exception e) { e.printStackTrace(); }
}

/**
 * Save recent ords to the file "recentOrds.xml" in the user home
 */
public void save()
{
  try
  {
    // The file is rewritten in full, in recent-list order, which is the order load reads back.
    File f = new File(Sys.getUserHome(), "recentOrds.xml");
    XWriter out = new XWriter(f);
    try
    {
      out.prolog();
      out.w("<recentOrds>\n");
      for (int i=0; i<recent.size(); ++i)
      {
        Entry r = (Entry)recent.get(i);
        out.w("  <entry").attr(" name", r.name).attr(" ord", r.ord+"");
        if (r.icon != null) out.attr(" icon", r.icon.encodeToString());
        out.w("/>\n");
      }
      out.w("</recentOrds>\n");
    }
    finally
    {
      out.close();
    }
  }
  catch(Exception e) { e.printStackTrace(); }
}

/////////////////////////////////////////////////////////////////////////
// Util
/////////////////////////////////////////////////////////////////////////

/**
 * Map a given ord to a name to use as a label in a menu
 */
public static String toName(BOrd ord)
{
  if (ord == null) return "null";
  try
  {
    OrdQuery[] x = ord.parse();
    // The trailing view query is split off only when another query precedes it. Its id after the
    // first colon, e.g. "x:y" gives "y", is appended in brackets.
    int n = x.length-1;
    OrdQuery q = x[n];

    String viewName=null;
    if (q instanceof ViewQuery && n >= 1)
    {
      ViewQuery v = (ViewQuery)q;
      String id = v.getViewId();
      if (id != null)
      {
        int colon = id.indexOf(':');
        if (colon > 0) viewName = id.substring(colon+1);
        else viewName = id;
      }
      q = x[--n];
    }

    String name = null;
    if (q.isSession()) name = BOrd.make(x, 0, n+1).toString();
    else if (q instanceof Path)
    {
      Path p = (Path)q;
      // A root path is shown as up to the last three queries ending at it. Deeper paths show only
      // their last name.
      if (p.depth() == 0)
        name = BOrd.make(x, Math.max(0, n-2), n+1).toString();
      else
        name = p.nameAt(p.depth()-1);
    }


    if (name == null) name = q.toString();

    if (viewName != null) name += " [" + viewName + "]";

    return name;
  }
  catch(Exception e) { e.printStackTrace(); }

  // If parsing fails, the full ord string is used as the name.
  return ord.toString();
}

public static final int MAX_HISTORY = 50;

static class Entry
{
  public Entry(String name, BOrd ord, BImage icon)
  {
    this.name = name;
    this.ord  = ord;
    this.icon = icon;
  }

  /**
   * Entries made from an ord have no icon, and ordNoView and viewId stay null.
   */
  public Entry(BOrd ord)
  {
    this.name = toName(ord);
    this.ord = ord;
  }

  public String name;
  public BOrd ord;
  public BImage icon;
  public BOrd ordNoView;
  public String viewId;
}

private BNiagaraWbShell shell;
}
