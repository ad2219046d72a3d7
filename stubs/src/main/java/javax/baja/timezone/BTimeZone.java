// Stand-in for the framework's time zone, by its zone id ("Europe/Paris").
package javax.baja.timezone;

import java.time.ZoneId;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTimeZone
  extends BSimple
{
  public static final BTimeZone NULL = new BTimeZone("null");
  public static final BTimeZone DEFAULT = NULL;

  public static BTimeZone make(String id) { return id == null || id.equals("null") ? NULL : new BTimeZone(ZoneId.of(id).getId()); }

  private BTimeZone(String id) { this.id = id; }

  public String getId() { return id; }

  public boolean isNull() { return this == NULL; }

  public String encodeToString() { return id; }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeZone.class);

  private final String id;
}
