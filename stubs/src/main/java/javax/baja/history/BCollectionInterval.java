// Stand-in for the framework's interval a history is collected at.
package javax.baja.history;

import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCollectionInterval
  extends BSimple
{
  public static final BCollectionInterval DEFAULT = new BCollectionInterval(BRelTime.makeMinutes(15));

  public static BCollectionInterval make(BRelTime interval) { return new BCollectionInterval(interval); }

  private BCollectionInterval(BRelTime interval) { this.interval = interval; }

  public BRelTime getInterval() { return interval; }

  public String encodeToString() { return interval.encodeToString(); }

  public BObject decodeFromString(String s) throws java.io.IOException { return make((BRelTime)interval.decodeFromString(s)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCollectionInterval.class);

  private final BRelTime interval;
}
