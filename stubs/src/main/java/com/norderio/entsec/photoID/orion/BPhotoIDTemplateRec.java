// Stand-in for the enterprise-security record of a photo ID template: the ord of the template it maps to.
package com.norderio.entsec.photoID.orion;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPhotoIDTemplateRec
  extends BComponent
{
  public static final Property mappedOrd = newProperty(0, BOrd.NULL, null);

  public BPhotoIDTemplateRec() { }

  public BPhotoIDTemplateRec(BOrd ord) { set(mappedOrd, ord, null); }

  public BOrd getMappedOrd() { return (BOrd)get(mappedOrd); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPhotoIDTemplateRec.class);
}
