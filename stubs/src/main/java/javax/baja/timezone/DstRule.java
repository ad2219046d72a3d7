// Stand-in for the framework's rule of a daylight saving change.
package javax.baja.timezone;

import java.time.zone.ZoneOffsetTransitionRule;

import javax.baja.sys.BMonth;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;

/**
 * Stand-in for the framework's rule of a daylight saving change: the month, the day (a day of the
 * month, a weekday in a week of the month, or a weekday on or after / on or before a day), the
 * time of day and its mode. Made from the JDK's time zone rules.
 */
public class DstRule
{
  public static final int DAY_OF_MONTH = 0;
  public static final int WEEKDAY_IN_WEEK = -1;
  public static final int WEEKDAY_ON_OR_AFTER = 1;
  public static final int WEEKDAY_ON_OR_BEFORE = 2;
  public static final int WALL_TIME = 0;
  public static final int STANDARD_TIME = 1;
  public static final int UTC_TIME = 2;

  DstRule(ZoneOffsetTransitionRule r)
  {
    month = BMonth.make(r.getMonth().getValue() - 1);
    int ind = r.getDayOfMonthIndicator();
    if (r.getDayOfWeek() == null) { dayMode = DAY_OF_MONTH; day = ind; }
    else
    {
      weekday = BWeekday.make(r.getDayOfWeek().getValue() % 7);
      if (ind == -1) { dayMode = WEEKDAY_IN_WEEK; week = 4; }
      else if (ind > 0 && (ind - 1) % 7 == 0 && ind <= 22) { dayMode = WEEKDAY_IN_WEEK; week = (ind - 1) / 7; }
      else if (ind > 0) { dayMode = WEEKDAY_ON_OR_AFTER; day = ind; }
      else { dayMode = WEEKDAY_ON_OR_BEFORE; day = r.getMonth().maxLength() + 1 + ind; }
    }
    time = BTime.make(r.getLocalTime().getHour(), r.getLocalTime().getMinute(), r.getLocalTime().getSecond(), 0);
    switch (r.getTimeDefinition())
    {
      case UTC: timeMode = UTC_TIME; break;
      case STANDARD: timeMode = STANDARD_TIME; break;
      default: timeMode = WALL_TIME;
    }
  }

  public BMonth getMonth() { return month; }
  public int getDayMode() { return dayMode; }
  public int getWeek() { return week; }
  public BWeekday getWeekday() { return weekday; }
  public int getDay() { return day; }
  public BTime getTime() { return time; }
  public int getTimeMode() { return timeMode; }

  private final BMonth month;
  private int dayMode, week, day;
  private BWeekday weekday = BWeekday.sunday;
  private final BTime time;
  private final int timeMode;
}
