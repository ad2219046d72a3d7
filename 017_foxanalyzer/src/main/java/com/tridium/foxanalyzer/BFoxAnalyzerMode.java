/*
 * Enumerates three analyzer modes (client and server together, client only, or server only) as
 * frozen enum singletons, which make resolves from an ordinal or a tag through their shared range.
 */
package com.tridium.foxanalyzer;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFoxAnalyzerMode defines modes for a FoxAnalyzer.
 * 
 */
public final class BFoxAnalyzerMode
	extends BFrozenEnum
{

	public static final int CLIENT_AND_SERVER = 0;
	public static final int CLIENT = 1;
	public static final int SERVER = 2;
	
	public static final BFoxAnalyzerMode clientAndServer = new BFoxAnalyzerMode(CLIENT_AND_SERVER);
	public static final BFoxAnalyzerMode client= new BFoxAnalyzerMode(CLIENT);
	public static final BFoxAnalyzerMode server= new BFoxAnalyzerMode(SERVER);
	
	/**
	* Get the type.
	*/
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BFoxAnalyzerMode.class);
	
	/**
	* Factory method with ordinal.
	*/
	public static BFoxAnalyzerMode make(int ordinal)
	{
	    // Any constant can supply the range; clientAndServer is used only to reach it, so the
	    // lookup covers all three modes.
	    return (BFoxAnalyzerMode)clientAndServer.getRange().get(ordinal, false);
	}
	
	/**
	* Factory method with tag.
	*/
	public static BFoxAnalyzerMode make(String tag)
	{
	    return (BFoxAnalyzerMode)clientAndServer.getRange().get(tag);
	}
	
	/**
	* Private constructor.
	*/
	private BFoxAnalyzerMode(int ordinal)
	{
	    super(ordinal);
	}
}
