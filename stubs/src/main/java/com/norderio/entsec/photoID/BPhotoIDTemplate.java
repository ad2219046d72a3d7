// Stand-in for the enterprise-security photo ID template (a badge layout a photo ID device prints).
package com.norderio.entsec.photoID;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPhotoIDTemplate
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPhotoIDTemplate.class);
}
