/*
 * Names eight network states as a frozen enum whose ordinals run from 0 to 7 with no gap, from
 * unknown to connected. Each state is a single shared instance built once here. make turns an
 * ordinal or a tag back into that instance through the range the annotation defines.
 */
package com.tridium.platwifi.status;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * State of a network of the station's network database; tables list the highest ordinal first.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "unknown", ordinal = 0), @Range(value = "notinrange", ordinal = 1), @Range(value = "disabled", ordinal = 2), @Range(value = "unavailable", ordinal = 3), @Range(value = "disconnected", ordinal = 4), @Range(value = "disconnecting", ordinal = 5), @Range(value = "connecting", ordinal = 6), @Range(value = "connected", ordinal = 7)})
public final class BWifiNetworkStateEnum
  extends BFrozenEnum
{
  // Each constant must equal the ordinal of the same-named range in the annotation, because
  // make(int) looks states up by these numbers. For example, make(7) returns connected and make(4)
  // returns disconnected.
  public static final int UNKNOWN = 0;
  public static final int NOTINRANGE = 1;
  public static final int DISABLED = 2;
  public static final int UNAVAILABLE = 3;
  public static final int DISCONNECTED = 4;
  public static final int DISCONNECTING = 5;
  public static final int CONNECTING = 6;
  public static final int CONNECTED = 7;

  public static final BWifiNetworkStateEnum unknown = new BWifiNetworkStateEnum(UNKNOWN);
  public static final BWifiNetworkStateEnum notinrange = new BWifiNetworkStateEnum(NOTINRANGE);
  public static final BWifiNetworkStateEnum disabled = new BWifiNetworkStateEnum(DISABLED);
  public static final BWifiNetworkStateEnum unavailable = new BWifiNetworkStateEnum(UNAVAILABLE);
  public static final BWifiNetworkStateEnum disconnected = new BWifiNetworkStateEnum(DISCONNECTED);
  public static final BWifiNetworkStateEnum disconnecting = new BWifiNetworkStateEnum(DISCONNECTING);
  public static final BWifiNetworkStateEnum connecting = new BWifiNetworkStateEnum(CONNECTING);
  public static final BWifiNetworkStateEnum connected = new BWifiNetworkStateEnum(CONNECTED);

  // Looks the ordinal up in the range of one instance, here unknown, and casts the result. The
  // range is shared by the whole type, so any instance would serve.
  public static BWifiNetworkStateEnum make(int ordinal) { return (BWifiNetworkStateEnum)unknown.getRange().get(ordinal, false); }

  public static BWifiNetworkStateEnum make(String tag) { return (BWifiNetworkStateEnum)unknown.getRange().get(tag); }

  private BWifiNetworkStateEnum(int ordinal) { super(ordinal); }

  // The default value is unknown, the state of ordinal 0.
  public static final BWifiNetworkStateEnum DEFAULT = unknown;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiNetworkStateEnum.class);
}
