// Stand-in for the framework's servlet reachable before login (the stand-in web host asks no servlet for a login).
package javax.baja.web.servlets;

import javax.servlet.http.HttpServlet;

public abstract class UnauthenticatedServlet
  extends HttpServlet
{
}
