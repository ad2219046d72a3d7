package com.tridium.platHwScan.ports;

import com.tridium.platHwScan.BHardwareScanService;
import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.enums.BPortTypeEnum;
import com.tridium.platform.BPlatformService;

import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.baja.license.LicenseManager;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This Baja proxy class is the superclass for several classes that model computer
 *  hardware output/input devices.
 *
 */
@NiagaraType

@NiagaraProperties(
{
  // ------------------------------------------------------------------------------------
  //  Content Properties
  // ------------------------------------------------------------------------------------

  @NiagaraProperty(
    name = "portType",
    type = "BPortTypeEnum",
    defaultValue = "BPortTypeEnum.unknown",
    flags = Flags.READONLY)
    
  ,

  @NiagaraProperty(
    name = "status",
    type = "BHwScanStatusEnum",
    defaultValue = "BHwScanStatusEnum.available",
    flags = Flags.READONLY)
    
  ,

  @NiagaraProperty(
    name = "prefix",
    type = "String",
    defaultValue = "HwScanConst.PORT",
    flags = Flags.HIDDEN | Flags.READONLY)
    
  ,

  @NiagaraProperty(
    name = "requiredFeatures",
    type = "String",
    defaultValue = "",
    flags = Flags.HIDDEN | Flags.READONLY)
    
  ,

  @NiagaraProperty(
    name = "hasConnector",
    type = "boolean",
    defaultValue = "true",
    flags = Flags.HIDDEN | Flags.READONLY)
    
  ,

  @NiagaraProperty(
    name = "owner",
    type = "String",
    defaultValue = "none",
    flags = Flags.READONLY)
    
  ,
}
)

