/*
 * Checks a port's vid, pid, vendor and product strings against a whitelist of two entries that the
 * constructor fills, and looks up the vendor or product string for a vid/pid pair. validatePort
 * compares vid and pid ignoring case, vendor exactly, and product by prefix; the two getters
 * return "Unknown" when no entry matches.
 */
package com.tridium.hdk8000;

import java.util.Vector;

public class Hdk8000
{
	public Hdk8000()
	{
	  whitelist.add(new PortSpecifier("0x03eb", "0x2425", "Tridium", "Tridium485-2_"));
	  whitelist.add(new PortSpecifier("0x03eb", "0x2404", "Tridium", "Tridium232-1_"));
	}

	public boolean validatePort( String vid, String pid, String vendorStr, String productStr)
	{
	  for ( int i=0; i<whitelist.size(); i++)
	  {
	    PortSpecifier validPort = whitelist.elementAt(i);
	    // the product string only has to start with the whitelisted prefix
	    if (validPort.vid.equalsIgnoreCase(vid)  &&  
	    	validPort.pid.equalsIgnoreCase(pid)  &&
	    	validPort.vendorStr.equals(vendorStr) &&
	    	productStr.indexOf(validPort.productStr, 0) == 0)
		  return true;
		}

	  return false;
	}

	public String getVendorString(String vid, String pid)
	{
	  // Trimming lets padded input such as " 0x03eb " match.
	  vid = vid.toLowerCase().trim();
	  pid = pid.toLowerCase().trim();

	  for ( int i=0; i<whitelist.size(); i++)
	  {
	    PortSpecifier validPort = whitelist.elementAt(i);
	    if (validPort.vid.equalsIgnoreCase(vid)  &&  
	    	validPort.pid.equalsIgnoreCase(pid))
		  return validPort.vendorStr;
	  }

	  return "Unknown";
	}

	/**
	 * Returns the whitelisted product prefix, such as "Tridium232-1_", not the port's full product
	 * string.
	 */
	public String getProductString(String vid, String pid)
	{
	  vid = vid.toLowerCase().trim();
	  pid = pid.toLowerCase().trim();

	  for ( int i=0; i<whitelist.size(); i++)
	  {
	    PortSpecifier validPort = whitelist.elementAt(i);
	    if (validPort.vid.equalsIgnoreCase(vid)  &&  
	    	validPort.pid.equalsIgnoreCase(pid))
		    return validPort.productStr;
	  }

	  return "Unknown";
	}

  private class PortSpecifier
  {
    PortSpecifier(String vidIn, String pidIn, String vendorStrIn, String productStrIn)
    {
      vid = vidIn;
      pid = pidIn;
      vendorStr = vendorStrIn;
      productStr = productStrIn;
    }
    
    private String vid;
    private String pid;
    private String vendorStr;
    private String productStr;
  }
    
  /**
   * Searched in insertion order; the first matching entry wins.
   */
  private Vector<PortSpecifier> whitelist = new Vector<PortSpecifier>();
}
