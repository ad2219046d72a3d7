/*
 * Names fourteen supplicant states as a frozen enum whose ordinals run from 0 to 13 with no gap.
 * The annotation's tags are what make(String) looks up, and the int constants are what make(int)
 * looks up. Both return the single shared instance built here for that state. The ordinals do not
 * follow the order of a connection: interfaceDisabled, dormant, groupHandshake and idle all come
 * after completed.
 */
package com.tridium.platwifi.status;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * State of the supplicant of the station (client) adapter, as the supplicant reports it.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "unknown", ordinal = 0), @Range(value = "notrunning", ordinal = 1), @Range(value = "disconnected", ordinal = 2), @Range(value = "inactive", ordinal = 3), @Range(value = "scanning", ordinal = 4), @Range(value = "authenticating", ordinal = 5), @Range(value = "associating", ordinal = 6), @Range(value = "associated", ordinal = 7), @Range(value = "fourWayHandshake", ordinal = 8), @Range(value = "completed", ordinal = 9), @Range(value = "interfaceDisabled", ordinal = 10), @Range(value = "dormant", ordinal = 11), @Range(value = "groupHandshake", ordinal = 12), @Range(value = "idle", ordinal = 13)})
public final class BWifiSupplicantStateEnum
  extends BFrozenEnum
{
  // Each constant must equal the ordinal of the same-named range in the annotation, or make(int)
  // would return a state other than the one the constant names. For example, make(9) returns
  // completed.
  public static final int UNKNOWN = 0;
  public static final int NOTRUNNING = 1;
  public static final int DISCONNECTED = 2;
  public static final int INACTIVE = 3;
  public static final int SCANNING = 4;
  public static final int AUTHENTICATING = 5;
  public static final int ASSOCIATING = 6;
  public static final int ASSOCIATED = 7;
  // The tag of this state is camel case, fourWayHandshake, while the constant is upper case with
  // no separators. Lookups by tag use the annotation's spelling.
  public static final int FOURWAYHANDSHAKE = 8;
  public static final int COMPLETED = 9;
  public static final int INTERFACEDISABLED = 10;
  public static final int DORMANT = 11;
  public static final int GROUPHANDSHAKE = 12;
  public static final int IDLE = 13;

  public static final BWifiSupplicantStateEnum unknown = new BWifiSupplicantStateEnum(UNKNOWN);
  public static final BWifiSupplicantStateEnum notrunning = new BWifiSupplicantStateEnum(NOTRUNNING);
  public static final BWifiSupplicantStateEnum disconnected = new BWifiSupplicantStateEnum(DISCONNECTED);
  public static final BWifiSupplicantStateEnum inactive = new BWifiSupplicantStateEnum(INACTIVE);
  public static final BWifiSupplicantStateEnum scanning = new BWifiSupplicantStateEnum(SCANNING);
  public static final BWifiSupplicantStateEnum authenticating = new BWifiSupplicantStateEnum(AUTHENTICATING);
  public static final BWifiSupplicantStateEnum associating = new BWifiSupplicantStateEnum(ASSOCIATING);
  public static final BWifiSupplicantStateEnum associated = new BWifiSupplicantStateEnum(ASSOCIATED);
  public static final BWifiSupplicantStateEnum fourWayHandshake = new BWifiSupplicantStateEnum(FOURWAYHANDSHAKE);
  public static final BWifiSupplicantStateEnum completed = new BWifiSupplicantStateEnum(COMPLETED);
  public static final BWifiSupplicantStateEnum interfaceDisabled = new BWifiSupplicantStateEnum(INTERFACEDISABLED);
  public static final BWifiSupplicantStateEnum dormant = new BWifiSupplicantStateEnum(DORMANT);
  public static final BWifiSupplicantStateEnum groupHandshake = new BWifiSupplicantStateEnum(GROUPHANDSHAKE);
  public static final BWifiSupplicantStateEnum idle = new BWifiSupplicantStateEnum(IDLE);

  // Uses the same lookup as the other state enums: the range of unknown serves for every ordinal,
  // and the result is cast to this type.
  public static BWifiSupplicantStateEnum make(int ordinal) { return (BWifiSupplicantStateEnum)unknown.getRange().get(ordinal, false); }

  public static BWifiSupplicantStateEnum make(String tag) { return (BWifiSupplicantStateEnum)unknown.getRange().get(tag); }

  private BWifiSupplicantStateEnum(int ordinal) { super(ordinal); }

  // The default value is unknown, ordinal 0.
  public static final BWifiSupplicantStateEnum DEFAULT = unknown;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiSupplicantStateEnum.class);
}
