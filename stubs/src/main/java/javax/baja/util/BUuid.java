// Stand-in for the framework's universally unique id value.
package javax.baja.util;

import java.util.UUID;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUuid
  extends BSimple
{
  public static final BUuid DEFAULT = new BUuid(new UUID(0, 0));

  /** A new random id. */
  public static BUuid make() { return new BUuid(UUID.randomUUID()); }

  private BUuid(UUID id) { this.id = id; }

  public String encodeToString() { return id.toString(); }

  public BObject decodeFromString(String s) { return new BUuid(UUID.fromString(s)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUuid.class);

  private final UUID id;
}
