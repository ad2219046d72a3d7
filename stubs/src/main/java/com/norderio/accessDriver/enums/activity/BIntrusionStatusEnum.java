// Stand-in for the access driver's intrusion status enum (a sibling module not in the checkout).
package com.norderio.accessDriver.enums.activity;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BIntrusionStatusEnum
  extends BFrozenEnum
{
  public static final int ARMED = 0;
  public static final int DISARMED = 1;
  public static final int UNABLE_TO_ARM = 2;

  public static final BIntrusionStatusEnum armed = new BIntrusionStatusEnum(ARMED);
  public static final BIntrusionStatusEnum disarmed = new BIntrusionStatusEnum(DISARMED);
  public static final BIntrusionStatusEnum unableToArm = new BIntrusionStatusEnum(UNABLE_TO_ARM);

  public static final BIntrusionStatusEnum DEFAULT = armed;

  public static BIntrusionStatusEnum make(int ordinal) { return (BIntrusionStatusEnum)armed.getRange().get(ordinal, false); }

  public static BIntrusionStatusEnum make(String tag) { return (BIntrusionStatusEnum)armed.getRange().get(tag); }

  private BIntrusionStatusEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntrusionStatusEnum.class);
}
