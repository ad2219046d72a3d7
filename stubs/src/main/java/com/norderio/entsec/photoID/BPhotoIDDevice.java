// Stand-in for the enterprise-security photo ID device: a driver device that prints badges and captures images; a config fault (the host's refused licence or configFatal) is fatal.
package com.norderio.entsec.photoID;

import java.util.logging.Logger;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPhotoIDDevice
  extends BDevice
{
  public static final Action print = newAction(0, BPhotoIDPrintInfo.DEFAULT, null);
  public static final Action captureImage = newAction(0, null);

  protected void deviceStarted() throws Exception { photoIDStarted(); }

  /** The device starts (behind the host's licence check). */
  public void photoIDStarted() throws Exception { }

  public abstract void doPrint(BPhotoIDPrintInfo printInfo, Context cx) throws Exception;

  public abstract BOrd doCaptureImage() throws Exception;

  public abstract String getLicenseAttribute();

  public abstract String[] discoverTemplateNames() throws Exception;

  public abstract BPhotoIDTemplate discoverTemplate(String templateName) throws Exception;

  public abstract BPhotoIDDeviceLeaf[] discoverDevices() throws Exception;

  /** A configuration fault that stands until the device is set up again. */
  public void configFatal(String cause) { configFail(cause); }

  public boolean isFatalFault() { return ((BStatus)get(status)).isFault(); }

  public Logger getLogger() { return Logger.getLogger("photoID." + getName()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPhotoIDDevice.class);
}
