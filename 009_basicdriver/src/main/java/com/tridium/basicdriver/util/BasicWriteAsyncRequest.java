/*
 * Wraps one write of a status value to a proxy ext as a queueable task. Requests count as equal
 * when they target the same proxy ext instance, and coalescing keeps the incoming request, so only
 * the latest value for that ext survives.
 */
package com.tridium.basicdriver.util;

import com.tridium.basicdriver.point.BBasicProxyExt;

import javax.baja.status.BStatusValue;
import javax.baja.util.ICoalesceable;

/**
 * BasicWriteAsyncRequest is used to queue up write requests to a proxy ext
 */
public class BasicWriteAsyncRequest
  implements Runnable, ICoalesceable
{

  public BasicWriteAsyncRequest(BBasicProxyExt proxyExt, BStatusValue out)
  {
    // Cached once so hashCode agrees with equals, which compares proxy ext identity.
    this.hashCode = proxyExt.hashCode();
    this.proxyExt = proxyExt;
    this.out = out;
  }

  public void run()
  {
    try
    {
      if (proxyExt != null)
        proxyExt.doWrite(out);
    }
    catch (Throwable t)
    {
      // Any failure of doWrite is reported to the same proxy ext as text.
      proxyExt.writeFail(t.toString());
    }
  }

  public int hashCode()
  {
    return hashCode;
  }

  public boolean equals(Object o)
  {
    if (o instanceof BasicWriteAsyncRequest)
    {
      BasicWriteAsyncRequest that = (BasicWriteAsyncRequest)o;
      return this.proxyExt == that.proxyExt;
    }
    return false;
  }

  public Object getCoalesceKey()
  {
    return this;
  }

  public ICoalesceable coalesce(ICoalesceable c)
  {
    // Returns the incoming request, dropping this one's older value.
    return c;
  }

  public String toString()
  {
    return "BasicWriteAsyncRequest (proxyExt=" + proxyExt + ", writeValue=" + out + ")";
  }

  protected int hashCode;
  protected BBasicProxyExt proxyExt;
  protected BStatusValue out;
}
