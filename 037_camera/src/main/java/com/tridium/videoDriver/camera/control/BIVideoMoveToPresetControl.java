package com.tridium.videoDriver.camera.control;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A camera that can move to one of its presets.
 */
public interface BIVideoMoveToPresetControl
  extends BInterface
{
  /**
   * Moves the camera to the preset named by the enum's ordinal.
   */
  void moveToPreset(BDynamicEnum preset) throws Exception;

  Type TYPE = Sys.loadType(BIVideoMoveToPresetControl.class);
}
