/*
 * A bare BWebApp subclass must list BWebService as its only required service, count as a BIWebApp,
 * and report BWebApp.TYPE, since App does not override getType.
 */
package javax.baja.web.app;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.sys.Type;
import javax.baja.web.BWebService;

import org.junit.jupiter.api.Test;

class WebAppTest
{
  static class App extends BWebApp { }

  @Test
  void webAppRequiresTheWebService()
  {
    App app = new App();
    assertArrayEquals(new Type[] { BWebService.TYPE }, app.getRequiredServices());
    assertTrue(app.getType().is(BIWebApp.TYPE));
    assertSame(BWebApp.TYPE, app.getType());
  }
}
