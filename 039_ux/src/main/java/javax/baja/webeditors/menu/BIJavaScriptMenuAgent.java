package javax.baja.webeditors.menu;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BIJavaScript;

/**
 * A menu agent whose menu is built in the browser by the JavaScript module it names.
 */
@NiagaraType
public interface BIJavaScriptMenuAgent
  extends BIJavaScript
{
  Type TYPE = Sys.loadType(BIJavaScriptMenuAgent.class);
}
