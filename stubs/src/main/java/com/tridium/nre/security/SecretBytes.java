// Stand-in for the runtime's holder of secret bytes, wiped when closed.
package com.tridium.nre.security;

import java.util.Arrays;

public final class SecretBytes
  implements AutoCloseable
{
  /** Holds the bytes; with wipeGiven the given array is wiped too when this closes. */
  public SecretBytes(byte[] bytes, boolean wipeGiven)
  {
    this.given = wipeGiven ? bytes : null;
    this.bytes = bytes.clone();
  }

  public byte[] get() { return bytes; }

  public void close()
  {
    Arrays.fill(bytes, (byte)0);
    if (given != null) Arrays.fill(given, (byte)0);
  }

  private final byte[] bytes;
  private final byte[] given;
}
