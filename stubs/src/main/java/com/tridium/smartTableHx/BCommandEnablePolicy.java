// Stand-in for the smart-table Hx module's choice of when a command's button is enabled.
package com.tridium.smartTableHx;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCommandEnablePolicy
  extends BFrozenEnum
{
  public static final int ALWAYS = 0;

  public static final BCommandEnablePolicy always = new BCommandEnablePolicy(ALWAYS);

  public static final BCommandEnablePolicy DEFAULT = always;

  private BCommandEnablePolicy(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCommandEnablePolicy.class);
}
