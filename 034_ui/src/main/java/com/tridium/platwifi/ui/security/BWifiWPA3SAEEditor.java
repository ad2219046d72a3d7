package com.tridium.platwifi.ui.security;

import com.tridium.platwifi.security.BWifiKeyManagementEnum;
import com.tridium.platwifi.security.BWifiWPA3SAESettings;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The {@code BWifiWPA3SAEEditor} is an extension of the {@code BWifiWPAPSKEditor} class which provides the WPA3
 * Simultaneous Authentication of Equals (SAE) key management mode specific implementations.
 */
@NiagaraType(agent = @AgentOn(types = "platWifi:WifiWPA3SAESettings"))
public class BWifiWPA3SAEEditor
  extends BWifiWPAPSKEditor
{
  @Override
  protected BFacets getPairwiseCipherFacets()
  {
    return BWifiWPA3SAESettings.pairwiseCipher.getFacets();
  }

  @Override
  protected BFacets getGroupCipherFacets()
  {
    return BWifiWPA3SAESettings.groupCipher.getFacets();
  }

  @Override
  protected BWifiKeyManagementEnum getWifiKeyManagementEnum()
  {
    return BWifiKeyManagementEnum.sae;
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BWifiWPA3SAEEditor.class);
}
