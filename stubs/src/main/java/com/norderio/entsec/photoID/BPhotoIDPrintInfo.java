// Stand-in for the enterprise-security print request of a photo ID device: the badges to print, as their ords separated by ";".
package com.norderio.entsec.photoID;

import com.norderio.entsec.orionTools.BRefList;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPhotoIDPrintInfo
  extends BSimple
{
  public static final BPhotoIDPrintInfo DEFAULT = new BPhotoIDPrintInfo(BRefList.DEFAULT);

  public static BPhotoIDPrintInfo make(BRefList badges) { return new BPhotoIDPrintInfo(badges); }

  private BPhotoIDPrintInfo(BRefList badges) { this.badges = badges; }

  public BRefList getBadges() { return badges; }

  public String encodeToString() { return badges.encodeToString(); }

  public BObject decodeFromString(String s) { return make((BRefList)BRefList.DEFAULT.decodeFromString(s)); }

  public boolean equals(Object o) { return o instanceof BPhotoIDPrintInfo && ((BPhotoIDPrintInfo)o).badges.equals(badges); }

  public int hashCode() { return badges.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPhotoIDPrintInfo.class);

  private final BRefList badges;
}
