/*
 * Exercises MbusDataDecoderIEC870, which turns the data bytes of an M-Bus frame into status values
 * and back. decode takes a start index, the frame as unsigned ints, a data type code and two
 * flags. It returns a ValueData with the value and the index after the consumed bytes. encode
 * turns a status value into bytes for a command code, and several tests feed those bytes back into
 * decode as a round trip. Multi-byte values are little-endian unless the second flag first
 * reverses the region.
 */
package com.tridium.mbus.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.mbus.enums.BMbusCommandCodes;
import com.tridium.mbus.utils.MbusDataDecoderIEC870.ValueData;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;

import org.junit.jupiter.api.Test;

class MbusDataDecoderIEC870Test
{
  /**
   * Starts at index 0 with both flags off, so most tests need only a code and the data bytes.
   */
  static ValueData decode(int code, int... frame) { return MbusDataDecoderIEC870.decode(0, frame, code, false, false); }

  static double number(ValueData d) { return ((BStatusNumeric)d.getValue()).getValue(); }

  static String text(ValueData d) { return ((BStatusString)d.getValue()).getValue(); }

  /**
   * Masks each byte to 0..255, because decode takes unsigned ints while encode returns signed Java
   * bytes.
   */
  static int[] unsigned(byte[] b)
  {
    int[] r = new int[b.length];
    for (int i = 0; i < b.length; i++) r[i] = b[i] & 0xFF;
    return r;
  }

  @Test
  void decodesIntegersAndReals()
  {
    // Code 2 reads two bytes from index 1, low byte first: 0x34 + 0x12 * 256 = 4660. The index
    // moves past them to 3, and 0x99 and 0x77 are left unread.
    ValueData d = MbusDataDecoderIEC870.decode(1, new int[] { 0x99, 0x34, 0x12, 0x77 }, 2, false, false);
    assertEquals(4660, number(d));
    assertEquals(3, d.getIndex());
    assertEquals(BStatus.ok, d.getValue().getStatus());
    // Integer codes are signed, so the single byte 0xFF of code 1 gives -1, and eight 0xFF bytes
    // of code 7 give -1 as well.
    assertEquals(-1, number(decode(1, 0xFF)));
    assertEquals(0x123456, number(decode(3, 0x56, 0x34, 0x12)));
    assertEquals(0x12345678, number(decode(4, 0x78, 0x56, 0x34, 0x12)));
    // Code 5 is a 32-bit float: the little-endian bits 0x3FC00000 are 1.5.
    assertEquals(1.5, number(decode(5, 0, 0, 0xC0, 0x3F)));
    assertEquals(0x010203040506L, number(decode(6, 6, 5, 4, 3, 2, 1)));
    assertEquals(0x1000000000000000L, (long)number(decode(7, 0, 0, 0, 0, 0, 0, 0, 0x10)));
    assertEquals(-1, number(decode(7, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF)));
    // Code 0 has no data, so the index stays where it was.
    assertEquals(0, decode(0, 5).getIndex());
  }

  @Test
  void decodesBcdWithSign()
  {
    assertEquals(42, number(decode(9, 0x42)));
    // In BCD a high nibble of F in the top byte is a minus sign, so 0xF5 is -5, and 0xF1 at the
    // end of code 12 makes -1234567.
    assertEquals(-5, number(decode(9, 0xF5)));
    assertEquals(1234, number(decode(10, 0x34, 0x12)));
    assertEquals(123456, number(decode(11, 0x56, 0x34, 0x12)));
    assertEquals(-1234567, number(decode(12, 0x67, 0x45, 0x23, 0xF1)));
    // Code 14 spans six bytes, or twelve digits, read from the last byte down.
    assertEquals(123456789012L, (long)number(decode(14, 0x12, 0x90, 0x78, 0x56, 0x34, 0x12)));
  }

