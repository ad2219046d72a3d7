// Stand-in for the web host's REST path helper: the segments of the path below the servlet.
package com.tridium.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RestUtil
{
  public RestUtil(HttpServletRequest req, HttpServletResponse res)
  {
    String info = req.getPathInfo();
    segments = info == null ? new String[0] : info.replaceFirst("^/+", "").split("/+");
  }

  /** The i-th path segment below the servlet's path, or null if there is none. */
  public String get(int i) { return i < segments.length && !segments[i].isEmpty() ? segments[i] : null; }

  private final String[] segments;
}
