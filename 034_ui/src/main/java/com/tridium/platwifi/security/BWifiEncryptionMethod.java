/*
 * Defines the ciphers a network can use as a frozen Niagara enum, and reduces a supplicant cipher
 * list to one of its three instances.
 */
package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Cipher of a network: CCMP (AES), TKIP, or both.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("ccmp"), @Range("tkip"), @Range("ccmp_tkip")})
public final class BWifiEncryptionMethod
  extends BFrozenEnum
{
  public static final int CCMP = 0;
  public static final int TKIP = 1;
  public static final int CCMP_TKIP = 2;

  public static final BWifiEncryptionMethod ccmp = new BWifiEncryptionMethod(CCMP);
  public static final BWifiEncryptionMethod tkip = new BWifiEncryptionMethod(TKIP);
  public static final BWifiEncryptionMethod ccmp_tkip = new BWifiEncryptionMethod(CCMP_TKIP);

  public static BWifiEncryptionMethod make(int ordinal) { return (BWifiEncryptionMethod)ccmp.getRange().get(ordinal, false); }

  /** The cipher of a supplicant "pairwise" or "group" value; an empty value means both. */
  public static BWifiEncryptionMethod toWifiEncryptionMethod(String cipher)
  {
    // Commas become spaces and the whole string is padded with spaces, so each check below matches
    // only a whole token separated by spaces or commas; " CCMP-256 " does not contain " CCMP ".
    String c = " " + (cipher == null ? "" : cipher.trim().toUpperCase().replace(',', ' ')) + " ";
    boolean ccmpListed = c.contains(" CCMP "), tkipListed = c.contains(" TKIP ");
    if (ccmpListed && !tkipListed) return ccmp;
    if (tkipListed && !ccmpListed) return tkip;
    // This line is reached when both ciphers or neither are listed. For example, "CCMP,TKIP"
    // becomes " CCMP TKIP " and gives ccmp_tkip, and null or "GCMP" list neither and also give
    // ccmp_tkip.
    return ccmp_tkip;
  }

  private BWifiEncryptionMethod(int ordinal) { super(ordinal); }

  public static final BWifiEncryptionMethod DEFAULT = ccmp;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiEncryptionMethod.class);
}
