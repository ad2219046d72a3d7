// Stand-in for the framework's BajaScript type extension: the JavaScript that extends a type in the browser.
package javax.baja.bajascript;

import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.web.js.JsInfo;

public abstract class BBajaScriptTypeExt
  extends BSingleton
{
  public abstract JsInfo getTypeExtJs(Context cx);
}
