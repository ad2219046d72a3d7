// Stand-in for the host's daylight saving rule of an era.
package com.tridium.timezone;

import java.time.zone.ZoneOffsetTransitionRule;

/**
 * Stand-in for the host's daylight saving rule of an era: when it applies each year, the daylight
 * adjustment and the letter of its short name.
 */
public class HistoricalDstRule
{
  HistoricalDstRule(ZoneOffsetTransitionRule r, long adjMillis, String letters)
  {
    this.rule = r;
    this.adjMillis = adjMillis;
    this.letters = letters;
  }

  /** The annual date, e.g. "SUNDAY on or after MARCH 8 at 02:00 WALL". */
  public Object getOccursOnAnnualDate()
  {
    String day;
    int ind = rule.getDayOfMonthIndicator();
    if (rule.getDayOfWeek() == null) day = rule.getMonth() + " " + ind;
    else if (ind < 0) day = rule.getDayOfWeek() + " on or before last day" + (ind == -1 ? "" : " minus " + (-ind - 1)) + " of " + rule.getMonth();
    else day = rule.getDayOfWeek() + " on or after " + rule.getMonth() + " " + ind;
    return day + " at " + rule.getLocalTime() + " " + rule.getTimeDefinition();
  }

  public long getDaylightAdjMillis() { return adjMillis; }
  public String getRuleLetters() { return letters; }

  private final ZoneOffsetTransitionRule rule;
  private final long adjMillis;
  private final String letters;
}
