/*
 * Checks the demo history extension, which fills a history from a template file. Each test boots
 * the station file again, so the exts come up faulted by the demo licence with empty histories.
 * fill calls the template processing directly to back-fill from midnight some days ago, and
 * records reads what the history database holds. The tests cover the licence fault, record values
 * by point type, the seasonal offset, capacity limits, and how template rows are keyed by
 * normalized time.
 */
package com.tridium.demoData.history;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.sys.station.StationFile;

import java.io.File;
import java.nio.file.Files;

import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFile;
import javax.baja.history.BBooleanTrendRecord;
import javax.baja.history.BCapacity;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BStringTrendRecord;
import javax.baja.history.BTrendFlags;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.LongHashMap;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDate;
import javax.baja.sys.BMonth;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DemoFileHistoryExtTest
{
  @BeforeEach
  void boot() { StationFile.boot(new File("station/config.xml")); }

  /**
   * Looks up the ext mounted as demoHistory under the named point in the Demo folder.
   */
  static BDemoFileHistoryExt ext(String point) { return (BDemoFileHistoryExt)BOrd.make("station:|slot:/Demo/" + point + "/demoHistory").get(); }

  static BHistoryRecord[] records(BDemoFileHistoryExt e)
  {
    // Reads from the history service's database by the ext's history id, so the checks see what
    // was stored, not what the ext holds.
    HistoryDatabaseConnection c = ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getDbConnection(null);
    return c.getRecords(c.getHistory(e.getHistoryConfig().getId()));
  }

  /** Back-fills from midnight days ago; the licence gate stops the ext, so this calls what it guards. */
  static BAbsTime fill(BDemoFileHistoryExt e, int days)
  {
    // Only the date of now minus days is kept, so filling starts at that day's midnight, which is
    // also the value returned.
    BAbsTime s = BAbsTime.now().subtract(BRelTime.makeDays(days));
    e.setHistoryStartDate(BDate.make(s.getYear(), s.getMonth(), s.getDay()));
    // The template file ord is resolved against the ext itself.
    e.processTemplateFile((BIFile)e.getTemplateFile().get(e));
    return BAbsTime.make(s.getYear(), s.getMonth(), s.getDay());
  }

  /**
   * True for weekday ordinals 1 to 5 and hours 7 to 17 inclusive, so 17:59 counts as a work hour
   * and 18:00 does not.
   */
  static boolean workHour(BAbsTime t) { int d = t.getWeekday().getOrdinal(); return d >= 1 && d <= 5 && t.getHour() >= 7 && t.getHour() <= 17; }

  @Test
  void licenceGateHoldsThenBackFillByPointType()
  {
    BDemoFileHistoryExt temp = ext("OutsideTemp"), occ = ext("Occupied"), mode = ext("Mode");
    // Right after boot the licence gate has faulted the ext, and nothing has been recorded.
    assertTrue(temp.getStatus().isFault());
    assertEquals("demoStation.expired", temp.getFaultCause());
    assertEquals(0, records(temp).length);

    BAbsTime start = fill(temp, 2);
    fill(occ, 2);
    fill(mode, 2);
    BHistoryRecord[] t = records(temp), o = records(occ), m = records(mode);
    // Two full days back give at least one record per hour, 2 × 24 = 48, and more for the hours of
    // today.
    assertTrue(t.length >= 48, "" + t.length);
    assertEquals(start, t[0].getTimestamp());
    // Equal lengths let the three histories be compared record by record at the same index.
    assertEquals(t.length, o.length);
    for (int i = 0; i < t.length; i++)
    {
      assertFalse(((BNumericTrendRecord)t[i]).getTrendFlags().getBit(BTrendFlags.START));
      boolean work = workHour(o[i].getTimestamp());
      // The boolean occupancy follows workHour, and the mode string is occupied or unoccupied to
      // match it.
      assertEquals(work, ((BBooleanTrendRecord)o[i]).getValue(), o[i].getTimestamp().toString());
      assertEquals(work ? "occupied" : "unoccupied", ((BStringTrendRecord)m[i]).getValue());
    }
    double last = ((BNumericTrendRecord)t[t.length - 1]).getValue();
    // After the fill, the parent writable's output holds the last value written to the history.
    assertEquals(last, ((BNumericWritable)temp.getParentPoint()).getOut().getValue());
  }

  @Test
  void disablingOrEnablingInFatalFaultLeavesItDisabled()
  {
    BDemoFileHistoryExt mode = ext("Mode");
    mode.setEnabled(false);
    mode.setEnabled(true);
    assertFalse(mode.getEnabled(), "the licence's fatal fault forces it back to disabled");
  }

  @Test
  void regenerateSeasonalOffsetAndCapacity()
  {
    BDemoFileHistoryExt temp = ext("OutsideTemp");
    // The first fill gives the unadjusted baseline; regenerate lets the second fill rewrite the
    // history, so index 3 is the same hour in both.
    temp.setIsOutsideTemperatureData(false);
    fill(temp, 1);
    BNumericTrendRecord plain = (BNumericTrendRecord)records(temp)[3];
    temp.setIsOutsideTemperatureData(true);
    temp.setRegenerate(true);
    fill(temp, 1);
    BNumericTrendRecord adjusted = (BNumericTrendRecord)records(temp)[3];
    assertEquals(plain.getTimestamp(), adjusted.getTimestamp());
    // The offset is 10 × sin(2π × day / 365), counted from day of year 100 and wrapping below it.
    // Day of year 40 gives 365 − 60 = 305, day 150 gives 50, and day 191 gives 91, close to the
    // full +10.
    int doy = plain.getTimestamp().getDayOfYear(), day = doy < 100 ? 365 - (100 - doy) : doy - 100;
    assertEquals(plain.getValue() + 10 * Math.sin(2 * Math.PI * day / 365), adjusted.getValue(), 1e-9);
    // Regenerate switches itself off after the fill.
    assertFalse(temp.getRegenerate());

    // With room for five records only the newest five remain, so after a full day's fill the first
    // one kept lies within the last six hours.
    temp.getHistoryConfig().setCapacity(BCapacity.makeByRecordCount(5));
    assertEquals(5, temp.getHistoryConfig().getCapacity().getMaxRecords());
    temp.setRegenerate(true);
    fill(temp, 1);
    BHistoryRecord[] r = records(temp);
    assertEquals(5, r.length);
    assertTrue(r[0].getTimestamp().isAfter(BAbsTime.now().subtract(BRelTime.makeHours(6))));
    // unlimited becomes the licence's record limit (500 when the feature names none)
    temp.getHistoryConfig().setCapacity(BCapacity.makeUnlimited());
    assertEquals(500, temp.getHistoryConfig().getCapacity().getMaxRecords());
  }

  @Test
  void templateRowsByTheExtsColumnsAndWeekKeys() throws Exception
  {
    File csv = File.createTempFile("template", ".csv");
    csv.deleteOnExit();
    // A header line followed by four data lines. Reading only rows 1 to 3, and only those whose id
    // column matches A, leaves two records.
    Files.writeString(csv.toPath(), "id,time,value,status\nA,1/6/14 08:00,1.5,ok\nB,1/6/14 09:00,2.5,ok\nA,1/6/14 10:00,3.5,fault stale\nA,1/6/14 11:00,4.5,ok\n");
    BDemoFileHistoryExt e = new BDemoFileHistoryExt();
    new BNumericPoint().add("h", e);
    e.setRowStart(1);
    e.setRowEnd(3);
    e.setIdentifierColumnIndex(0);
    e.setIdentifierPattern("A");
    e.setTimestampColumnIndex(1);
    e.setValueColumnIndex(2);
    e.setStatusColumnIndex(3);
    // The template comes back as records keyed by normalized millis.
    LongHashMap recs = DemoDataFileManager.getInstance().getDemoDataTemplate(new BLocalFile(csv), e);
    assertEquals(2, recs.size());
    long hour = BRelTime.HOUR.getMillis();
    // 2 June 2025 is a Monday, like the template date 1/6/14. At 10:40 it gets the same key as the
    // template's 10:00 row, so keys go by weekday and hour.
    BAbsTime monday = BAbsTime.make(2025, BMonth.june, 2, 10, 40);
    BNumericTrendRecord r = (BNumericTrendRecord)recs.get(DemoDataFileManager.toNormalizedMillis(monday, hour));
    assertEquals(3.5, r.getValue());
    // The words in the status column become the matching status bits, here fault and stale
    // together.
    assertEquals(BStatus.FAULT | BStatus.STALE, r.getStatus().getBits());
    // Tuesday 7 January 2014 at 10:00 keys differently from Monday at 10:00, so the weekday is
    // part of the key.
    assertNotEquals(DemoDataFileManager.toNormalizedMillis(monday, hour), DemoDataFileManager.toNormalizedMillis(BAbsTime.make(2014, BMonth.january, 7, 10, 0), hour));
  }
}
