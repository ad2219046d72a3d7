/*
 * Defines a frozen enum of four access point radio modes, each with the fixed ordinal its range
 * annotation gives, and lookups by ordinal or tag.
 */
package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Operation mode of the access point's radio; 802.11n uses the bands of the channel list.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "ieee802_11n", ordinal = 0), @Range(value = "ieee802_11a", ordinal = 1), @Range(value = "ieee802_11b", ordinal = 2), @Range(value = "ieee802_11g", ordinal = 3)})
public final class BHapdHwModeEnum
  extends BFrozenEnum
{
  // These ordinals must match those in the range annotation, since make and the range resolve
  // members by them.
  public static final int IEEE802_11N = 0;
  public static final int IEEE802_11A = 1;
  public static final int IEEE802_11B = 2;
  public static final int IEEE802_11G = 3;

  public static final BHapdHwModeEnum ieee802_11n = new BHapdHwModeEnum(IEEE802_11N);
  public static final BHapdHwModeEnum ieee802_11a = new BHapdHwModeEnum(IEEE802_11A);
  public static final BHapdHwModeEnum ieee802_11b = new BHapdHwModeEnum(IEEE802_11B);
  public static final BHapdHwModeEnum ieee802_11g = new BHapdHwModeEnum(IEEE802_11G);

  // Any member's range serves for the lookup, as all four share it; for example 3 yields
  // ieee802_11g.
  public static BHapdHwModeEnum make(int ordinal) { return (BHapdHwModeEnum)ieee802_11n.getRange().get(ordinal, false); }

  // A tag such as ieee802_11a returns that constant.
  public static BHapdHwModeEnum make(String tag) { return (BHapdHwModeEnum)ieee802_11n.getRange().get(tag); }

  // Private, so the four constants are the only instances.
  private BHapdHwModeEnum(int ordinal) { super(ordinal); }

  public static final BHapdHwModeEnum DEFAULT = ieee802_11n;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHapdHwModeEnum.class);
}
