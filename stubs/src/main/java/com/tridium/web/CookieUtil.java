// Stand-in for the web host's cookie helpers (cookies for the whole site, HTTP only unless told).
package com.tridium.web;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public final class CookieUtil
{
  private CookieUtil() { }

  public static Cookie getCookieFromName(HttpServletRequest req, String name)
  {
    if (req.getCookies() != null)
      for (Cookie c : req.getCookies()) if (c.getName().equals(name)) return c;
    return null;
  }

  public static Cookie createCookie(String name, String value, int maxAge) { return createCookie(name, value, maxAge, true, false); }

  public static Cookie createCookie(String name, String value, int maxAge, boolean httpOnly, boolean secure)
  {
    Cookie c = new Cookie(name, value);
    c.setPath("/");
    c.setMaxAge(maxAge);
    c.setHttpOnly(httpOnly);
    c.setSecure(secure);
    return c;
  }
}
