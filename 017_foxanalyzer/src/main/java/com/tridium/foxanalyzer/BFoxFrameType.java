/*
 * Names the Fox frame types as frozen enum constants whose ordinals are character codes, so
 * BFoxFrameRecord can map a frame's type code straight to a constant and store it as an int.
 */
package com.tridium.foxanalyzer;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFoxFrameType defines the possible frame types.
 * 
 */
public final class BFoxFrameType
	extends BFrozenEnum
{
	
	/**
	 * Ordinals are character values, not 0 to 5: 'a' is 97, so make('k') or make(107) yields
	 * keepAlive, and the codes leave gaps between them.
	 */
	public static final int ASYNC = 'a';
	public static final int ERROR = 'e';
	public static final int KEEP_ALIVE = 'k';
	public static final int F_NULL = 'n';
	public static final int REPLY = 'r';
	public static final int SYNC = 's';
	
	public static final BFoxFrameType async= new BFoxFrameType(ASYNC);
	public static final BFoxFrameType error= new BFoxFrameType(ERROR);
	public static final BFoxFrameType keepAlive= new BFoxFrameType(KEEP_ALIVE);
	public static final BFoxFrameType fNull= new BFoxFrameType(F_NULL);
	public static final BFoxFrameType reply= new BFoxFrameType(REPLY);
	public static final BFoxFrameType sync= new BFoxFrameType(SYNC);
	
	
	/**
	* Get the type.
	*/
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BFoxFrameType.class);
	
	/**
	* Factory method with ordinal.
	*/
	public static BFoxFrameType make(int ordinal)
	{
	    // async is used only to reach the range holding all six constants.
	    return (BFoxFrameType)async.getRange().get(ordinal, false);
	}
	
	/**
	* Factory method with tag.
	*/
	public static BFoxFrameType make(String tag)
	{
	    return (BFoxFrameType)async.getRange().get(tag);
	}
	
	/**
	* Private constructor.
	*/
	private BFoxFrameType(int ordinal)
	{
	    super(ordinal);
	}
}
