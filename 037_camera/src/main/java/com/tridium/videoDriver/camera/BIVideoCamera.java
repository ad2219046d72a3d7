package com.tridium.videoDriver.camera;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoCamera is implemented by the cameras of the video driver; the controls a camera offers
 * are the control interfaces it implements besides.
 */
public interface BIVideoCamera
  extends BInterface
{
  Type TYPE = Sys.loadType(BIVideoCamera.class);
}
