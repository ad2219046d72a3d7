package com.tridium.platBacnet;

/**
 * An opened Ethernet adapter of the host, capturing the frames its filter lets through.
 */
public abstract class BacnetEthernetAdapter
{
  protected BacnetEthernetAdapter(String adapterName, EthernetFilter filter)
  {
    this.adapterName = adapterName;
    this.filter = filter;
  }

  public String getAdapterName() { return adapterName; }

  public EthernetFilter getFilter() { return filter; }

  private final String adapterName;
  private final EthernetFilter filter;
}
