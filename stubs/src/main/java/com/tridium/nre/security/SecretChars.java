// Stand-in for the runtime's holder of secret characters, wiped when closed.
package com.tridium.nre.security;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SecretChars
  implements AutoCloseable
{
  /** The bytes read as UTF-8. */
  public static SecretChars fromSecretBytes(SecretBytes bytes)
  {
    CharBuffer cb = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(bytes.get()));
    char[] chars = Arrays.copyOfRange(cb.array(), cb.position(), cb.limit());
    Arrays.fill(cb.array(), '\0');
    SecretChars s = new SecretChars(chars);
    Arrays.fill(chars, '\0');
    return s;
  }

  public SecretChars(char[] chars) { this.chars = chars.clone(); }

  public char[] get() { return chars.clone(); }

  /** The characters as a string; with close, this holder is wiped after. */
  public String asString(boolean close)
  {
    String s = new String(chars);
    if (close) close();
    return s;
  }

  public void close() { Arrays.fill(chars, '\0'); }

  private final char[] chars;
}
