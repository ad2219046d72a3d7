// Stand-in for the enterprise-security device a photo ID device finds by discovery.
package com.norderio.entsec.photoID;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPhotoIDDeviceLeaf
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPhotoIDDeviceLeaf.class);
}
