package com.tridium.platBacnet;

import com.tridium.sys.Nre;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Vector;
import java.util.logging.Level;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BBacnetEthernetPlatformServiceNpsdk extends BBacnetEthernetPlatformService
{

  public boolean isValidPlatform()
  {
    final String ethernetlibPath = Nre.getNiagaraHome()+ File.separator +"bin" + File.separator + "libplatethernet.so";
    return  AccessController.doPrivileged((PrivilegedAction<Boolean>) () -> new File(ethernetlibPath).exists());
  }

  @Override
  protected boolean loadLibraries()
  {
    if (nativesLoaded)
    {
      return true;
    }
        return AccessController.doPrivileged((PrivilegedAction<Boolean>) () -> {
          try
          {
            log.fine( "Loading ether native library" );
            System.loadLibrary( "platethernet");
            log.fine( "Loaded ether native library" );
            nativesLoaded = true;
          }
          catch (UnsatisfiedLinkError ule)
          {
            if (log.isLoggable( Level.FINE))
            {
              log.log(Level.FINE, "Failed to load ether native library", ule);
            }
            throw new BajaRuntimeException( PCAP_IS_MISSING);
          }
          catch (Throwable e)
          {
            log.log(Level.SEVERE, "Cannot load ether native library", e);
          }

          return nativesLoaded;
        });
  }

  @Override
  public BacnetEthernetAdapter openAdapter(String adapterName, EthernetFilter filter)
  {
    return new BacnetEthernetAdapterNpsdk(adapterName, filter);
  }

  @Override
  protected void queryForAdapters(Vector<String> adapterTitles, Vector<String> adapterDescriptions,
                                  Vector<String> adapterNames) throws Exception
  {
    BacnetEthernetAdapterNpsdk.queryForAdapters(adapterTitles, adapterDescriptions, adapterNames);
    //strip the rpcap:// prefix from the adapter names
    for (int i = 0; i < adapterNames.size(); i++)
    {
      String adapterName = adapterNames.get(i);
      if (adapterName != null && adapterName.startsWith(PCAP_ADAPTER_PREFIX))
      {
        String newAdapterName = adapterName.substring(PCAP_ADAPTER_PREFIX.length());
        adapterNames.setElementAt(newAdapterName, i);
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////

  @Override @Generated public Type getType() { return TYPE; }
  @Generated public static final Type TYPE = Sys.loadType(BBacnetEthernetPlatformServiceNpsdk.class);

  private static final String PCAP_IS_MISSING = lex.getText("npsdkpcap.is.missing");
  private static final String PCAP_ADAPTER_PREFIX = "rpcap://";
}
