// Stand-in for the framework's single "scheme:body" step of an ord.
package javax.baja.naming;

public interface OrdQuery
{
  String getScheme();

  String getBody();

  /** Host and session schemes (local, ip, station, fox, platform) start a new space. */
  default boolean isSession() { return false; }

  default boolean isHost() { return false; }

  /** Makes a query of the right kind for a scheme. */
  static OrdQuery make(String scheme, String body)
  {
    switch (scheme)
    {
      case "slot": return new SlotPath(body);
      case "view": return new ViewQuery(body);
      case "file": return new FilePath(body);
      default: return new BasicQuery(scheme, body);
    }
  }
}
