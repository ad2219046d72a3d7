package com.tridium.mobile.ux.theme;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@Deprecated
@NiagaraType
@NiagaraSingleton
public final class BDefaultBlueMobileTheme
    extends BSingleton
{

//region Type

@Generated
public static final BDefaultBlueMobileTheme INSTANCE = new BDefaultBlueMobileTheme();

@Generated
public Type getType() { return TYPE; }

@Generated
public static final Type TYPE = Sys.loadType(BDefaultBlueMobileTheme.class);

//endregion Type

//region Lifecycle

private BDefaultBlueMobileTheme() { }

//endregion Lifecycle

}
