package com.tridium.platBacnet;

/**
 * Which frames an opened adapter lets through: those of one frame type.
 */
public class EthernetFilter
{
  public EthernetFilter(BEthernetFrameType frameType)
  {
    this.frameType = frameType;
  }

  public BEthernetFrameType getFrameType() { return frameType; }

  private final BEthernetFrameType frameType;
}
