/*
 * Checks that access control history records survive a write to a byte stream and a read back into
 * a fresh record. It also checks how a record reads an unknown status tag, and how badge statuses
 * map from ordinals and tags.
 */
package com.norderio.accessControl;

import static org.junit.jupiter.api.Assertions.*;

import com.norderio.accessDriver.enums.activity.BIntrusionStatusEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.baja.history.BHistoryRecord;
import javax.baja.sys.BAbsTime;

import org.junit.jupiter.api.Test;

class AccessControlRecordsTest
{
  /**
   * Serializes the record with its own write method and returns the bytes, so a test can read them
   * back or alter them.
   */
  static byte[] write(BHistoryRecord r) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    r.write(new DataOutputStream(bytes));
    return bytes.toByteArray();
  }

  /**
   * Fills the given empty record from the bytes and returns that same instance, so a call can sit
   * inside an assertion.
   */
  static <T extends BHistoryRecord> T read(T r, byte[] b) throws IOException
  {
    r.read(new DataInputStream(new ByteArrayInputStream(b)));
    return r;
  }

  @Test
  void badgeSwipeRoundTrip() throws IOException
  {
    BBadgeSwipeRecord r = new BBadgeSwipeRecord();
    r.setTimestamp(BAbsTime.make(1_700_000_000_000L));
    r.setReaderModule("mod1");
    r.setReaderDescription("front door");
    r.setCredentialNumber("12345");
    r.setFacilityCode("77");
    r.setWiegandFormat("H10301");
    r.setBadgeStatus(BBadgeStatus.lost);
    r.setGranted(true);
    r.setActivityDescription("access granted");
    r.setOwner("Ann");
    r.setTenantList("t1,t2");
    BBadgeSwipeRecord back = read(new BBadgeSwipeRecord(), write(r));
    assertTrue(back.equivalent(r));
    assertFalse(r.isFixedSize());
  }

  @Test
  void unknownStatusTagReadsAsUnknownAndLaterFieldsLineUp() throws IOException
  {
    // This stream is built by hand in the layout the record reads: a long timestamp and five
    // strings, the fifth being the badge status tag; then the granted flag; then four strings, the
    // third being the tenant list and the last the Wiegand format.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeLong(0);
    for (String s : new String[] { "m", "d", "c", "f", "stolen" }) out.writeUTF(s);
    out.writeBoolean(true);
    for (String s : new String[] { "act", "owner", "tenants", "wiegand" }) out.writeUTF(s);
    BBadgeSwipeRecord r = read(new BBadgeSwipeRecord(), bytes.toByteArray());
    // An unrecognized tag such as "stolen" reads as unknown instead of failing, and the asserts
    // below show the fields after it still line up.
    assertSame(BBadgeStatus.unknown, r.getBadgeStatus());
    assertTrue(r.getGranted());
    assertEquals("tenants", r.getTenantList());
    assertEquals("wiegand", r.getWiegandFormat());
  }

  @Test
  void attendanceRoundTrip() throws IOException
  {
    BAttendanceRecord r = new BAttendanceRecord();
    r.setAttendanceDescription("in");
    r.setOwner("Bob");
    r.setTenantList("t9");
    r.setManualEntry(true);
    assertTrue(read(new BAttendanceRecord(), write(r)).equivalent(r));
  }

  @Test
  void intrusionRecordRoundTripAndBadStatusFails() throws IOException
  {
    // The constructor stamps the current time, so the timestamp must be at least this earlier
    // reading.
    long before = System.currentTimeMillis();
    BIntrusionRecord r = new BIntrusionRecord("zone1", "keypad 3", BIntrusionStatusEnum.unableToArm, "lobby", "door open", "t1");
    assertTrue(r.getTimestamp().getMillis() >= before);
    assertEquals("keypad 3", r.getAuthority());
    byte[] b = write(r);
    assertTrue(read(new BIntrusionRecord(), b).equivalent(r));

    BIntrusionRecord bad = new BIntrusionRecord("z", "a", BIntrusionStatusEnum.armed, "l", "d", "t");
    bad.setStatus(BIntrusionStatusEnum.disarmed);
    byte[] good = write(bad);
    // ISO-8859-1 maps each byte to one char and back, so swapping in a tag of equal length keeps
    // writeUTF's length prefix valid. An intrusion status the enum does not know must then fail
    // with IOException.
    String s = new String(good, java.nio.charset.StandardCharsets.ISO_8859_1).replace("disarmed", "dizarmed");
    assertThrows(IOException.class, () -> read(new BIntrusionRecord(), s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
  }

  @Test
  void badgeStatusByOrdinalAndTag()
  {
    assertSame(BBadgeStatus.issueable, BBadgeStatus.DEFAULT);
    // Ordinal 4 is the last valid one, so 5 must throw.
    assertSame(BBadgeStatus.unknown, BBadgeStatus.make(4));
    assertSame(BBadgeStatus.disabled, BBadgeStatus.make("disabled"));
    assertEquals("active", BBadgeStatus.make(1).getTag());
    assertThrows(RuntimeException.class, () -> BBadgeStatus.make(5));
  }
}
