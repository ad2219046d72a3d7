/*
 * Frozen enum with two values, summary (ordinal 0) and time (ordinal 1), with summary as the
 * default. Both make methods resolve through the shared range, reached here via summary.
 */
package com.norderio.intrusionSmartKey.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range("summary"),
    @Range("time")
  }
)
public final class BDefaultPageEnum
  extends BFrozenEnum
{
  public static BDefaultPageEnum make(int ordinal)
  {
    // Lookup is by ordinal, so make(1) returns time; the ordinal constants below must keep
    // following the order of the @Range entries.
    return (BDefaultPageEnum)summary.getRange().get(ordinal, false);
  }
  
  public static BDefaultPageEnum make(String tag)
  {
    return (BDefaultPageEnum)summary.getRange().get(tag);
  }
  
  private BDefaultPageEnum(int ordinal) { super(ordinal); }
  
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BDefaultPageEnum.class);

  public static final int SUMMARY = 0;
  
  // The static instances are built once, so callers can compare values with ==.
  public static final BDefaultPageEnum summary = new BDefaultPageEnum(SUMMARY);
  
  public static final int TIME = 1;
  
  public static final BDefaultPageEnum time = new BDefaultPageEnum(TIME);

  public static final BDefaultPageEnum DEFAULT = summary;
}
