// Stand-in for the framework's browser-side agent: it names its JavaScript module.
package javax.baja.web.js;

import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIJavaScript
  extends BInterface
{
  Type TYPE = Sys.loadType(BIJavaScript.class);

  JsInfo getJsInfo(Context cx);
}
