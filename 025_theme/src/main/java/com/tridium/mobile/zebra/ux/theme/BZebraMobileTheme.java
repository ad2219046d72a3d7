package com.tridium.mobile.zebra.ux.theme;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * {@code BZebraMobileTheme} is an abstraction of a Zebra theme as a Baja Singleton.
 */
@Deprecated
@NiagaraType
@NiagaraSingleton
public final class BZebraMobileTheme extends BSingleton
{

/*
 Default Constructor
 -------------------
 This is the default constructor
*/

  /**
   * <b>DO NOT USE! Singleton!</b>
   */
  private BZebraMobileTheme() {}

/*
 Static Intializers
 ------------------
*/
  
  @Generated
  public static final BZebraMobileTheme INSTANCE = new BZebraMobileTheme();
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BZebraMobileTheme.class);

}
