package com.tridium.batchJob;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.Property;
import javax.baja.timezone.BTimeZone;

/**
 * Shows job times in another time zone: the same instants, their fields in that zone.
 */
public final class BLocalTimeUtil
{
  private BLocalTimeUtil() { }

  /** Rewrites a time property of the object in the zone; a null time stays null. */
  public static void updateAbsTimeZone(BComplex obj, Property prop, BTimeZone tz)
  {
    BAbsTime t = (BAbsTime)obj.get(prop);
    if (!t.isNull()) obj.set(prop, getAdjustedTimeZone(t, tz));
  }

  public static BAbsTime getAdjustedTimeZone(BAbsTime t, BTimeZone tz)
  {
    return BAbsTime.make(t.getMillis(), tz);
  }
}
