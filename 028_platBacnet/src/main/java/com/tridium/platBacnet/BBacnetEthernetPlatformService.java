package com.tridium.platBacnet;

import com.tridium.platform.BPlatformService;

import java.util.Vector;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The platform service through which the BACnet driver reaches the host's Ethernet adapters for
 * raw BACnet/Ethernet frames. Each platform's subclass loads its native library, lists the adapters
 * and opens one.
 */
@NiagaraType
public abstract class BBacnetEthernetPlatformService
  extends BPlatformService
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBacnetEthernetPlatformService.class);

  /**
   * Lists the host's Ethernet adapters, in step: their titles, descriptions and names (the name
   * opens the adapter). The native library is loaded first.
   */
  public void getAdapters(Vector<String> adapterTitles, Vector<String> adapterDescriptions,
                          Vector<String> adapterNames) throws Exception
  {
    if (loadLibraries())
    {
      queryForAdapters(adapterTitles, adapterDescriptions, adapterNames);
    }
  }

  /**
   * Opens the named adapter for the frames the filter lets through.
   */
  public abstract BacnetEthernetAdapter openAdapter(String adapterName, EthernetFilter filter);

  protected abstract void queryForAdapters(Vector<String> adapterTitles, Vector<String> adapterDescriptions,
                                           Vector<String> adapterNames) throws Exception;

  protected static final Lexicon lex = Lexicon.make(BBacnetEthernetPlatformService.class);
  protected static final Logger log = Logger.getLogger("platBacnet");

  protected boolean nativesLoaded = false;
}
