/*
 * Defines five badge states as a frozen enum, one shared instance per ordinal 0 to 4, with lookups
 * by ordinal or tag going through the issueable constant's range.
 */
package com.norderio.accessControl;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum
(
  range = {
    @Range("issueable"),
    @Range("active"),
    @Range("disabled"),
    @Range("lost"),
    @Range("unknown")
  }
)
public final class BBadgeStatus
  extends BFrozenEnum
{
/*+ ------------------------------------------------------------ BEGIN AUTOMATICALLY MANAGED CODE +*/
  public static final int ISSUEABLE = 0;
  // Ordinals follow the order of the @Range list, so issueable is 0 and unknown is 4.
  public static final int ACTIVE = 1;
  public static final int DISABLED = 2;
  public static final int LOST = 3;
  public static final int UNKNOWN = 4;

  public static final BBadgeStatus issueable = new BBadgeStatus(ISSUEABLE);
  public static final BBadgeStatus active = new BBadgeStatus(ACTIVE);
  public static final BBadgeStatus disabled = new BBadgeStatus(DISABLED);
  public static final BBadgeStatus lost = new BBadgeStatus(LOST);
  public static final BBadgeStatus unknown = new BBadgeStatus(UNKNOWN);

  // The enum's default is issueable, while BBadgeSwipeRecord defaults its badgeStatus property to
  // unknown.
  public static final BBadgeStatus DEFAULT = issueable;

  public static BBadgeStatus make(int ordinal)
  {
    return (BBadgeStatus)issueable.getRange().get(ordinal, false);
  }

  public static BBadgeStatus make(String tag)
  {
    // Tags are the @Range names, so "lost" returns the lost instance.
    return (BBadgeStatus)issueable.getRange().get(tag);
  }

  // The private constructor limits instances to the five constants above.
  private BBadgeStatus(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BBadgeStatus.class);
/*+ ------------------------------------------------------------ END AUTOMATICALLY MANAGED CODE +*/
}
