// Stand-in for the framework's marker of browser widgets in the mini form factor.
package javax.baja.web;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFormFactorMini
  extends BInterface
{
  Type TYPE = Sys.loadType(BIFormFactorMini.class);
}
