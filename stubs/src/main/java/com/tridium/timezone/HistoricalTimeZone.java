// Stand-in for the host's complete record of a zone.
package com.tridium.timezone;

import java.time.Instant;
import java.time.ZoneId;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneOffsetTransitionRule;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Stand-in for the host's complete record of a zone: its eras, split where the standard offset
 * changed (from the JDK's zone rules); the last era holds the daylight saving rules in force.
 */
public class HistoricalTimeZone
{
  public static HistoricalTimeZone make(String id) { return new HistoricalTimeZone(id); }

  private HistoricalTimeZone(String id)
  {
    ZoneRules rules = ZoneId.of(id).getRules();
    TimeZone jtz = TimeZone.getTimeZone(ZoneId.of(id));
    String std = jtz.getDisplayName(false, TimeZone.SHORT), dst = jtz.getDisplayName(true, TimeZone.SHORT);
    List<Instant> bounds = new ArrayList<>();
    for (ZoneOffsetTransition t : rules.getTransitions())
      if (!rules.getStandardOffset(t.getInstant().minusSeconds(1)).equals(rules.getStandardOffset(t.getInstant()))) bounds.add(t.getInstant());
    HistoricalTimeZoneDate from = new HistoricalTimeZoneDate(TimeZoneDatabaseManifest.MIN_YEAR, 1, 1);
    for (Instant b : bounds)
    {
      long off = rules.getStandardOffset(b.minusSeconds(1)).getTotalSeconds() * 1000L;
      HistoricalTimeZoneDate until = new HistoricalTimeZoneDate(b);
      eras.add(new HistoricalTimeZoneEra(from, until, off, null, null, std, dst));
      from = until;
    }
    HistoricalDstRule start = null, end = null;
    for (ZoneOffsetTransitionRule r : rules.getTransitionRules())
    {
      long adj = (r.getOffsetAfter().getTotalSeconds() - r.getStandardOffset().getTotalSeconds()) * 1000L;
      if (r.getOffsetAfter().getTotalSeconds() > r.getOffsetBefore().getTotalSeconds()) start = new HistoricalDstRule(r, adj, "D");
      else end = new HistoricalDstRule(r, adj, "S");
    }
    long off = rules.getStandardOffset(Instant.now()).getTotalSeconds() * 1000L;
    eras.add(new HistoricalTimeZoneEra(from, new HistoricalTimeZoneDate(TimeZoneDatabaseManifest.MAX_YEAR, 12, 31), off, start, end, std, dst));
  }

  public int getNumberEras() { return eras.size(); }

  public HistoricalTimeZoneEra getEraAtIndex(short i) { return eras.get(i); }

  private final List<HistoricalTimeZoneEra> eras = new ArrayList<>();
}
