/*
 * Checks the cloud connector's IoT hub implementation. Connect, send and disconnect pass through
 * its message client, here a recording stub. The connector's connected flag comes from the client:
 * the stub leaves it false, while the default client sets it. Each test builds its own started
 * station and connector with the given connection string, and an empty string makes connect fail.
 */
package com.tridium.cloud.client.iothub;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.cloud.client.BCloudConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javax.baja.sys.BStation;

import org.junit.jupiter.api.Test;

class IotHubConnectorTest
{
  /**
   * A stub that logs each call as text and completes every send with sent, so the test can check
   * the order and the arguments the implementation passes on.
   */
  static class RecordingClient extends BMessageClient
  {
    final List<String> calls = new ArrayList<>();
    @Override public void onConnect(String cs) { calls.add("connect " + cs); }
    @Override public void onDisconnect() { calls.add("disconnect"); }
    @Override public void sendMessage(byte[] payload, Map<String, String> props, CompletableFuture<String> f)
    {
      calls.add("send " + new String(payload) + " " + props);
      f.complete("sent");
    }
  }

  /**
   * Mounts an implementation holding the connection string in a connector, starts the station, and
   * returns the still-mounted connector.
   */
  static BCloudConnector connector(String connectionString)
  {
    BStation station = new BStation();
    BCloudConnector c = new BCloudConnector();
    BIotHubConnectorImpl impl = new BIotHubConnectorImpl();
    impl.setConnectionString(connectionString);
    c.add("impl", impl);
    station.add("cloud", c);
    station.start();
    return c;
  }

  @Test
  void connectSendDisconnectThroughTheMessageClient() throws Exception
  {
    BCloudConnector c = connector("HostName=hub;DeviceId=d1");
    BIotHubConnectorImpl impl = (BIotHubConnectorImpl)c.getConnectorImpl();
    RecordingClient client = new RecordingClient();
    // Installed after the station starts and before connect, so every later call goes to the stub.
    impl.setMessageClient(client);

    c.connect();
    // The stub never reports a connection, so connect alone leaves the flag false.
    assertFalse(c.getConnected(), "a real client reports the connection itself");
    CompletableFuture<String> f = new CompletableFuture<>();
    impl.sendMessage("hi".getBytes(), Map.of("k", "v"), f);
    assertEquals("sent", f.get());
    c.disconnect();
    // The connection string reaches the client unchanged, and the properties print in Map.toString
    // form.
    assertEquals(List.of("connect HostName=hub;DeviceId=d1", "send hi {k=v}", "disconnect"), client.calls);
  }

  @Test
  void defaultClientReportsConnectedAndFailsSends() throws Exception
  {
    BCloudConnector c = connector("HostName=hub");
    c.connect();
    // The default client reports connected but completes every send exceptionally.
    assertTrue(c.getConnected());
    CompletableFuture<String> f = new CompletableFuture<>();
    c.getConnectorImpl().sendMessage(new byte[0], Map.of(), f);
    // get wraps the send failure in ExecutionException.
    assertThrows(ExecutionException.class, f::get);
    c.disconnect();
    assertFalse(c.getConnected());
  }

  @Test
  void emptyConnectionStringFailsTheConnect()
  {
    BCloudConnector c = connector("");
    Exception e = assertThrows(Exception.class, c::connect);
    // connect wraps the implementation's error, so the message is on the cause.
    assertEquals("No connection string available!", e.getCause().getMessage());
    assertFalse(c.getConnected());
  }
}