  @Test
  void decodesVariableLengthByHeader()
  {
    // Code 13 is variable length. Header 3 here means three characters stored last first, so c, b,
    // a read as abc, and the index ends at 4, leaving 0x99 unread.
    ValueData t = decode(13, 3, 'c', 'b', 'a', 0x99);
    assertEquals("abc", text(t));
    assertEquals(4, t.getIndex());
    // Header 0xC4 means four positive BCD digits in two bytes, so the index ends at 3. Header 0xD2
    // gives two digits with a minus sign, shown as -05.
    ValueData bcd = decode(13, 0xC4, 0x34, 0x12, 0x99);
    assertEquals("1234", text(bcd));
    assertEquals(3, bcd.getIndex());
    assertEquals("-05", text(decode(13, 0xD2, 0x05)));
    assertEquals("123", text(decode(13, 0xE3, 0x23, 0x01)));
    long bits = Double.doubleToLongBits(-2.25);
    int[] f = new int[9];
    // Header 0xF8 is followed by the eight little-endian bytes of a double, so 1 + 8 bytes move
    // the index to 9.
    f[0] = 0xF8;
    for (int i = 0; i < 8; i++) f[i + 1] = (int)(bits >> (8 * i)) & 0xFF;
    ValueData dbl = decode(13, f);
    assertEquals(-2.25, number(dbl));
    assertEquals(9, dbl.getIndex());
    // Code 16 is a plain string with a length byte, also stored last character first.
    assertEquals("xyz", text(decode(16, 3, 'z', 'y', 'x')));
  }

  @Test
  void decodesDates()
  {
    // Code 18 packs a date into two bytes: the day in the low 5 bits of byte 0, the month in the
    // low 4 bits of byte 1, and the year split over the top bits. The low year bits sit in byte 0
    // and the high ones in byte 1. So 0x0F, 0x33 is day 15, month 3 and year 3 << 3 = 24, which
    // gives 2024.
    assertEquals(BAbsTime.make(2024, BMonth.march, 15).getMillis(), (long)number(decode(18, 0x0F, 0x33)));
    // year 81 is 1981: low year bits in byte 0, high year bits in byte 1
    assertEquals(BAbsTime.make(1981, BMonth.june, 2).getMillis(), (long)number(decode(18, 0x02 | (1 << 5), 0x06 | 0xA0)));
    // Code 19 puts minute and hour before the date bytes. Code 20 puts seconds, minute and hour
    // before them and one more byte after.
    assertEquals(BAbsTime.make(2024, BMonth.march, 15, 10, 30).getMillis(), (long)number(decode(19, 30, 10, 0x0F, 0x33)));
    assertEquals(BAbsTime.make(2024, BMonth.march, 15, 10, 30, 20, 0).getMillis(), (long)number(decode(20, 20, 30, 10, 0x0F, 0x33, 0)));
    BAbsTime today = BAbsTime.now();
    // Code 21 carries only seconds, minutes and hours, which are placed on the current date.
    assertEquals(BAbsTime.make(today.getYear(), today.getMonth(), today.getDay(), 12, 34, 56, 0).getMillis(), (long)number(decode(21, 56, 34, 12)), "time of day: today");
    // With the top bit of the first byte set, the value is 0 with fault status.
    ValueData invalid = decode(20, 0x80, 0, 0, 0, 0, 0);
    assertEquals(0, number(invalid));
    assertEquals(BStatus.fault, invalid.getValue().getStatus());
  }

  @Test
  void unsupportedCodesAndShortFramesFault()
  {
    for (int code : new int[] { 15, 17, 22, 23 })
      assertTrue(decode(code, 1, 2, 3, 4).getValue().getStatus().isFault(), "code " + code);
    // Code 4 needs four bytes but only two follow. The value becomes the text Number Out of
    // bounds, and the index still moves on by the full four.
    ValueData shortFrame = decode(4, 1, 2);
    assertEquals("Number Out of bounds", text(shortFrame));
    assertEquals(4, shortFrame.getIndex());
    // The unknown code 99 consumes one byte.
    assertEquals(1, decode(99, 1).getIndex());
  }

  @Test
  void noValueAdvancesWithoutDecoding()
  {
    // With the first flag set, a number comes out as 0 with ok status and a string comes out
    // empty. The index still skips the type's bytes, here 2.
    ValueData d = MbusDataDecoderIEC870.decode(0, new int[] { 0x34, 0x12 }, 2, true, false);
    assertEquals(0, number(d));
    assertEquals(2, d.getIndex());
    assertEquals(BStatus.ok, MbusDataDecoderIEC870.decode(0, new int[] { 0, 0, 0xC0, 0x3F }, 5, true, false).getValue().getStatus(), "a real too");
    assertEquals("", text(MbusDataDecoderIEC870.decode(0, new int[] { 2, 'a', 'b' }, 16, true, false)));
  }

