// Stand-in for the framework's dotted version number ("4.15.0"), compared part by part.
package javax.baja.util;

public final class Version
  implements Comparable<Version>
{
  public Version(String s)
  {
    String[] p = s.trim().split("\\.");
    parts = new int[p.length];
    for (int i = 0; i < p.length; i++) parts[i] = Integer.parseInt(p[i]);
  }

  public int compareTo(Version o)
  {
    for (int i = 0; i < Math.max(parts.length, o.parts.length); i++)
    {
      int a = i < parts.length ? parts[i] : 0, b = i < o.parts.length ? o.parts[i] : 0;
      if (a != b) return Integer.compare(a, b);
    }
    return 0;
  }

  public boolean equals(Object o) { return o instanceof Version && compareTo((Version)o) == 0; }

  public int hashCode() { int h = 0; for (int i = parts.length; i > 0 && parts[i - 1] == 0; i--) h = i; return java.util.Arrays.hashCode(java.util.Arrays.copyOf(parts, h == 0 ? parts.length : h - 1)); }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (int p : parts) sb.append(sb.length() > 0 ? "." : "").append(p);
    return sb.toString();
  }

  private final int[] parts;
}
