// Stand-in for the framework's login form agent of an authentication scheme: the login page asks it for its HTML.
package javax.baja.web.authn;

import java.io.IOException;

import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServletRequest;

public interface BILoginHTMLForm
  extends BInterface
{
  Type TYPE = Sys.loadType(BILoginHTMLForm.class);

  /** Called with the login request before the HTML is asked for. */
  default void initialize(HttpServletRequest request, Context cx) { }

  String getLoginFormHTML(Context cx, boolean isReset) throws IOException;
}
