// Stand-in for the fox protocol's session with a station: its connection, socket, state and the tuning messages sent as "name {field=value ...}" lines.
package com.tridium.fox.session;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.message.MessageWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class FoxSession
{
  public FoxSession(String id) { this(id, null, null); }

  public FoxSession(String id, Object conn, Socket socket)
  {
    this.id = id;
    this.conn = conn;
    this.socket = socket;
  }

  public String getId() { return id; }

  /** The connection component this session belongs to. */
  public Object conn() { return conn; }

  public Socket getSocket() { return socket; }

  /** The hello message the station sent when the session opened. */
  public FoxMessage getRemoteHello() { return remoteHello; }
  public void setRemoteHello(FoxMessage m) { remoteHello = m; }

  public String getState() { return state; }

  public void setState(String state) { this.state = state; }

  /**
   * The name and message go out as one bare text line, not inside a fox frame with its header and
   * closing ";;".
   */
  public void sendTuning(String name, FoxMessage msg) throws IOException
  {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    buf.write((name + " ").getBytes(StandardCharsets.UTF_8));
    msg.writeValue(new MessageWriter(buf, false));
    buf.write('\n');
    socket.getOutputStream().write(buf.toByteArray());
    socket.getOutputStream().flush();
  }

  public FoxMessage receiveTuning(String name) throws IOException
  {
    InputStream in = socket.getInputStream();
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int b; (b = in.read()) != '\n'; line.write(b))
      if (b < 0) throw new IOException("session closed");
    String s = line.toString(StandardCharsets.UTF_8);
    if (!s.startsWith(name + " {") || !s.endsWith("}")) throw new IOException("expected tuning " + name + ": " + s);
    FoxMessage msg = new FoxMessage();
    for (String f : s.substring(name.length() + 2, s.length() - 1).split(" "))
      if (f.indexOf('=') > 0) msg.add(f.substring(0, f.indexOf('=')), f.substring(f.indexOf('=') + 1));
    return msg;
  }

  private final String id;
  private final Object conn;
  private final Socket socket;
  private String state;
  private FoxMessage remoteHello;
}
