// Stand-in for the runtime's byte array helpers.
package javax.baja.nre.util;

public final class ByteArrayUtil
{
  private ByteArrayUtil() { }

  /** True when both hold the same bytes (two nulls are equal). */
  public static boolean equals(byte[] a, byte[] b) { return java.util.Arrays.equals(a, b); }
}
