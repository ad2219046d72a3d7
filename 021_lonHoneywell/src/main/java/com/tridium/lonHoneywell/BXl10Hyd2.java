package com.tridium.lonHoneywell;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXl10Hyd2 supports the functionality of the Honeywell XL10-HYD2 networked device.
 */
public class BXl10Hyd2 extends BHoneywellInUseDevice
{
////////////////////////////////////////////////////////////////
//  Properties-
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    /**
     * This property enables you to specify the name of the LNML file
     * for the device you wish to learn.
     */
    public static final Property xmlFile = newProperty(0, BOrd.make("module://lonHoneywell/Xl10Hyd2.lnml"));
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
//  Type
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    /** Get the static type associated with this class. */
    public Type getType() { return TYPE; }

    /** The static type associated with this class. */
    public static final Type TYPE = Sys.loadType(BXl10Hyd2.class);
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
