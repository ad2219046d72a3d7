// Stand-in for the framework's registry entry of a type.
package javax.baja.registry;

import javax.baja.sys.Context;
import javax.baja.sys.Type;

public class TypeInfo
{
  public TypeInfo(Type type) { this.type = type; }

  public Type getType() { return type; }

  public javax.baja.sys.BObject getInstance() { return type.getInstance(); }

  public String getDisplayName(Context cx) { return type.getDisplayName(cx); }

  public boolean is(Type t) { return type.is(t); }

  public String toString() { return type.toString(); }

  private final Type type;
}
