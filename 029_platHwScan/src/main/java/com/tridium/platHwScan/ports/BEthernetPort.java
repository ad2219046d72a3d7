package com.tridium.platHwScan.ports;

import com.tridium.platHwScan.BHardwareScanService;
import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.enums.BPortTypeEnum;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.util.logging.Level;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The presence of embedded ethernet hardware is detected via an indirect mechanism. See
 * {@link com.tridium.platform.tcpip TcpIp} adapter properties.
 *
 */
@NiagaraType

@NiagaraProperty(
  name = "adapterId",
  type = "String",
  defaultValue = "",
  flags = Flags.READONLY)

public class BEthernetPort
  extends BPort
{

/**
 * Ethernet configuration has no details to offer here.
 */
  public BEthernetPort()
  {
    super(BPortTypeEnum.ethernet);
  }

/**
 * Ethernet card providers should be able to map themselves to a {@code TcpIp} adapter.
 * @param adapterId corresponds to a TcpIp adapter name
 */
  public BEthernetPort(String adapterId)
  {
    super(BPortTypeEnum.ethernet);
    setAdapterId(adapterId);
  }

// --------------------------------------------------------------------------
// BPort Interface
// --------------------------------------------------------------------------

/**
 * BEthernetPort verifies the status of the embedded adapter associated with the ethernet
 * port for which this object is a proxy.
 * <p>
 * If the adapter is enabled by {@code TcpIpPlatformService} then status is set to
 * {@code BHwScanStatusEnum.available}, otherwise status is set to
 * {@code BHwScanStatusEnum.disabled}. If no matching adapter is found, status stays
 * {@code BHwScanStatusEnum.unknown}.
 */
  public void initStatus()
  {
    setStatus(BHwScanStatusEnum.unknown);

    try
    {
      BTcpIpPlatformService tcpPortService =
        (BTcpIpPlatformService)Sys.getService(BHardwareScanService.TCP_PLATFORM_SVC_TYPE_SPEC.getResolvedType());

      tcpPortService.checkPropertiesLoaded();
      tcpPortService.lease(Integer.MAX_VALUE);

      for(SlotCursor<Property> c = tcpPortService.getSettings().getAdapters().getProperties(); c.next(BTcpIpAdapterSettings.class); )
      {
        BTcpIpAdapterSettings adptr = (BTcpIpAdapterSettings)c.get();
        if(adptr.getAdapterId().equals(getAdapterId()))
        {
          setStatus(adptr.getIsAdapterEnabled() ? BHwScanStatusEnum.available : BHwScanStatusEnum.disabled);
          break;
        }
      }
    }
    catch(ModuleNotFoundException e)
    {
      BHardwareScanService.LOG.severe(BHardwareScanService.LEX.getText("moduleNotFound", new Object[]{e.getMessage(),getName()}));
    }
    catch(ServiceNotFoundException e)
    {
      // No TcpIp service; status stays unknown.
    }
    catch(Exception e)
    {
      BHardwareScanService.LOG.log(Level.SEVERE, BHardwareScanService.LEX.getText("unexpectedException", new Object[]{getName()}), e);
    }
  }



//region Property "adapterId"

  /**
   * Get the {@code adapterId} property.
   * Corresponds to a TcpIp adapter name
   */
  @Generated
  public String getAdapterId() { return getString(adapterId); }

  /**
   * Set the {@code adapterId} property.
   * Corresponds to a TcpIp adapter name
   */
  @Generated
  public void setAdapterId(String v) { setString(adapterId, v, null); }

@Generated
public static final Property adapterId = newProperty(Flags.READONLY, "", null);

//endregion Property "adapterId"


//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEthernetPort.class);

//endregion Type

}
