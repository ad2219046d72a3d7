// Stand-in for the framework's most recently used entries of a name.
package javax.baja.ui.options;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's most recently used entries of a name (newest first, ten kept), kept
 * as options.
 */
public class BMruOptions
  extends BOptions
{
  public static final int MAX = 10;

  public static BMruOptions make(String name) { return (BMruOptions)load("mru-" + name, TYPE); }

  /** Puts the entry first (removing an equal older one) and writes the options. */
  public void save(String entry)
  {
    for (Property p : getDynamicPropertiesArray()) if (getString(p).equals(entry)) remove(p);
    add("entry?", BString.make(entry));
    Property[] ps = getDynamicPropertiesArray();
    reorderToTop(ps[ps.length - 1]);
    ps = getDynamicPropertiesArray();
    for (int i = MAX; i < ps.length; i++) remove(ps[i]);
    save();
  }

  public String[] getEntries()
  {
    List<String> out = new ArrayList<>();
    for (Property p : getDynamicPropertiesArray()) out.add(getString(p));
    return out.toArray(new String[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMruOptions.class);
}
