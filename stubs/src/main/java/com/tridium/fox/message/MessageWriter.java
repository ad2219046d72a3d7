// Stand-in for the fox protocol's message writer: it writes a message's text form to a stream.
package com.tridium.fox.message;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class MessageWriter
{
  public MessageWriter(OutputStream out, boolean debug)
  {
    this.out = out;
    this.debug = debug;
  }

  public void write(String s) throws IOException { out.write(s.getBytes(StandardCharsets.UTF_8)); }

  public boolean isDebug() { return debug; }

  private final OutputStream out;
  private final boolean debug;
}
