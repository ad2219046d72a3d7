// Stand-in plumbing.
package javax.baja.sys;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The type registry, built by scanning the class path for the build's B-classes; module names come
 * from baja/modules.txt (package prefix to module).
 */
public final class TypeRegistry
{
  static String moduleOf(Class<?> c)
  {
    String pkg = c.getPackageName();
    for (Map.Entry<String, String> e : modules().entrySet())
      if (pkg.equals(e.getKey()) || pkg.startsWith(e.getKey() + ".")) return e.getValue();
    String[] parts = pkg.split("\\.");
    if (parts[0].equals("javax")) return "baja";
    // With no modules.txt match, a javax package gives baja, else the third segment ("a.b.foo.ui"
    // gives "foo"), or the last one for shorter packages.
    return parts.length > 2 ? parts[2] : parts[parts.length - 1];
  }

  static String nameOf(Class<?> c)
  {
    String n = c.getSimpleName();
    return n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1)) ? n.substring(1) : n;
  }

  /** Longest package prefix first. */
  static synchronized Map<String, String> modules()
  {
    if (modules != null) return modules;
    // Longer prefixes sort first so moduleOf matches the most specific one; equal lengths fall
    // back to string order so distinct keys stay apart.
    TreeMap<String, String> m = new TreeMap<>((a, b) -> a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));
    try (InputStream in = TypeRegistry.class.getClassLoader().getResourceAsStream("baja/modules.txt"))
    {
      BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      for (String line; (line = r.readLine()) != null; )
      {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) continue;
        String[] kv = line.split("\\s+");
        m.put(kv[0], kv[1]);
      }
    }
    catch (Exception e) { throw new IllegalStateException("baja/modules.txt: " + e, e); }
    return modules = m;
  }

  /** Every concrete and abstract B-class of the class path, by type spec. */
  public static synchronized Map<String, Class<?>> all()
  {
    if (all != null) return all;
    Map<String, Class<?>> m = new LinkedHashMap<>();
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
    {
      File f = new File(entry);
      List<String> names = new ArrayList<>();
      if (f.isDirectory()) walk(f, "", names);
      else if (f.getName().endsWith(".jar") && f.exists() && isBuildJar(f)) jar(f, names);
      for (String n : names)
      {
        try
        {
          Class<?> c = Class.forName(n, false, TypeRegistry.class.getClassLoader());
          if (BIObject.class.isAssignableFrom(c) && Modifier.isPublic(c.getModifiers()))
            m.putIfAbsent(moduleOf(c) + ":" + nameOf(c), c);
        }
        catch (Throwable ignored) { }
      }
    }
    return all = m;
  }

  /** A jar of the build itself (libraries are not scanned). */
  private static boolean isBuildJar(File jar) { return jar.getName().startsWith("station-parts"); }

  private static void walk(File dir, String pkg, List<String> out)
  {
    File[] kids = dir.listFiles();
    if (kids == null) return;
    java.util.Arrays.sort(kids);
    for (File k : kids)
    {
      if (k.isDirectory()) walk(k, pkg + k.getName() + ".", out);
      else if (isTypeClass(k.getName())) out.add(pkg + k.getName().substring(0, k.getName().length() - 6));
    }
  }

  private static void jar(File f, List<String> out)
  {
    try (JarFile j = new JarFile(f))
    {
      for (Enumeration<JarEntry> e = j.entries(); e.hasMoreElements(); )
      {
        String n = e.nextElement().getName();
        int slash = n.lastIndexOf('/');
        if (isTypeClass(n.substring(slash + 1))) out.add(n.substring(0, n.length() - 6).replace('/', '.'));
      }
    }
    catch (Exception ignored) { }
  }

  private static boolean isTypeClass(String file)
  {
    // Length over 8 needs a name of three or more characters, so "BA.class" is skipped.
    return file.endsWith(".class") && file.length() > 8 && file.charAt(0) == 'B' && Character.isUpperCase(file.charAt(1)) && file.indexOf('$') < 0;
  }

  private static Map<String, String> modules;
  private static Map<String, Class<?>> all;
}
