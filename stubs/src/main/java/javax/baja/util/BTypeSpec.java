// Stand-in for the framework's type specification ("module:TypeName").
package javax.baja.util;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeSpec
  extends BSimple
{
  public static final BTypeSpec NULL = new BTypeSpec("", "");
  public static final BTypeSpec DEFAULT = NULL;

  public static BTypeSpec make(String module, String name) { return new BTypeSpec(module, name); }

  public static BTypeSpec make(Type t) { return make(t.getModuleName(), t.getTypeName()); }

  public static BTypeSpec make(String spec)
  {
    int c = spec.indexOf(':');
    if (c < 0) throw new IllegalArgumentException("not a type spec: " + spec);
    return make(spec.substring(0, c), spec.substring(c + 1));
  }

  private BTypeSpec(String module, String name) { this.module = module; this.name = name; }

  public String getModuleName() { return module; }

  public String getTypeName() { return name; }

  public Type getResolvedType() { return Sys.getType(toString()); }

  public BObject getInstance() { return getResolvedType().getInstance(); }

  public javax.baja.registry.TypeInfo getTypeInfo() { return getResolvedType().getTypeInfo(); }

  public boolean isNull() { return module.isEmpty(); }

  public String encodeToString() { return isNull() ? "null" : module + ":" + name; }

  public BObject decodeFromString(String s) throws IOException
  {
    if (s.equals("null")) return NULL;
    try { return make(s); }
    catch (IllegalArgumentException e) { throw new IOException(e.getMessage()); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);

  private final String module;
  private final String name;
}
