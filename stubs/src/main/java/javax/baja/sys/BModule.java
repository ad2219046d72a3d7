// Stand-in for the framework's module.
package javax.baja.sys;

import java.io.InputStream;

import javax.baja.file.BModuleFile;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.space.BComponentSpace;

/**
 * A named part of the program (the module of a class comes from baja/modules.txt): its files are
 * the class-path resources under its name; a ".palette" file (station file format) is its palette.
 */
public class BModule
  extends BObject
  implements BINavNode
{
  public static BModule make(String name) { return new BModule(name); }

  BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  public javax.baja.util.Lexicon getLexicon() { return javax.baja.util.Lexicon.make(name); }

  public String toString() { return name; }

  public boolean equals(Object o) { return o instanceof BModule && ((BModule)o).name.equals(name); }

  public int hashCode() { return name.hashCode(); }

  public String getNavName() { return name; }

  public BOrd getNavOrd() { return BOrd.make("module://" + name); }

  public BINavNode[] getNavChildren() { return new BINavNode[0]; }

  /** The module's file of that name (a palette is read as its component space), else null. */
  public BINavNode getNavChild(String file)
  {
    String path = name + "/" + file;
    if (BModule.class.getClassLoader().getResource(path) == null) return null;
    if (!file.endsWith(".palette")) return BModuleFile.make(path);
    try (InputStream in = BModule.class.getClassLoader().getResourceAsStream(path))
    {
      return new BComponentSpace(file, com.tridium.sys.station.StationFile.load(in));
    }
    catch (java.io.IOException e) { throw new BajaRuntimeException(path + ": " + e, e); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModule.class);

  private final String name;
}
