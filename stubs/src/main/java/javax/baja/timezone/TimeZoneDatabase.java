// Stand-in for the framework's time zone database: the zones the JDK knows.
package javax.baja.timezone;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import com.tridium.timezone.TimeZoneDatabaseManifest;

public final class TimeZoneDatabase
{
  private static final TimeZoneDatabase INSTANCE = new TimeZoneDatabase();

  private TimeZoneDatabase() { }

  public static TimeZoneDatabase get() { return INSTANCE; }

  public static TimeZoneDatabaseManifest getManifest() { return new TimeZoneDatabaseManifest(); }

  public BTimeZone[] getTimeZones()
  {
    List<BTimeZone> out = new ArrayList<>();
    for (String id : new TreeSet<>(ZoneId.getAvailableZoneIds())) out.add(BTimeZone.make(id));
    return out.toArray(new BTimeZone[0]);
  }
}
