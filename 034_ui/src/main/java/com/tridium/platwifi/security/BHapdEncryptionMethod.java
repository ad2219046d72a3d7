/*
 * Defines the three pairwise ciphers an access point can be set to as a frozen Niagara enum. It
 * holds int constants, one shared instance per cipher, and make methods that look up an ordinal or
 * tag through the ccmp instance's range.
 */
package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Pairwise cipher of the access point.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "ccmp", ordinal = 0), @Range(value = "tkip", ordinal = 1), @Range(value = "ccmpTkip", ordinal = 2)})
public final class BHapdEncryptionMethod
  extends BFrozenEnum
{
  // These values must equal the ordinals declared in the @NiagaraEnum annotation, because each
  // instance below is built from them.
  public static final int CCMP = 0;
  public static final int TKIP = 1;
  public static final int CCMPTKIP = 2;

  public static final BHapdEncryptionMethod ccmp = new BHapdEncryptionMethod(CCMP);
  public static final BHapdEncryptionMethod tkip = new BHapdEncryptionMethod(TKIP);
  public static final BHapdEncryptionMethod ccmpTkip = new BHapdEncryptionMethod(CCMPTKIP);

  // Returns the shared instance for the ordinal, so results can be compared by identity with ccmp,
  // tkip or ccmpTkip.
  public static BHapdEncryptionMethod make(int ordinal) { return (BHapdEncryptionMethod)ccmp.getRange().get(ordinal, false); }

  public static BHapdEncryptionMethod make(String tag) { return (BHapdEncryptionMethod)ccmp.getRange().get(tag); }

  private BHapdEncryptionMethod(int ordinal) { super(ordinal); }

  // DEFAULT is CCMP, ordinal 0.
  public static final BHapdEncryptionMethod DEFAULT = ccmp;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHapdEncryptionMethod.class);
}
