package javax.baja.web.app;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIWebApp is a marker interface for web applications.
 */
public interface BIWebApp extends BInterface
{
  /**
   * Runtime type for this interface, loaded once from its class.
   */
  public static final Type TYPE = Sys.loadType(BIWebApp.class);
}
