// Stand-in for the framework's history identity: "/device/name".
package javax.baja.history;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BHistoryId
  extends BSimple
{
  public static final BHistoryId NULL = new BHistoryId("null");
  public static final BHistoryId DEFAULT = NULL;

  public static BHistoryId make(String device, String name) { return new BHistoryId("/" + device + "/" + name); }

  private BHistoryId(String s) { this.s = s; }

  public boolean isNull() { return this == NULL; }

  public String encodeToString() { return s; }

  public BObject decodeFromString(String s) { return s.equals("null") ? NULL : new BHistoryId(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryId.class);

  private final String s;
}
