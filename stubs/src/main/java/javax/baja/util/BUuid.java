// Stand-in for the framework's universally unique id value.
package javax.baja.util;

import java.io.IOException;
import java.util.UUID;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUuid
  extends BSimple
{
  public static final BUuid DEFAULT = new BUuid(new UUID(0, 0));

  public static BUuid make() { return new BUuid(UUID.randomUUID()); }

  /** Throws on a missing or malformed id. */
  public static BUuid make(String s) { return new BUuid(UUID.fromString(s)); }

  private BUuid(UUID uuid) { this.uuid = uuid; }

  public String encodeToString() { return uuid.toString(); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(s); }
    catch (IllegalArgumentException e) { throw new IOException(e); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUuid.class);

  private final UUID uuid;
}
