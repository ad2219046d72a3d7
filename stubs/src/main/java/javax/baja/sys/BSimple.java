// Stand-in for the framework's immutable values with a string encoding.
package javax.baja.sys;

import java.io.IOException;

public abstract class BSimple
  extends BValue
  implements javax.baja.data.BIDataValue
{
  public abstract String encodeToString() throws IOException;

  public abstract BObject decodeFromString(String s) throws IOException;

  public String toString() { try { return encodeToString(); } catch (IOException e) { return super.toString(); } }

  public String toString(Context cx) { return toString(); }

  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && toString().equals(o.toString()); }

  public int hashCode() { return toString().hashCode(); }
}
