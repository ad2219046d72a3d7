// Stand-in for the framework's view query ("view:module:ViewType").
package javax.baja.naming;

public class ViewQuery
  implements OrdQuery
{
  public ViewQuery(String body) { this.body = body; }

  public String getScheme() { return "view"; }

  public String getBody() { return body; }

  /** The view's type spec, or null for the default view. */
  public String getViewId()
  {
    int q = body.indexOf('?');
    String id = q < 0 ? body : body.substring(0, q);
    return id.isEmpty() ? null : id;
  }

  public String toString() { return "view:" + body; }

  public boolean equals(Object o) { return o instanceof ViewQuery && o.toString().equals(toString()); }

  public int hashCode() { return toString().hashCode(); }

  private final String body;
}
