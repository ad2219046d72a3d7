/*
 * Frozen enum of a network's topology, with ordinals 0 and 1. WifiUtil.securityFromFlags sets
 * adhoc when a scan flag reads "IBSS". BWifiNetwork.isNetworkSupported accepts only managed, so it
 * is false for any ad-hoc network.
 */
package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Mode of a network: managed (infrastructure) or ad-hoc.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "managed", ordinal = 0), @Range(value = "adhoc", ordinal = 1)})
public final class BWifiNetworkMode
  extends BFrozenEnum
{
  public static final int MANAGED = 0;
  public static final int ADHOC = 1;

  public static final BWifiNetworkMode managed = new BWifiNetworkMode(MANAGED);
  public static final BWifiNetworkMode adhoc = new BWifiNetworkMode(ADHOC);

  public static BWifiNetworkMode make(int ordinal) { return (BWifiNetworkMode)managed.getRange().get(ordinal, false); }

  public static BWifiNetworkMode make(String tag) { return (BWifiNetworkMode)managed.getRange().get(tag); }

  private BWifiNetworkMode(int ordinal) { super(ordinal); }

  // Matches the default of BWifiNetwork.mode, which a scan keeps unless the flags contain
  // "[IBSS]".
  public static final BWifiNetworkMode DEFAULT = managed;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiNetworkMode.class);
}
