// Stand-in for the framework's trigger mode that fires once a day at a time of day.
package javax.baja.control.trigger;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDailyTriggerMode
  extends BStruct
{
  public static final Property time = newProperty(0, BTime.MIDNIGHT, null);

  public BTime getTime() { return (BTime)get(time); }
  public void setTime(BTime v) { set(time, v, null); }

  public static BDailyTriggerMode make() { return new BDailyTriggerMode(); }

  /** The first time of day after the given time. */
  public BAbsTime getNextTrigger(BAbsTime after)
  {
    BTime t = getTime();
    ZoneId z = ZoneId.systemDefault();
    LocalDateTime now = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(after.getMillis()), z);
    LocalDateTime next = LocalDateTime.of(LocalDate.from(now), LocalTime.of(t.getHour(), t.getMinute(), t.getSecond()));
    if (!next.isAfter(now)) next = next.plusDays(1);
    return BAbsTime.make(next.atZone(z).toInstant().toEpochMilli());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDailyTriggerMode.class);
}
