package com.tridium.platwifi.ui;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "showHidden",
        type = "boolean",
        defaultValue = "false",
        flags = Flags.TRANSIENT
    ),
    @NiagaraProperty(
        name = "showDuplicate",
        type = "boolean",
        defaultValue = "false",
        flags = Flags.TRANSIENT
    ),
    @NiagaraProperty(
        name = "showUnsupported",
        type = "boolean",
        defaultValue = "false",
        flags = Flags.TRANSIENT
    )
})
public class BDiscoverPreferences extends BComponent
{
    //region 1 Property "showHidden"

    /**
     * Show Hidden property.
     * Whether or not hidden networks should be shown.
     *
     * @see #getShowHidden
     * @see #setShowHidden
     */
    @Generated
    public boolean getShowHidden() { return getBoolean(showHidden); }

    /**
     * Set the {@code showHidden} property.
     *
     * @see #getShowHidden
     */
    @Generated
    public void setShowHidden(boolean v) { setBoolean(showHidden, v, null); }

    @Generated
    public static final Property showHidden = newProperty(Flags.TRANSIENT, false, null);
    //endregion

    //region 2 Property "showDuplicate"

    /**
     * Show Duplicate property.
     * Whether or not duplicate networks should be shown.
     *
     * @see #getShowDuplicate
     * @see #setShowDuplicate
     */
    @Generated
    public boolean getShowDuplicate() { return getBoolean(showDuplicate); }

    /**
     * Set the {@code showDuplicate} property.
     *
     * @see #getShowDuplicate
     */
    @Generated
    public void setShowDuplicate(boolean v) { setBoolean(showDuplicate, v, null); }

    @Generated
    public static final Property showDuplicate = newProperty(Flags.TRANSIENT, false, null);
    //endregion

    //region 3 Property "showUnsupported"

    /**
     * Show Unsupported property.
     * Whether or not unsupported APs should be shown.
     *
     * @see #getShowUnsupported
     * @see #setShowUnsupported
     */
    @Generated
    public boolean getShowUnsupported() { return getBoolean(showUnsupported); }

    /**
     * Set the {@code showUnsupported} property.
     *
     * @see #getShowUnsupported
     */
    @Generated
    public void setShowUnsupported(boolean v) { setBoolean(showUnsupported, v, null); }

    @Generated
    public static final Property showUnsupported = newProperty(Flags.TRANSIENT, false, null);
    //endregion

    //region 4 Type
    @Override
    @Generated
    public Type getType() { return TYPE; }

    @Generated
    public static final Type TYPE = Sys.loadType(BDiscoverPreferences.class);
    //endregion
}