public class BPort
  extends BComponent
{

//Constructors
/**
 * Default constructor defers type definition to the proxy subclasses.
 */
  public BPort()
  {
  }

/**
 * Proxy subclasses should call this constructor, overriding the {@code prefix}
 *  parameter if necessary.
 */
  public BPort(BPortTypeEnum type)
  {
    setPortType(type);
  }

/**
 * Proxy subclasses should call this constructor, overriding the {@code prefix}
 *  parameter if necessary.
 */
  public BPort(BPortTypeEnum type, String requiredFeatures)
  {
    setPortType(type);
    setRequiredFeatures(verify(requiredFeatures));
  }

/**
 * Proxy subclasses should call this constructor, overriding the {@code prefix}
 *  parameter if necessary.
 */
  public BPort(BPortTypeEnum type, String requiredFeatures, String prefix)
  {
    setPortType(type);
    setRequiredFeatures(verify(requiredFeatures));
    setPrefix(verify(prefix));
  }

/**
 * Proxy subclasses should call this constructor, overriding the {@code prefix}
 *  parameter if necessary.
 */
  public BPort(BPortTypeEnum type, String requiredFeatures, String prefix, BHwScanStatusEnum initialStatus)
  {
    setPortType(type);
    setRequiredFeatures(verify(requiredFeatures));
    setPrefix(verify(prefix));
    setStatus(initialStatus);
  }

// --------------------------------------------------------------------------
// Public Interface
// --------------------------------------------------------------------------

  public void checkLicense()
  {
    if(!isLicensed())
      setStatus(BHwScanStatusEnum.notLicensed);
  }

  public boolean isAvailable()
  {
    return getStatus().equals(BHwScanStatusEnum.available);
  }

/**
 * Query {@link LicenseManager LicenseManager} for required features and return the
 *  result.
 *
 * @return true if all features are present.
 */
  public boolean isLicensed()
  {
    final StringTokenizer requiredFeatures = new StringTokenizer(getRequiredFeatures(), ",");

    if(requiredFeatures.countTokens() == 0)
      return true;

    LicenseManager licMgr = Sys.getLicenseManager();

    while(requiredFeatures.hasMoreTokens())
    {
      StringTokenizer featuresInfo = new StringTokenizer(requiredFeatures.nextToken(), ":");
      try
      {
        licMgr.checkFeature(featuresInfo.nextToken().trim(), featuresInfo.nextToken().trim());
      }
      catch(Exception e)
      {
        return false;
      }
    }

    return true;
  }

/**
 * Looks up the owner of a COM port in the serial port service, or of a LON port in the
 *  LON networks whose status is ok, and passes it to
 *  {@link #updateOwnerAndStatus(String) updateOwnerAndStatus}.
 */
   public void initOwnerAndStatus()
  {
    //Query the LonNetworks and the SerialPorts services for information on the hardware
    //  owners. And serial port availability.
    try
    {
      if(getPrefix().startsWith("COM"))
      {
        BPlatformService serialPortService =
          (BPlatformService)Sys.getService(BHardwareScanService.SERIAL_PORT_SVC_TYPE_SPEC.getResolvedType());

        serialPortService.checkPropertiesLoaded();
        serialPortService.lease(Integer.MAX_VALUE);

        BComponent servicePort = (BComponent)serialPortService.get(getName());
        servicePort.lease();

        updateOwnerAndStatus(servicePort.get("owner").toString().trim());
      }
      else if(getPrefix().startsWith("LON"))
      {
        BComponent[] lonNetworks = Sys.getServices(BHardwareScanService.LON_TYPE_SPEC.getResolvedType());
        for(BComponent lonNetwork : lonNetworks)
        {
          lonNetwork.lease(2);

          BStruct lonCommConfig = (BStruct)lonNetwork.get("lonCommConfig");

          String deviceName = lonCommConfig.get("deviceName").toString();

          if(deviceName.equals(getName()))
          {
            if(((BStatus)lonNetwork.get("status")).isOk())//Only use enabled networks/ports
            {
              updateOwnerAndStatus(lonNetwork.getName());
              break;
            }
          }
        }
      }
    }
    catch(ModuleNotFoundException e)
    {
      BHardwareScanService.LOG.severe(BHardwareScanService.LEX.getText("moduleNotFound", new Object[]{e.getMessage(),getName()}));
    }
    catch(NullPointerException e)
    {
      BHardwareScanService.LOG.log(Level.SEVERE, BHardwareScanService.LEX.getText("unrecognizedModule", new Object[]{getName()}));
    }
    catch(ServiceNotFoundException e)
    {
      // Service not installed; owner and status are left unchanged.
    }
    catch(Exception e)
    {
      BHardwareScanService.LOG.log(Level.SEVERE, BHardwareScanService.LEX.getText("unexpectedException", new Object[]{getName()}), e);
    }
  }

/**
 * If the status is available, unavailable or in use, sets the owner and derives the
 *  status from it: "dbgjmpr" means serial shell, "none" means available and any other
 *  owner means in use.
 */
  public void updateOwnerAndStatus(String ownerOfHardware)
  {
    if(getStatus().equals(BHwScanStatusEnum.available)    ||
       getStatus().equals(BHwScanStatusEnum.unavailable)  ||
       getStatus().equals(BHwScanStatusEnum.inUse))
    {
      setOwner(ownerOfHardware);

      if("dbgjmpr".equals(ownerOfHardware))
      {
        setStatus(BHwScanStatusEnum.serialShell);
      }
      //Any owner other than "none" signals that ownership has been found.
      else if(!"none".equals(ownerOfHardware))
      {
        setStatus(BHwScanStatusEnum.inUse);
      }
      else
      {
        setStatus(BHwScanStatusEnum.available);
      }
    }
  }


// --------------------------------------------------------------------------
// Private Interface
// --------------------------------------------------------------------------

//Private Methods
/**
 * Ensure that if the supplied {@code value} is null or "none", the empty string is returned.
 *
 * @param value the String representation of this Baja component's features.
 * @return a String containing either a comma-delimited list of features or an empty
 *           String.
 */
  private String verify(String value)
  {
    final String returnValue;

    if((value == null) || (value.equalsIgnoreCase(BHardwareScanService.LEX.getText("none"))))
      returnValue = "";
    else
      returnValue = value;

    return returnValue;
  }


//region Property "portType"

  /**
   * Get the {@code portType} property.
   */
  @Generated
  public BPortTypeEnum getPortType() { return (BPortTypeEnum)get(portType); }

  /**
   * Set the {@code portType} property.
   */
  @Generated
  public void setPortType(BPortTypeEnum v) { set(portType, v, null); }

@Generated
public static final Property portType = newProperty(Flags.READONLY, BPortTypeEnum.unknown, null);

//endregion Property "portType"

//region Property "status"

  /**
   * Get the {@code status} property.
   */
  @Generated
  public BHwScanStatusEnum getStatus() { return (BHwScanStatusEnum)get(status); }

  /**
   * Set the {@code status} property.
   */
  @Generated
  public void setStatus(BHwScanStatusEnum v) { set(status, v, null); }

@Generated
public static final Property status = newProperty(Flags.READONLY, BHwScanStatusEnum.available, null);

//endregion Property "status"

//region Property "prefix"

  /**
   * Get the {@code prefix} property.
   * @see com.tridium.platHwScan.ports.BPort#prefix
   */
  @Generated
  public String getPrefix() { return getString(prefix); }

  /**
   * Set the {@code prefix} property.
   * @see com.tridium.platHwScan.ports.BPort#prefix
   */
  @Generated
  public void setPrefix(String v) { setString(prefix, v, null); }

@Generated
public static final Property prefix = newProperty(Flags.HIDDEN | Flags.READONLY, "Port", null);

//endregion Property "prefix"

//region Property "requiredFeatures"


  /**
   * Get the {@code requiredFeatures} property.
   */
  @Generated
  public String getRequiredFeatures() { return getString(requiredFeatures); }

  /**
   * Set the {@code requiredFeatures} property.
   */
  @Generated
  public void setRequiredFeatures(String v) { setString(requiredFeatures, v, null); }

@Generated
public static final Property requiredFeatures = newProperty(Flags.HIDDEN | Flags.READONLY, "", null);

//endregion Property "requiredFeatures"

//region Property "hasConnector"

  /**
   * Get the {@code hasConnector } property.
   */
  @Generated
  public boolean getHasConnector() { return getBoolean(hasConnector); }

  /**
   * Set the {@code hasConnector } property.
   */
  @Generated
  public void setHasConnector(boolean v) { setBoolean(hasConnector, v, null); }

@Generated
public static final Property hasConnector = newProperty(Flags.HIDDEN | Flags.READONLY, true, null);

//endregion Property "hasConnector"

//region Property "owner"

  /**
   * Get the {@code owner} property.
   */
  @Generated
  public String getOwner() { return getString(owner); }

  /**
   * Set the {@code owner} property.
   */
  @Generated
  public void setOwner(String v) { setString(owner, v, null); }

@Generated
public static final Property owner = newProperty(Flags.READONLY, "none", null);

//endregion Property "owner"

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPort.class);

//endregion Type

}
