package javax.baja.web.app;

import javax.baja.app.BApp;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebService;

/**
 * Base class for web applications.
 */
public abstract class BWebApp
  extends BApp
  implements BIWebApp
{
  /**
   * Adds the web service to the services required by the base app.
   */
  @Override
  public Type[] getRequiredServices()
  {
    // Keeps every service the base app requires and adds the web service.
    return append(super.getRequiredServices(), BWebService.TYPE);    
  }

  /**
   * Subclasses must override this, or they report BWebApp's type.
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebApp.class);
}
