// Stand-in for the web host's response cache headers.
package com.tridium.web;

import javax.servlet.http.HttpServletResponse;

public final class HttpHeaderUtil
{
  private HttpHeaderUtil() { }

  public static final int MAX_AGE_THREE_DAYS = 3 * 24 * 60 * 60;

  /** The browser may keep the response for maxAge seconds, then must ask again. */
  public static void cacheAndRevalidateAfter(HttpServletResponse res, int maxAge)
  {
    res.setHeader("Cache-Control", "max-age=" + maxAge + ", must-revalidate");
  }
}
