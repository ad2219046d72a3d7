package com.tridium.clientCertAuth.pki;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * Folder containing CA configuration components.
 */
@NiagaraType
public final class BCaConfigurationFolder extends BFolder {
  //region Nav
  
  @Override
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BPKIAuthenticationScheme;
  }

  @Override
  public boolean isChildLegal(BComponent child)
  {
    return child instanceof BCaConfiguration;
  }
  //endregion Nav

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BCaConfigurationFolder.class);

  //endregion
}
