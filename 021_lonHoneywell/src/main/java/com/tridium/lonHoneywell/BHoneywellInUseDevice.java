package com.tridium.lonHoneywell;

import com.tridium.lonworks.BLonDevice;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellInUseDevice is the base of the Honeywell LON devices. Each device type gives the
 * LNML file that describes its network variables as the default of xmlFile.
 */
public abstract class BHoneywellInUseDevice extends BLonDevice
{
    public static final Property xmlFile = newProperty(0, BOrd.NULL);

    public BOrd getXmlFile() { return (BOrd)get(xmlFile); }

    public void setXmlFile(BOrd v) { set(xmlFile, v, null); }

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BHoneywellInUseDevice.class);
}
