package com.tridium.demoData.history;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import javax.baja.file.BIFile;
import javax.baja.history.BTrendRecord;
import javax.baja.nre.util.LongHashMap;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

/**
 * Reads the CSV template of a demo history extension into template records.
 *
 * The template is a week of data that repeats: each record is keyed by its time in the week,
 * normalized to the collection interval, so a template time and any current time on the same
 * weekday and time of day share one key.
 */
public final class DemoDataFileManager
{
  public static DemoDataFileManager getInstance() { return INSTANCE; }

  private DemoDataFileManager() { }

  /**
   * The records of the rows rowStart to rowEnd (-1: the last) whose identifier matches the
   * pattern ('*' any text, '?' one character), by the ext's columns and timestamp format, keyed
   * by toNormalizedMillis at the ext's interval. The record type is the ext's.
   */
  public LongHashMap getDemoDataTemplate(BIFile file, BDemoFileHistoryExt ext) throws IOException, ParseException
  {
    SimpleDateFormat format = new SimpleDateFormat(ext.getTimestampFormat());
    Pattern id = Pattern.compile(("\\Q" + ext.getIdentifierPattern() + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
    long interval = ext.getInterval().getMillis();
    LongHashMap recs = new LongHashMap();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8)))
    {
      String line;
      for (int row = 0; (line = in.readLine()) != null && (ext.getRowEnd() < 0 || row <= ext.getRowEnd()); row++)
      {
        if (row < ext.getRowStart() || line.trim().isEmpty()) continue;
        String[] cols = line.split(",", -1);
        for (int i = 0; i < cols.length; i++) cols[i] = cols[i].trim().replaceAll("^\"|\"$", "");
        if (ext.getIdentifierColumnIndex() >= 0 && !id.matcher(cols[ext.getIdentifierColumnIndex()]).matches()) continue;
        BTrendRecord rec = (BTrendRecord)ext.getRecordType().getInstance();
        rec.setTimestamp(BAbsTime.make(format.parse(cols[ext.getTimestampColumnIndex()]).getTime()));
        Property vp = rec.getValueProperty();
        rec.set(vp, value(vp.getDefaultValue(), cols[ext.getValueColumnIndex()]));
        if (ext.getStatusColumnIndex() >= 0) rec.setStatus(status(cols[ext.getStatusColumnIndex()]));
        recs.put(toNormalizedMillis(rec.getTimestamp(), interval), rec);
      }
    }
    return recs;
  }

  /** The time in its week (from Sunday midnight, local time), down to a multiple of the interval. */
  public static long toNormalizedMillis(BAbsTime t, long intervalMillis)
  {
    long ms = (((t.getWeekday().getOrdinal() * 24L + t.getHour()) * 60 + t.getMinute()) * 60 + t.getSecond()) * 1000 + t.getMillisecond();
    return intervalMillis > 0 ? ms - ms % intervalMillis : ms;
  }

  private static BValue value(BValue type, String s)
  {
    if (type instanceof BDouble) return BDouble.make(Double.parseDouble(s));
    if (type instanceof BBoolean) return BBoolean.make(Boolean.parseBoolean(s));
    return BString.make(s);
  }

  /** Status names ("ok", "fault", "fault stale", ...). */
  private static BStatus status(String s)
  {
    int bits = 0;
    for (String n : s.split("[^A-Za-z]+"))
      for (int i = 0; i < STATUS_NAMES.length; i++)
        if (STATUS_NAMES[i].equalsIgnoreCase(n)) bits |= STATUS_BITS[i];
    return BStatus.make(bits);
  }

  private static final String[] STATUS_NAMES = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null" };
  private static final int[] STATUS_BITS = { BStatus.DISABLED, BStatus.FAULT, BStatus.DOWN, BStatus.ALARM, BStatus.STALE, BStatus.OVERRIDDEN, BStatus.NULL };

  private static final DemoDataFileManager INSTANCE = new DemoDataFileManager();
}
