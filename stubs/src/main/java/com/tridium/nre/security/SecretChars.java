// Stand-in for the runtime's secret characters, cleared on close.
package com.tridium.nre.security;

import java.util.Arrays;

public class SecretChars
  implements AutoCloseable
{
  public SecretChars(char[] chars) { this.chars = chars.clone(); }

  public char[] get() { return chars.clone(); }

  public void close() { Arrays.fill(chars, '\0'); }

  private final char[] chars;
}
