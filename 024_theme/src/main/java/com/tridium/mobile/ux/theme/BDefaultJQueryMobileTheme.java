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
public final class BDefaultJQueryMobileTheme
    extends BSingleton
{

//region Type

@Generated
public static final BDefaultJQueryMobileTheme INSTANCE = new BDefaultJQueryMobileTheme();

@Generated
public Type getType() { return TYPE; }

@Generated
public static final Type TYPE = Sys.loadType(BDefaultJQueryMobileTheme.class);

//endregion Type

//region Lifecycle

private BDefaultJQueryMobileTheme() { }

//endregion Lifecycle

}
