package com.tridium.platHwScan.ports;

import com.tridium.nre.platform.OperatingSystemEnum;
import com.tridium.platHwScan.BHardwareScanService;
import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.enums.BPortTypeEnum;
import com.tridium.platHwScan.enums.BWifiModeEnum;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.platform.daemon.message.XmlResponseMessage;
import com.tridium.sys.Nre;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Locale;
import java.util.logging.Level;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Much the same as ethernet.
 *
 */
@NiagaraType

@NiagaraProperty(
  name = "Mode",
  type = "BWifiModeEnum",
  defaultValue = "BWifiModeEnum.DEFAULT",
  flags = Flags.READONLY)

public class BWifiPort
  extends BEthernetPort
{

  public BWifiPort()
  {
    setPortType(BPortTypeEnum.wifi);
  }

// --------------------------------------------------------------------------
// BEthernetPort Interface
// --------------------------------------------------------------------------

/**
 * BWifiPort determines the status, mode and adapter of the Wi-Fi port for which this
 *  component is a proxy.
 * <p>Status is one of:
 * <pre>
 *   noPort, available, disabled, unknown
 * </pre>
 * On QNX the port is disabled. On ATLAS hosts the settings are read from the local
 * daemon's Wi-Fi servlet; on other hosts there is no port.
 */
  @Override
  public void initStatus()
  {
    if(OperatingSystemEnum.isOS(OperatingSystemEnum.qnx))
    {
      setStatus(BHwScanStatusEnum.disabled);
      setMode(BWifiModeEnum.disabled);
      setAdapterId("");
      return;
    }

    //Only ATLAS hosts are queried for Wi-Fi settings.
    if("ATLAS".equals(Nre.getHostModel().toUpperCase(Locale.ENGLISH)))
    {
      BHwScanStatusEnum wifiStatus = BHwScanStatusEnum.noPort;
      BWifiModeEnum wifiMode = BWifiModeEnum.disabled;
      String wifiAdapterId = "";
      if(AccessController.doPrivileged((PrivilegedAction<Boolean>)LocalSessionUtil::localDaemonIsAvailable))
      {
        BDaemonSession session = AccessController.doPrivileged((PrivilegedAction<BDaemonSession>)LocalSessionUtil::getLocalSession);
        if(session.getHostProperties().supportsServlet("wifi"))
        {
          try
          {
            XmlResponseMessage msg = new XmlResponseMessage()
            {
                public String getMessageString() { return "wifi?sendSettings=true"; }
            };

            XElem xElem = XParser.make(session.getInputStream(msg)).parse();

            int wifiSwitch = xElem.geti("wifiSwitch", UNKNOWN);
            if(wifiSwitch == OFF)
            {
              wifiStatus = BHwScanStatusEnum.disabled;
              wifiMode = BWifiModeEnum.disabled;
            }
            else if(wifiSwitch == STATION)
            {
              wifiStatus = BHwScanStatusEnum.available;
              wifiMode = BWifiModeEnum.client;

              XElem stationXElem = xElem.elem("stationSettings");
              wifiAdapterId = stationXElem.get("staAdapter", "");
            }
            else if(wifiSwitch == ACCESS_POINT || wifiSwitch == ACCESS_POINT_CONTROLLED)
            {
              wifiStatus = BHwScanStatusEnum.available;
              wifiMode = (wifiSwitch == ACCESS_POINT ? BWifiModeEnum.ap :
                BWifiModeEnum.accessPointControlled);

              XElem accessPointXElem = xElem.elem("accessPointSettings");
              wifiAdapterId = accessPointXElem.get("sapAdapter", "");
            }
            else
            {
              wifiStatus = BHwScanStatusEnum.unknown;
              wifiMode = BWifiModeEnum.disabled;
            }
          }
          catch(Exception e)
          {
            BHardwareScanService.LOG.log(Level.WARNING, "Failed to obtain local Wi-Fi configuration", e);
          }
        }
      }
      setStatus(wifiStatus);
      setMode(wifiMode);
      setAdapterId(wifiAdapterId);
    }
    else
    {
      setStatus(BHwScanStatusEnum.noPort);
      setMode(BWifiModeEnum.disabled);
      setAdapterId("");
    }
  }


//region Property "Mode"

  /**
   * Get the {@code Mode} property.
   */
  @Generated
  public BWifiModeEnum getMode() { return (BWifiModeEnum)get(Mode); }

  /**
   * Set the {@code Mode} property.
   */
  @Generated
  public void setMode(BWifiModeEnum v) { set(Mode, v, null); }

@Generated
public static final Property Mode = newProperty(Flags.READONLY, BWifiModeEnum.DEFAULT, null);

//endregion Property "Mode"

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWifiPort.class);

//endregion Type

  ////////////////////////////////////////////////////////////////////////////
  // Private Fields and Methods
  ////////////////////////////////////////////////////////////////////////////

  /** One of the possible modes of Wi-Fi operation. */
  private static final int OFF = 0;
  /** One of the possible modes of Wi-Fi operation. */
  private static final int STATION = 1;
  /** One of the possible modes of Wi-Fi operation. */
  private static final int ACCESS_POINT = 2;
  /** One of the possible modes of Wi-Fi operation. */
  private static final int ACCESS_POINT_CONTROLLED = 3;
  /** One of the possible modes of Wi-Fi operation. */
  private static final int UNKNOWN = -1;
}
