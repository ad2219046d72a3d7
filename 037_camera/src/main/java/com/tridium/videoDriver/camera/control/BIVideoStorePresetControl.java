package com.tridium.videoDriver.camera.control;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A camera that can store its current position as one of its presets.
 */
public interface BIVideoStorePresetControl
  extends BInterface
{
  /**
   * Stores the camera's current position under the preset named by the enum's ordinal.
   */
  void storePreset(BDynamicEnum preset) throws Exception;

  Type TYPE = Sys.loadType(BIVideoStorePresetControl.class);
}
