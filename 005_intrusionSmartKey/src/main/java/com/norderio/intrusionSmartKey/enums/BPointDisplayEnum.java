/*
 * Frozen enum with three values, normalPath (0), reversePath (1) and noPath (2), with normalPath
 * as the default. Both make methods look a value up in the range shared by all instances, reached
 * here through normalPath.
 */
package com.norderio.intrusionSmartKey.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {
    @Range("normalPath"),
    @Range("reversePath"),
    @Range("noPath"),
    }
)
public final class BPointDisplayEnum
    extends BFrozenEnum
{
 
  private BPointDisplayEnum(int ordinal){ super(ordinal); }
  
  public static BPointDisplayEnum make(int ordinal)
  {
    // make(2) returns noPath. An ordinal is matched by its position in the @Range list, so new
    // values must be appended with the next free ordinal.
    return (BPointDisplayEnum) normalPath.getRange().get(ordinal, false);
  }
  
  public static BPointDisplayEnum make(String tag)
  {
    // The tag must be one of the @Range names exactly, for example "reversePath".
    return (BPointDisplayEnum) normalPath.getRange().get(tag);
  }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BPointDisplayEnum.class);
  
  public static final int NORMAL_PATH = 0;
  
  public static final BPointDisplayEnum normalPath = new BPointDisplayEnum(NORMAL_PATH);
  
  public static final int REVERSE_PATH = 1;
  
  public static final BPointDisplayEnum reversePath = new BPointDisplayEnum(REVERSE_PATH);
  
  public static final int NO_PATH = 2;
  
  public static final BPointDisplayEnum noPath = new BPointDisplayEnum(NO_PATH);

  public static final BPointDisplayEnum DEFAULT = normalPath;

}
