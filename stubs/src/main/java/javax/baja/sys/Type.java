// Stand-in for the framework's runtime type: the class, its module and name ("module:Name").
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.baja.util.BTypeSpec;

public final class Type
{
  Type(Class<?> cls)
  {
    this.cls = cls;
    this.module = TypeRegistry.moduleOf(cls);
    this.name = TypeRegistry.nameOf(cls);
  }

  public Class<?> getTypeClass() { return cls; }

  public String getTypeName() { return name; }

  public String getModuleName() { return module; }

  public BModule getModule() { return new BModule(module); }

  public BTypeSpec getTypeSpec() { return BTypeSpec.make(module, name); }

  public String getDisplayName(Context cx) { return javax.baja.nre.util.TextUtil.toFriendly(name); }

  public String toString() { return module + ":" + name; }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }

  public boolean is(javax.baja.registry.TypeInfo t) { return t != null && is(t.getType()); }

  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()); }

  public boolean isInterface() { return cls.isInterface(); }

  public boolean isFinal() { return Modifier.isFinal(cls.getModifiers()); }

  public boolean isComponent() { return BComponent.class.isAssignableFrom(cls); }

  public boolean isSimple() { return BSimple.class.isAssignableFrom(cls); }

  public boolean isComplex() { return BComplex.class.isAssignableFrom(cls); }

  public boolean isStruct() { return BStruct.class.isAssignableFrom(cls); }

  public boolean isValue() { return BValue.class.isAssignableFrom(cls); }

  public boolean isEnum() { return BEnum.class.isAssignableFrom(cls); }

  public boolean isFrozenEnum() { return BFrozenEnum.class.isAssignableFrom(cls); }

  public Type getSuperType()
  {
    Class<?> s = cls.getSuperclass();
    return s != null && BObject.class.isAssignableFrom(s) ? Sys.loadType(s) : null;
  }

  public Type[] getInterfaces()
  {
    List<Type> out = new ArrayList<>();
    for (Class<?> i : cls.getInterfaces())
      if (BInterface.class.isAssignableFrom(i) || BIObject.class.isAssignableFrom(i)) out.add(Sys.loadType(i));
    return out.toArray(new Type[0]);
  }

  /** The shared instance (INSTANCE, DEFAULT) of a simple, else a new instance. */
  public BObject getInstance()
  {
    if (BSimple.class.isAssignableFrom(cls))
      for (String f : new String[] { "INSTANCE", "DEFAULT", "NULL" })
      {
        try
        {
          Field fld = cls.getField(f);
          if (Modifier.isStatic(fld.getModifiers()) && cls.isInstance(fld.get(null))) return (BObject)fld.get(null);
        }
        catch (Exception ignored) { }
      }
    if (BFrozenEnum.class.isAssignableFrom(cls))
      return BFrozenEnum.rangeOf(cls).get(BFrozenEnum.rangeOf(cls).getOrdinals()[0]);
    try
    {
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("cannot make " + this + ": " + e, e);
    }
  }

  public javax.baja.registry.TypeInfo getTypeInfo() { return new javax.baja.registry.TypeInfo(this); }

  public boolean equals(Object o) { return o instanceof Type && ((Type)o).cls == cls; }

  public int hashCode() { return cls.hashCode(); }

  private final Class<?> cls;
  private final String module;
  private final String name;
}
