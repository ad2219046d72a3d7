// Stand-in for the framework's module of a type: its name.
package javax.baja.sys;

public final class BModule
{
  BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  private final String name;
}
