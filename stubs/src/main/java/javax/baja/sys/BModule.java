// Stand-in for the framework's module.
package javax.baja.sys;

/**
 * Stand-in for the framework's module: a named part of the program (the module of a class comes
 * from baja/modules.txt).
 */
public final class BModule
  extends BObject
{
  public static BModule make(String name) { return new BModule(name); }

  private BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  public javax.baja.util.Lexicon getLexicon() { return javax.baja.util.Lexicon.make(name); }

  public String toString() { return name; }

  public boolean equals(Object o) { return o instanceof BModule && ((BModule)o).name.equals(name); }

  public int hashCode() { return name.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModule.class);

  private final String name;
}
