package com.tridium.foxanalyzer;

import com.tridium.fox.message.MessageWriter;
import com.tridium.fox.session.FoxFrame;
import com.tridium.fox.session.FoxSession;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.history.BHistoryRecord;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFoxFrameRecord represents a record in the Fox analyzer history.
 * 
 */
public final class BFoxFrameRecord extends BHistoryRecord
{

	/*
	* The record type.  Will be connectionAborted, stateChanged, readFrame or writeFrame.
	*/
	public BFoxFrameRecordType getRecordType() { return (BFoxFrameRecordType)get(recordType); }
	public void setRecordType(BFoxFrameRecordType v) { set(recordType, v, null); }
	public static final Property recordType = newProperty(0, BFoxFrameRecordType.stateChanged, null);

	/*
	* The frame type if this is a read frame or write frame record.
	*/
	public BFoxFrameType getFType() { return (BFoxFrameType)get(fType); }
	public void setFType(BFoxFrameType v) { set(fType, v, null); }
	public static final Property fType = newProperty(0, BFoxFrameType.fNull, null);

	/*
	* The id for this frame.
	*/
	public String getId() { return getString(id); }
	public void setId(String v) { setString(id, v, null); }
	public static final Property id = newProperty(0, "", null);

	/*
	* The sequence number for this frame.
	*/
	public int getSeq() { return getInt(seq); }
	public void setSeq(int v) { setInt(seq, v, null); }
	/**
	 * Stays -1 for records made without a frame, as does reply.
	 */
	public static final Property seq = newProperty(0, -1, null);

	/*
	* The reply number for this frame.
	*/
	public int getReply() { return getInt(reply); }
	public void setReply(int v) { setInt(reply, v, null); }
	public static final Property reply = newProperty(0, -1, null);        

	/*
	* The channel for this frame.
	*/
	public String getChannel() { return getString(channel); }
	public void setChannel(String v) { setString(channel, v, null); }
	public static final Property channel = newProperty(0, "", null);

	/*
	* The command for this frame.
	*/
	public String getCommand() { return getString(command); }
	public void setCommand(String v) { setString(command, v, null); }
	public static final Property command = newProperty(0, "", null);

	/*
	* The message.
	*/
	public String getMessage() { return getString(message); }
	public void setMessage(String v) { setString(message, v, null);  }
	public static final Property message = newProperty(0, "", null);            

	/*
	* The error message.
	*/
	public String getError() { return getString(error); }
	public void setError(String v) { setString(error, v, null); }
	public static final Property error = newProperty(0, "", null);            

	/**
	* Get the type.
	*/
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BFoxFrameRecord.class);

	/**
	* Factory method for a read or write frame.
	*/
	public static BFoxFrameRecord make(BFoxFrameRecordType eventType, FoxSession session, 
			FoxFrame frame, boolean showDebugFrames)
	{
		BFoxFrameRecord rec = new BFoxFrameRecord();
		rec.setTimestamp(BAbsTime.now());
		rec.setRecordType(eventType);
		// The frame type char maps straight to a BFoxFrameType ordinal, so 's' gives 115.
		rec.setFType(BFoxFrameType.make(frame.frameType));
		rec.setId(session.getId());
		rec.setSeq(frame.sequenceNumber);
		rec.setReply(frame.replyNumber);
		rec.setChannel(frame.channel);
		rec.setCommand(frame.command);
		final StringBuffer buff = new StringBuffer();
		// collects the written message bytes as characters
		OutputStream outStr = new OutputStream() 
		{
			public void write(int b)
			{
				char c = (char)b;
				buff.append(c);
			}
		};
		MessageWriter messWrit = new MessageWriter(outStr, showDebugFrames);
		try
		{
			frame.message.writeValue(messWrit);
			rec.setMessage(buff.toString());
		}
		catch(Exception e)
		{
			System.out.println("Error writing Fox frame...");
			e.printStackTrace();
			// Any text already appended to buff is dropped, and the error property stays empty.
			rec.setMessage("Error decoding frame");
		}
		return rec;
	}
	
	/**
	* Factory method for a protocol error.
	*/
	public static BFoxFrameRecord make(BFoxFrameRecordType eventType, String message, Throwable throwable)
	{
		BFoxFrameRecord rec = new BFoxFrameRecord();
		rec.setTimestamp(BAbsTime.now());
		rec.setRecordType(eventType);
		rec.setMessage(message);
		// With no throwable the error property keeps its empty default.
		if(throwable != null)
		{
			StringWriter writer = new StringWriter();
			throwable.printStackTrace(new PrintWriter(writer));
			rec.setError(writer.toString());
		}
		return rec;
	}

  /**
	* Factory method for a protocol error.
	*/
	public static BFoxFrameRecord make(BFoxFrameRecordType eventType, FoxSession session, String message, Throwable throwable)
	{
		BFoxFrameRecord rec = make(eventType, message, throwable);
		// A null session leaves id at its empty default.
		if(session != null)
		{
			rec.setId(session.getId());
		}
		return rec;
	}
  
  /**
  * @return false.
  */
  public boolean isFixedSize()
  {
  	// Records vary in size because every string is written with writeUTF.
  	return false;
  }
  
	protected void doRead(DataInput in)
		throws IOException
	{
		// Enums are stored as ordinals, so renumbering a constant changes the meaning of existing
		// records.
		setRecordType(BFoxFrameRecordType.make(in.readInt()));
		setFType(BFoxFrameType.make(in.readInt()));
		setId(in.readUTF());
		setSeq(in.readInt());
		setReply(in.readInt());
		setChannel(in.readUTF());
		setCommand(in.readUTF());
		setMessage(in.readUTF());
		setError(in.readUTF());

  }
  
  /**
   * Field order and encodings must match doRead exactly; reordering or adding a field breaks
   * reading of records already stored.
   */
  protected void doWrite(DataOutput out)
    throws IOException
  {
  	out.writeInt(getRecordType().getOrdinal());
  	out.writeInt(getFType().getOrdinal());
  	out.writeUTF(getId());
  	out.writeInt(getSeq());
  	out.writeInt(getReply());
  	out.writeUTF(getChannel());
  	out.writeUTF(getCommand());

  	// writeUTF accepts at most 65535 encoded bytes per string, so a long message or stack trace
  	// is cut to fit.
  	out.writeUTF(fitUTF(getMessage()));
  	out.writeUTF(fitUTF(getError()));
  }

  /**
   * Returns the longest prefix of s whose modified UTF-8 encoding fits in 65535 bytes.
   */
  private static String fitUTF(String s)
  {
  	int len = 0;
  	for (int i = 0; i < s.length(); i++)
  	{
  		char c = s.charAt(i);
  		int n = (c >= 0x0001 && c <= 0x007F) ? 1 : (c <= 0x07FF ? 2 : 3);
  		if (len + n > 65535)
  		{
  			if (i > 0 && Character.isHighSurrogate(s.charAt(i - 1))) i--;
  			return s.substring(0, i);
  		}
  		len += n;
  	}
  	return s;
  }
	
  public BFoxFrameRecord() {}
	
}
