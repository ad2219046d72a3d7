// Stand-in for a pan-tilt-zoom camera behind the video driver: it keeps its presets and the preset it moved to or stored last.
package com.tridium.videoDriver.camera;

import com.tridium.videoDriver.camera.control.BIVideoMoveToPresetControl;
import com.tridium.videoDriver.camera.control.BIVideoStorePresetControl;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPtzCamera
  extends BComponent
  implements BIVideoCamera, BIVideoMoveToPresetControl, BIVideoStorePresetControl
{
  /** The selected preset; its range names the camera's presets. */
  public static final Property preset = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property position = newProperty(0, "", null);
  public static final Property storedPreset = newProperty(0, "", null);

  public BDynamicEnum getPreset() { return (BDynamicEnum)get(preset); }
  public String getPosition() { return getString(position); }
  public String getStoredPreset() { return getString(storedPreset); }

  public void moveToPreset(BDynamicEnum p) { setString(position, tag(p), null); }

  public void storePreset(BDynamicEnum p) { setString(storedPreset, tag(p), null); }

  private String tag(BDynamicEnum p)
  {
    String t = getPreset().getRange().getTag(p.getOrdinal());
    if (!getPreset().getRange().isOrdinal(p.getOrdinal())) throw new IllegalArgumentException("no preset " + t);
    return t;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPtzCamera.class);
}
