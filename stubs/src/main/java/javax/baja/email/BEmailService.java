// Stand-in for the framework's e-mail service: the folder of the station's e-mail accounts (nothing is sent or received).
package javax.baja.email;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEmailService
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailService.class);
}
