/*
 * Adds three Honeywell LON device types to a plain component and checks that each one names its
 * own lnml file in the lonHoneywell module.
 */
package com.tridium.lonHoneywell;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.Test;

class HoneywellDevicesTest
{
  @Test
  void eachDeviceTypeNamesItsLnmlFile()
  {
    BComponent net = new BComponent();
    // Q7300 is created through its type spec and the other two directly; the children come back in
    // the order they were added.
    net.add(null, Sys.getType("lonHoneywell:Q7300").getInstance().asComponent());
    net.add(null, new BXl10Chc1());
    net.add(null, new BXl10Hyd2());
    BHoneywellInUseDevice[] devices = net.getChildren(BHoneywellInUseDevice.class);
    assertEquals(BOrd.make("module://lonHoneywell/Q7300.lnml"), devices[0].getXmlFile());
    assertEquals(BOrd.make("module://lonHoneywell/Xl10Chc1.lnml"), devices[1].getXmlFile());
    assertEquals(BOrd.make("module://lonHoneywell/Xl10Hyd2.lnml"), devices[2].getXmlFile());
    // one xmlFile slot per device, its default given by the device type
    assertEquals(1, devices[0].getPropertiesArray().length);
    assertSame(BQ7300.xmlFile, devices[0].getProperty("xmlFile"));
  }
}
