// Stand-in for the host's streaming JSON writer (arrays, objects, keys and string values).
package com.tridium.box.json;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

public class BoxWriter
{
  public BoxWriter(Writer out) { this.out = out; }

  public BoxWriter array() { open('['); return this; }

  public BoxWriter endArray() { close(']'); return this; }

  public BoxWriter object() { open('{'); return this; }

  public BoxWriter endObject() { close('}'); return this; }

  public BoxWriter key(String k)
  {
    separate();
    quote(k);
    write(":");
    afterKey = true;
    return this;
  }

  public BoxWriter value(String v)
  {
    separate();
    if (v == null) write("null"); else quote(v);
    return this;
  }

  private void open(char c)
  {
    separate();
    write(String.valueOf(c));
    first.push(true);
  }

  private void close(char c)
  {
    first.pop();
    write(String.valueOf(c));
    flush();
  }

  /** A comma before every item of a container but its first; none right after a key. */
  private void separate()
  {
    if (afterKey) { afterKey = false; return; }
    if (first.isEmpty()) return;
    if (!first.pop()) write(",");
    first.push(false);
  }

  private void quote(String s)
  {
    StringBuilder sb = new StringBuilder("\"");
    for (char c : s.toCharArray())
    {
      if (c == '"' || c == '\\') sb.append('\\').append(c);
      else if (c < 0x20) sb.append(String.format("\\u%04x", (int)c));
      else sb.append(c);
    }
    write(sb.append('"').toString());
  }

  private void write(String s)
  {
    try { out.write(s); } catch (IOException e) { throw new UncheckedIOException(e); }
  }

  private void flush()
  {
    try { out.flush(); } catch (IOException e) { throw new UncheckedIOException(e); }
  }

  private final Writer out;
  private final Deque<Boolean> first = new ArrayDeque<>();
  private boolean afterKey;
}
