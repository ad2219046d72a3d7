// Stand-in for the framework's marker of browser widgets that work offline.
package javax.baja.web;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIOffline
  extends BInterface
{
  Type TYPE = Sys.loadType(BIOffline.class);
}
