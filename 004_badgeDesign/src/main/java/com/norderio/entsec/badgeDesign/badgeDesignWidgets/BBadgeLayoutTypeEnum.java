/*
 * A frozen enum with a single layout, portrait, which is also its default.
 */
package com.norderio.entsec.badgeDesign.badgeDesignWidgets;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The badge layout: the card upright.
 */
@NiagaraType
@NiagaraEnum(range = @Range("portrait"))
public final class BBadgeLayoutTypeEnum
  extends BFrozenEnum
{
  public static final int PORTRAIT = 0;
  /**
   * The only instance, with ordinal 0.
   */
  public static final BBadgeLayoutTypeEnum portrait = new BBadgeLayoutTypeEnum(PORTRAIT);

  public static final BBadgeLayoutTypeEnum DEFAULT = portrait;

  /**
   * Private, so the constants above are the only values.
   */
  private BBadgeLayoutTypeEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBadgeLayoutTypeEnum.class);
}
