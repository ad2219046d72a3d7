/*
 * A frozen enum with a single badge type, custom, which is also its default.
 */
package com.norderio.entsec.badgeDesign.badgeDesignWidgets;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The badge type: a custom card size.
 */
@NiagaraType
@NiagaraEnum(range = @Range("custom"))
public final class BBadgeTypeEnum
  extends BFrozenEnum
{
  public static final int CUSTOM = 0;
  /**
   * The only instance, with ordinal 0.
   */
  public static final BBadgeTypeEnum custom = new BBadgeTypeEnum(CUSTOM);

  public static final BBadgeTypeEnum DEFAULT = custom;

  /**
   * Private, so the constants above are the only values.
   */
  private BBadgeTypeEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBadgeTypeEnum.class);
}
