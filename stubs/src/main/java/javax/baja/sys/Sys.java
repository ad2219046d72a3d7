// Stand-in for the framework's system entry point.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.license.LicenseManager;

/**
 * Types, services, the station and the licence manager.
 */
public final class Sys
{
  private Sys() { }

  /** Registers and answers the type of a class; never makes an instance. */
  public static Type loadType(Class<?> c)
  {
    Type t = types.get(c);
    if (t == null)
    {
      t = new Type(c);
      Type prev = types.putIfAbsent(c, t);
      if (prev != null) t = prev;
    }
    return t;
  }

  public static Type getType(String spec)
  {
    Class<?> c = TypeRegistry.all().get(spec);
    if (c == null) throw new TypeNotFoundException(spec);
    try { Class.forName(c.getName(), true, c.getClassLoader()); }
    catch (ClassNotFoundException e) { throw new TypeNotFoundException(spec); }
    return loadType(c);
  }

  /** Every registered type that is the given one and can be made. */
  public static Type[] getConcreteTypes(Type base)
  {
    List<Type> out = new ArrayList<>();
    for (Class<?> c : TypeRegistry.all().values())
      if (base.getTypeClass().isAssignableFrom(c) && !c.isInterface() && !java.lang.reflect.Modifier.isAbstract(c.getModifiers()))
        out.add(getType(TypeRegistry.moduleOf(c) + ":" + TypeRegistry.nameOf(c)));
    return out.toArray(new Type[0]);
  }

  public static BComponent getService(Type t)
  {
    for (BComponent s : services)
      if (s.getType().is(t)) return s;
    throw new ServiceNotFoundException(t.toString());
  }

  public static java.util.Optional<BIService> findService(Type t)
  {
    for (BComponent s : services)
      if (s.getType().is(t) && s instanceof BIService) return java.util.Optional.of((BIService)s);
    return java.util.Optional.empty();
  }

  /** The running service that audits (implements Auditor), else null. */
  public static javax.baja.security.Auditor getAuditor()
  {
    for (BComponent s : services) if (s instanceof javax.baja.security.Auditor) return (javax.baja.security.Auditor)s;
    return null;
  }

  /** A module of the build (one that holds types); its files are its resources. */
  public static BModule loadModule(String name)
  {
    for (javax.baja.registry.ModuleInfo m : getRegistry().getModules())
      if (m.getModuleName().equals(name)) return new BModule(name);
    throw new ModuleNotFoundException(name);
  }

  public static BComponent[] getServices(Type t)
  {
    List<BComponent> out = new ArrayList<>();
    for (BComponent s : services) if (s.getType().is(t)) out.add(s);
    return out.toArray(new BComponent[0]);
  }

  public static BStation getStation() { return station; }

  /** The station has started. */
  public static boolean atSteadyState() { return station != null && station.isRunning(); }

  /** The host mounts its station here. */
  public static void setStation(BStation s) { station = s; }

  /** The user's own folder: the system property niagara.userHome, else the user's home. */
  public static java.io.File getUserHome()
  {
    java.io.File home = new java.io.File(System.getProperty("niagara.userHome", System.getProperty("user.home")));
    home.mkdirs();
    return home;
  }

  /** The station's protected files: the system property niagara.protectedStationHome, else a temporary folder. */
  public static java.io.File getProtectedStationHome()
  {
    return new java.io.File(System.getProperty("niagara.protectedStationHome", System.getProperty("java.io.tmpdir") + "/niagara-protected"));
  }

  public static javax.baja.registry.Registry getRegistry() { return javax.baja.registry.Registry.INSTANCE; }

  public static String getLanguage() { return java.util.Locale.getDefault().getLanguage(); }

  /** The module a class belongs to. */
  public static BModule getModuleForClass(Class<?> c) { return BModule.make(TypeRegistry.moduleOf(c)); }

  /** A class of a module (all modules share one class path here). */
  public static Class<?> loadClass(String module, String className) throws ClassNotFoundException { return Class.forName(className); }

  /** The installation folder: the system property niagara.home, else the working folder. */
  public static java.io.File getBajaHome() { return new java.io.File(System.getProperty("niagara.home", System.getProperty("user.dir"))); }

  public static LicenseManager getLicenseManager() { return LicenseManager.INSTANCE; }

  static final Map<Class<?>, Type> types = new ConcurrentHashMap<>();
  static final List<BComponent> services = new CopyOnWriteArrayList<>();
  private static volatile BStation station;
}
