// Stand-in for the framework's user options.
package javax.baja.ui.options;

import com.tridium.sys.station.StationFile;
import com.tridium.sys.station.StationWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's user options: a component per name, kept in the user home as
 * "options/NAME.xml" (station file format); save fires optionsSaved.
 */
public class BOptions
  extends BComponent
{
  public static final Topic optionsSaved = newTopic(0);

  /** The options of that name (one instance per name and user home), read from its file. */
  public static BOptions load(String name, Type type)
  {
    File f = file(name);
    return cache.computeIfAbsent(f.getAbsolutePath(), k ->
    {
      BOptions o = (BOptions)type.getInstance();
      o.name = name;
      if (f.exists())
        try (InputStream in = new FileInputStream(f)) { StationFile.read(o, in); }
        catch (Exception e) { throw new BajaRuntimeException(f + ": " + e, e); }
      return o;
    });
  }

  static File file(String name) { return new File(Sys.getUserHome(), "options" + File.separator + name + ".xml"); }

  /** Writes the options to their file and fires optionsSaved. */
  public void save()
  {
    File f = file(name);
    f.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(f)) { StationWriter.write(this, "options", out); }
    catch (Exception e) { throw new BajaRuntimeException(f + ": " + e, e); }
    fire(optionsSaved, null, null);
  }

  public String getOptionsName() { return name; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptions.class);

  private static final Map<String, BOptions> cache = new ConcurrentHashMap<>();
  private String name;
}
