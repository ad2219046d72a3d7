/*
 * Lists the four kinds of analyzer history record as frozen enum singletons; BFoxFrameRecord
 * writes the ordinal as an int in doWrite and turns it back into a constant with make(int) in
 * doRead.
 */
package com.tridium.foxanalyzer;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFoxFrameRecordType defines the possible history record types.
 * 
 */
public final class BFoxFrameRecordType
	extends BFrozenEnum
{

	/**
	 * Saved history records hold these ordinals, so renumbering them would change how existing
	 * records read back.
	 */
	public static final int CONNECTION_ABORTED = 0;
	public static final int STATE_CHANGED = 1;
	public static final int READ_FRAME = 2;
	public static final int WRITE_FRAME = 3;
	
	public static final BFoxFrameRecordType connectionAborted = new BFoxFrameRecordType(CONNECTION_ABORTED);
	public static final BFoxFrameRecordType stateChanged = new BFoxFrameRecordType(STATE_CHANGED);
	public static final BFoxFrameRecordType readFrame= new BFoxFrameRecordType(READ_FRAME);
	public static final BFoxFrameRecordType writeFrame= new BFoxFrameRecordType(WRITE_FRAME);
	
	/**
	* Get the type.
	*/
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BFoxFrameRecordType.class);
	
	/**
	* Factory method with ordinal.
	*/
	public static BFoxFrameRecordType make(int ordinal)
	{
	    // connectionAborted only gives access to the range shared by all four constants.
	    return (BFoxFrameRecordType)connectionAborted.getRange().get(ordinal, false);
	}
	
	/**
	* Factory method with tag.
	*/
	public static BFoxFrameRecordType make(String tag)
	{
	    return (BFoxFrameRecordType)connectionAborted.getRange().get(tag);
	}
	
	/**
	* Private constructor.
	*/
	private BFoxFrameRecordType(int ordinal)
	{
	    super(ordinal);
	}

	/**
	 * Same instance as connectionAborted, the constant with ordinal 0.
	 */
	public static final BFoxFrameRecordType DEFAULT = connectionAborted;
}