  @Test
  void mode2ReversesTheRegionInPlaceAndKeepsTheLengthByte()
  {
    int[] frame = { 0x12, 0x34 };
    // With the second flag, the two bytes are reversed inside the caller's array before decoding.
    // So 0x12, 0x34 reads as 0x1234, and the array is left reversed.
    assertEquals(4660, number(MbusDataDecoderIEC870.decode(0, frame, 2, false, true)));
    assertArrayEquals(new int[] { 0x34, 0x12 }, frame);
    // For codes 13 and 16 the length byte stays first, and text stored in normal order comes out
    // as abc.
    assertEquals("abc", text(MbusDataDecoderIEC870.decode(0, new int[] { 3, 'a', 'b', 'c' }, 13, false, true)));
    assertEquals("abc", text(MbusDataDecoderIEC870.decode(0, new int[] { 3, 'a', 'b', 'c' }, 16, false, true)));
  }

  @Test
  void encodesForWriting()
  {
    // encode is little-endian, as decode reads, so 4660 becomes 0x34, 0x12.
    assertArrayEquals(new byte[] { 0x34, 0x12 }, MbusDataDecoderIEC870.encode(new BStatusNumeric(4660), BMbusCommandCodes.writeInt16Bit));
    assertArrayEquals(new byte[] { (byte)0xFF }, MbusDataDecoderIEC870.encode(new BStatusNumeric(-1), BMbusCommandCodes.int8Bit));
    assertEquals(1.5, number(decode(5, unsigned(MbusDataDecoderIEC870.encode(new BStatusNumeric(1.5), BMbusCommandCodes.real32Bit)))));
    assertEquals(-2.5, Double.longBitsToDouble(java.nio.ByteBuffer.wrap(MbusDataDecoderIEC870.encode(new BStatusNumeric(-2.5), BMbusCommandCodes.writeReal64Bit)).order(java.nio.ByteOrder.LITTLE_ENDIAN).getLong()));
    assertArrayEquals(new byte[] { 'a', 'b' }, MbusDataDecoderIEC870.encode(new BStatusString("ab"), BMbusCommandCodes.writeString));
    // A no-data code and a reserved code produce null instead of bytes.
    assertNull(MbusDataDecoderIEC870.encode(new BStatusNumeric(1), BMbusCommandCodes.noData));
    assertNull(MbusDataDecoderIEC870.encode(new BStatusNumeric(1), BMbusCommandCodes.reserved17));
  }

  @Test
  void bcdEncodesDecimalDigitsAndSignNibble()
  {
    assertArrayEquals(new byte[] { 0x42 }, MbusDataDecoderIEC870.encode(new BStatusNumeric(42), BMbusCommandCodes.bcd2Digit));
    // Negative BCD puts F in the top nibble, so -5 becomes 0xF5.
    assertArrayEquals(new byte[] { (byte)0xF5 }, MbusDataDecoderIEC870.encode(new BStatusNumeric(-5), BMbusCommandCodes.writeBcd2Digit));
    assertArrayEquals(new byte[] { 0x34, 0x12 }, MbusDataDecoderIEC870.encode(new BStatusNumeric(1234), BMbusCommandCodes.bcd4Digit));
    // Each pair is a code and a value; encoding then decoding must return the value, covering
    // signs and multi-byte BCD.
    int[][] cases = { { 9, 19 }, { 9, -7 }, { 10, 9876 }, { 11, -98765 }, { 12, 12345678 }, { 14, 987654321 } };
    for (int[] c : cases)
    {
      byte[] b = MbusDataDecoderIEC870.encode(new BStatusNumeric(c[1]), BMbusCommandCodes.make(c[0]));
      assertEquals(c[1], number(decode(c[0], unsigned(b))), "code " + c[0] + " value " + c[1]);
    }
  }

  @Test
  void datesEncodeAsTheDecoderReadsThem()
  {
    // 1981 and 2024 put the two-digit year on either side of the century.
    for (int year : new int[] { 1981, 2024 })
    {
      BAbsTime date = BAbsTime.make(year, BMonth.june, 2);
      byte[] b = MbusDataDecoderIEC870.encode(new BStatusNumeric(date.getMillis()), BMbusCommandCodes.writeCp16Date);
      assertEquals(date.getMillis(), (long)number(decode(18, unsigned(b))), "year " + year);
    }
    BAbsTime t = BAbsTime.make(2024, BMonth.march, 15, 10, 30);
    BStatusValue v = new BStatusNumeric(t.getMillis());
    assertEquals(t.getMillis(), (long)number(decode(19, unsigned(MbusDataDecoderIEC870.encode(v, BMbusCommandCodes.writeCp32DateTime)))));
    // Time of day is written seconds first, so 10:30:00 becomes 0, 30, 10.
    assertArrayEquals(new byte[] { 0, 30, 10 }, MbusDataDecoderIEC870.encode(v, BMbusCommandCodes.writeTimeOfDay));
  }
}
