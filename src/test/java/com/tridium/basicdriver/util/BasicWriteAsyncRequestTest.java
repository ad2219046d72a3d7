/*
 * Checks a basic network's asynchronous writes. Writes queued while the network is disabled
 * coalesce, so only the latest value reaches doWrite once the network is enabled. An exception
 * from doWrite becomes the proxy ext's fault cause.
 */
package com.tridium.basicdriver.util;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.platform.TestPlatform;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;

import org.junit.jupiter.api.Test;

class BasicWriteAsyncRequestTest
{
  static class Net extends BBasicNetwork { }

  /**
   * Records each value it is handed and fails on any negative numeric, so the test can drive both
   * the success path and the write-fail path.
   */
  static class Ext extends BBasicProxyExt
  {
    public void doWrite(BStatusValue out) throws Exception
    {
      written.add(out);
      if (((BStatusNumeric)out).getValue() < 0) throw new IOException("no reply");
    }

    final BlockingQueue<BStatusValue> written = new LinkedBlockingQueue<>();
  }

  @Test
  void queuedWritesKeepTheLatestValueAndFailuresBecomeWriteFail() throws Exception
  {
    try (TestPlatform p = new TestPlatform())
    {
      Net net = new Net();
      // The network is disabled first so that both writes queue instead of running at once.
      net.setEnabled(false);
      Ext ext = new Ext();
      net.add("ext", ext);
      p.station("Net", net);

      assertTrue(ext.write(new BStatusNumeric(1)));
      ext.write(new BStatusNumeric(2));
      net.setEnabled(true);
      // Only 2.0 arrives, because the later write replaced the queued value 1.
      assertEquals(2.0, ((BStatusNumeric)ext.written.poll(5, TimeUnit.SECONDS)).getValue());

      ext.write(new BStatusNumeric(-1));
      ext.written.poll(5, TimeUnit.SECONDS);
      // The fault cause is set on the write thread after doWrite throws, so this polls for up to
      // 100 × 20 ms, about two seconds.
      for (int i = 0; i < 100 && ext.getFaultCause().isEmpty(); i++) Thread.sleep(20);
      assertEquals("java.io.IOException: no reply", ext.getFaultCause());
      // No further write followed the one that failed.
      assertTrue(ext.written.isEmpty());
    }
  }
}
