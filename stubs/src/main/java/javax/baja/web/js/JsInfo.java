// Stand-in for the framework's description of a JavaScript module: its file and the build that holds it.
package javax.baja.web.js;

import javax.baja.naming.BOrd;
import javax.baja.sys.Type;

public final class JsInfo
{
  public static JsInfo make(BOrd js) { return new JsInfo(js, null); }

  public static JsInfo make(BOrd js, Type buildType) { return new JsInfo(js, buildType); }

  private JsInfo(BOrd js, Type buildType) { this.js = js; this.buildType = buildType; }

  public BOrd getJsOrd() { return js; }

  /** The build (a BJsBuild type) the browser loads first; null if none. */
  public Type getBuildType() { return buildType; }

  private final BOrd js;
  private final Type buildType;
}
