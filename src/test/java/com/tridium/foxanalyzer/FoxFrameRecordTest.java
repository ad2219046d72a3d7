/*
 * Builds BFoxFrameRecord entries from fox frames and from error events, and checks their fields,
 * their persisted form and the enums they use. Frame records take the session id, sequence, reply,
 * channel, command and rendered message from a FoxFrame. Error records take a message and a
 * throwable's stack trace. BFoxFrameType, BFoxFrameRecordType and BFoxAnalyzerMode are looked up
 * by ordinal, tag or character and must give back the same singletons.
 */
package com.tridium.foxanalyzer;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.message.MessageWriter;
import com.tridium.fox.session.FoxFrame;
import com.tridium.fox.session.FoxSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class FoxFrameRecordTest
{
  @Test
  void recordFromFrame()
  {
    FoxMessage msg = new FoxMessage();
    msg.add("username", "admin");
    FoxFrame frame = new FoxFrame('s', 7, 3, "fox", "hello", msg);
    BFoxFrameRecord r = BFoxFrameRecord.make(BFoxFrameRecordType.readFrame, new FoxSession("s1"), frame, false);
    // The frame type comes from the frame's character: 's' has code 115, which is also the ordinal
    // of the sync type.
    assertSame(BFoxFrameType.sync, r.getFType());
    assertEquals(115, r.getFType().getOrdinal());
    assertEquals("s1", r.getId());
    assertEquals(7, r.getSeq());
    assertEquals(3, r.getReply());
    assertEquals("fox", r.getChannel());
    assertEquals("hello", r.getCommand());
    // The message is the FoxMessage rendered as name=value pairs in braces.
    assertEquals("{username=admin}", r.getMessage());
    assertFalse(r.getTimestamp().isNull());
  }

  @Test
  void frameThatFailsToWriteKeepsTheErrorMessage()
  {
    // This message writes part of its value and then throws, so the record is built from a frame
    // that cannot be fully written.
    FoxMessage failing = new FoxMessage()
    {
      @Override
      public void writeValue(MessageWriter out) throws IOException { out.write("part"); throw new IOException("x"); }
    };
    BFoxFrameRecord r = BFoxFrameRecord.make(BFoxFrameRecordType.writeFrame, new FoxSession("s"), new FoxFrame('a', 1, 0, "c", "d", failing), true);
    // The failure shows up as a fixed message, while the error text stays empty.
    assertEquals("Error decoding frame", r.getMessage());
    assertEquals("", r.getError());
  }

  @Test
  void errorRecordKeepsStackTrace()
  {
    BFoxFrameRecord r = BFoxFrameRecord.make(BFoxFrameRecordType.connectionAborted, null, "broken", new IllegalStateException("bad state"));
    assertEquals("broken", r.getMessage());
    assertTrue(r.getError().contains("IllegalStateException: bad state"));
    // With no session and no frame, sequence and reply fall back to -1 and the id to the empty
    // string.
    assertEquals(-1, r.getSeq());
    assertEquals(-1, r.getReply());
    assertEquals("", r.getId());
    // Without a throwable, the error is the empty string.
    assertEquals("", BFoxFrameRecord.make(BFoxFrameRecordType.stateChanged, "m", null).getError());
  }

  @Test
  void persistRoundTrip() throws IOException
  {
    BFoxFrameRecord r = BFoxFrameRecord.make(BFoxFrameRecordType.readFrame, new FoxSession("id9"), new FoxFrame('k', 2, 1, "ch", "cmd", new FoxMessage()), false);
    r.setError("e");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    r.write(new DataOutputStream(bytes));
    BFoxFrameRecord back = new BFoxFrameRecord();
    back.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertTrue(back.equivalent(r));
    // The frame character 'k' reads back as keepAlive after the round trip.
    assertSame(BFoxFrameType.keepAlive, back.getFType());
  }

  @Test
  void enumsByOrdinalAndTag()
  {
    assertSame(BFoxFrameType.error, BFoxFrameType.make('e'));
    assertSame(BFoxFrameType.fNull, BFoxFrameType.make("fNull"));
    // 'b' matches no frame type, so the lookup throws.
    assertThrows(RuntimeException.class, () -> BFoxFrameType.make('b'));
    int[] recordTypes = BFoxFrameRecordType.readFrame.getRange().getOrdinals();
    // Four record types exist, with ordinals 0 through 3; the analyzer mode below has three.
    assertArrayEquals(new int[] { 0, 1, 2, 3 }, recordTypes);
    assertEquals(BFoxFrameRecordType.make(BFoxFrameRecordType.make(3).getTag()), BFoxFrameRecordType.make(3));
    assertArrayEquals(new int[] { 0, 1, 2 }, BFoxAnalyzerMode.make(0).getRange().getOrdinals());
    assertSame(BFoxAnalyzerMode.make(2), BFoxAnalyzerMode.make(BFoxAnalyzerMode.make(2).getTag()));
  }
}
