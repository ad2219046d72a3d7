package com.tridium.platBacnet;

import java.util.Vector;

/**
 * An Ethernet adapter of an NPSDK host, opened through the platethernet native library.
 */
public class BacnetEthernetAdapterNpsdk
  extends BacnetEthernetAdapter
{
  public BacnetEthernetAdapterNpsdk(String adapterName, EthernetFilter filter)
  {
    super(adapterName, filter);
    handle = open0(adapterName, filter.getFrameType().getOrdinal());
  }

  /**
   * Fills the titles, descriptions and names of the host's adapters, in step.
   */
  static native void queryForAdapters(Vector<String> adapterTitles, Vector<String> adapterDescriptions,
                                      Vector<String> adapterNames) throws Exception;

  private native long open0(String adapterName, int frameType);

  private final long handle;
}
