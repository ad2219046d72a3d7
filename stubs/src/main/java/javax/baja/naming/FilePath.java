// Stand-in for the framework's file path query ("file:/abs/path", "file:~rel").
package javax.baja.naming;

public class FilePath
  implements Path
{
  public FilePath(String body) { this.body = body; }

  public String getScheme() { return "file"; }

  public String getBody() { return body; }

  public boolean isAbsolute() { return body.startsWith("/"); }

  public int depth() { return names().length; }

  public String nameAt(int i) { return names()[i]; }

  private String[] names()
  {
    String b = body.replaceFirst("^[/~^]+", "");
    return b.isEmpty() ? new String[0] : b.split("/");
  }

  /** The file on this machine: absolute, under the user home for "~", the installation for "!". */
  public java.io.File toFile()
  {
    if (body.startsWith("~")) return new java.io.File(javax.baja.sys.Sys.getUserHome(), body.substring(1));
    if (body.startsWith("!")) return new java.io.File(javax.baja.sys.Sys.getBajaHome(), body.substring(1));
    if (body.startsWith("^")) return new java.io.File(System.getProperty("niagara.stationHome", "station"), body.substring(1));
    return new java.io.File(body);
  }

  public String toString() { return "file:" + body; }

  public boolean equals(Object o) { return o instanceof FilePath && o.toString().equals(toString()); }

  public int hashCode() { return toString().hashCode(); }

  private final String body;
}
