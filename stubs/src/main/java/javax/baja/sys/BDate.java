// Stand-in for the framework's calendar date ("2014-01-31").
package javax.baja.sys;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

public final class BDate
  extends BSimple
{
  public static final BDate DEFAULT = new BDate(LocalDate.of(1970, 1, 1));

  public static BDate make(int year, BMonth month, int day) { return new BDate(LocalDate.of(year, month.getOrdinal() + 1, day)); }

  private BDate(LocalDate d) { this.d = d; }

  public int getYear() { return d.getYear(); }
  public BMonth getMonth() { return BMonth.make(d.getMonthValue() - 1); }
  public int getDay() { return d.getDayOfMonth(); }

  public String encodeToString() { return d.toString(); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return new BDate(LocalDate.parse(s.trim())); }
    catch (DateTimeParseException e) { throw new IOException(e.toString()); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDate.class);

  private final LocalDate d;
}
