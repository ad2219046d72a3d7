package com.tridium.platHwScan;

import com.tridium.nre.platform.OperatingSystemEnum;
import com.tridium.nre.platform.PlatformUtil;
import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.optionCards.BOptionCard;
import com.tridium.platHwScan.optionCards.BOptionSlot;
import com.tridium.platHwScan.pciCards.BPciCard;
import com.tridium.platHwScan.ports.BPort;
import com.tridium.platHwScan.util.UsbInfoNpsdk;
import com.tridium.platHwScan.util.UsbInfoQnx;
import com.tridium.platform.BPlatformService;
import com.tridium.sys.Nre;
import com.tridium.sys.service.BServiceEvent;
import com.tridium.sys.service.ServiceListener;
import com.tridium.sys.service.ServiceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperty(
  name = "baseBoardType",
  type = "BBaseBoard",
  defaultValue = "new BBaseBoard()",
  flags = 3
)
@NiagaraActions({
  @NiagaraAction(
    name = "scan",
    flags = 4
  ),
  @NiagaraAction(
    name = "simulateQnxCodes",
    parameterType="BString",
    defaultValue = "BString.make(\"01 FF FF FF FF FF FF FF FF\")",
    flags = 4
  ),
  @NiagaraAction(
    name = "simulateNpsdkCodes",
    parameterType="BString",
    defaultValue = "BString.make(\"01 FF FF FF FF FF FF FF FF\")",
    flags = 4
  )
})
public class BHardwareScanService
  extends BPlatformService
{

///////////////////////////////////////////////////////////////////////////////
// Construction / Initialization
///////////////////////////////////////////////////////////////////////////////

  public BHardwareScanService()
  {
    setPlatformServiceDescription(LEX.getText("HardwareScanService.description"));
  }

///////////////////////////////////////////////////////////////////////////////
// Service Methods
///////////////////////////////////////////////////////////////////////////////

  /**
   * Scan the hardware and start the listeners upon startup.
   */
  public void serviceStarted()
    throws Exception
  {
    super.serviceStarted();

    // Start scan
    doScan();

    // Start serviceListener
    // to detect added/removed lon networks
    ServiceManager serviceManager = AccessController.doPrivileged((PrivilegedAction<ServiceManager>)Nre::getServiceManager);
    serviceManager.addServiceListener(serviceListener);

    // Add subscriber that will handle port state changes per serial port.
    try {
      BPlatformService serialService =
        (BPlatformService) Sys.getService(SERIAL_PORT_SVC_TYPE_SPEC.getResolvedType());
      serialService.checkPropertiesLoaded();
      serialService.lease(Integer.MAX_VALUE);
      serialPortServiceListener.subscribe(serialService, 2);
    }
    catch (Exception e) {
      LOG.log(Level.SEVERE, LEX.getText("HardwareScanService.serialPortPlatformServiceNotFound"), e);
    }

    // Add subscriber to each of the lon networks that are currently present.
    try {
      BComponent[] lonNetworks = Sys.getServices(LON_TYPE_SPEC.getResolvedType());
      for (BComponent lonNetwork : lonNetworks)
      {
        lonListener.subscribe(lonNetwork);
        lonNameChangeListener.subscribe((BComponent)lonNetwork.getParent());
      }
    } catch(Exception e) {}
  }

  /**
   * Remove the listeners and subscriptions when the service stops.
   */
  public void serviceStopped()
    throws Exception
  {
    ServiceManager serviceManager = AccessController.doPrivileged((PrivilegedAction<ServiceManager>)Nre::getServiceManager);
    serviceManager.removeServiceListener(serviceListener);
    lonListener.unsubscribeAll();
    lonNameChangeListener.unsubscribeAll();
    serialPortServiceListener.unsubscribeAll();
    super.serviceStopped();
  }

  public Type[] getServiceTypes()
  {
    return new Type[] { TYPE };
  }

  public void doPoll(Context cx)
  {
    super.doPoll(cx);
    init();
  }

///////////////////////////////////////////////////////////////////////////////
// Scan Hardware
///////////////////////////////////////////////////////////////////////////////

  public int getSlotFlags()
  {
    return 0;
  }

  /**
   * Return true if this is a valid platform to run the scan.
   *
   * @return true if this Platform is a Tridium QNX platform, or the host
   * model is ATLAS.
   */
  public boolean isValidPlatform()
  {
    boolean isValid = false;
    if (PlatformUtil.isTridiumPlatform() && OperatingSystemEnum.isOS(OperatingSystemEnum.qnx))
    {
      isValid = true;
    }
    else if ("ATLAS".equalsIgnoreCase(Nre.getHostModel()))
    {
      isValid = true;
    }
    return isValid;
  }

  /**
   * Scan for hardware
   */
  public void scanHardware(boolean simulation)
  {
    removeAll();

    // Scan for QNX Hardware
    if (PlatformUtil.isTridiumPlatform() && OperatingSystemEnum.isOS(OperatingSystemEnum.qnx))
    {
      scanPlatform(simulation);
    }
    // Scan for NPSDK Hardware
    else if (PlatformUtil.isNpsdkPlatform() && OperatingSystemEnum.isOS(OperatingSystemEnum.linux))
    {
      scanPlatform(simulation);
    }
    // Not supported by the platform scan
    else
    {
      String operatingSystemString =
        AccessController.doPrivileged((PrivilegedAction<String>)() -> System.getProperty("os.name"));
      LOG.warning(LEX.getText("HardwareScanService.operatingSystemNotSupported",
        new Object[] {
          TextUtil.capitalize(operatingSystemString),
          getTypeDisplayName(null) }));
    }
  }

///////////////////////////////////////////////////////////////////////////////
// Actions
///////////////////////////////////////////////////////////////////////////////

  /**
   * scan action.
   */
  public void doScan()
  {
    // load the card catalogs
    init();
    scanHardware(false);
  }

  /**
   * simulateQnxCodes action.
   */
  public void doSimulateQnxCodes(BString codes)
  {
    if (!PlatformUtil.isTridiumPlatform()) { return; }
    doSimulation(codes, OperatingSystemEnum.qnx);
  }

  /**
   * simulateNpsdkCodes action.
   */
  public void doSimulateNpsdkCodes(BString codes)
  {
    if (!PlatformUtil.isNpsdkPlatform()) { return; }
    doSimulation(codes, OperatingSystemEnum.linux);
  }

  private void doSimulation(BString simString, OperatingSystemEnum os)
  {
    simulationString = simString.getString();
    operatingSystem = os;
    scanHardware(true);
  }

///////////////////////////////////////////////////////////////////////////////
// API
///////////////////////////////////////////////////////////////////////////////

  /**
   * Filter an array of ports by a name mask.  The first port that matches the mask
   * and is not unavailable is returned, otherwise return null.
   */
  protected BPort filterPortsByName(BPort[] ports, String mask)
  {
    for (BPort port : ports)
    {
      if (port.getName().equalsIgnoreCase(mask) &&
        !port.getStatus().equals(BHwScanStatusEnum.unavailable))
      {
        return port;
      }
    }
    return null;
  }

  /**
   * Get an array of BPort instances contained under the platform as child slots,
   * as well as those children under available optionCard slots.
   *
   * @return an array of BPort instances
   */
  public BPort[] getAllPorts()
  {
    lease(5);
    Array<BPort> ports = new Array<>(BPort.class);

    BBaseBoard board = getBaseBoardType();
    ports.addAll(board.getChildren(BPort.class));
    for (BOptionSlot slot : board.getChildren(BOptionSlot.class))
    {
      if (slot.getContents() instanceof BOptionCard)
      {
        ports.addAll(((BOptionCard)slot.getContents()).getPorts());
      }
    }
    return ports.trim();
  }

  /**
   * Get a BPort instance by the Port name
   *
   * @return the matching BPort instance (unavailable ports are excluded)
   */
  public BPort getPort(String name)
  {
    BPort[] ports = getAllPorts();
    return filterPortsByName(ports, name);
  }

///////////////////////////////////////////////////////////////////////////////
// Scanner
///////////////////////////////////////////////////////////////////////////////

  /**
   * Read optionCard codes.
   */
  private String readOptionCardCodes(boolean simulation)
  {
    if (simulation)
    {
      return simulationString;
    }
    return AccessController.doPrivileged((PrivilegedAction<String>) () ->
    {
      if (LOG.isLoggable(Level.FINE))
      {
        LOG.fine("Reading option card codes file '" +
                 LEGACY_OPTION_CARD_CODES_PATH + "'...");
      }
      try (BufferedReader fin = new BufferedReader(new InputStreamReader(Files.newInputStream(Paths.get(LEGACY_OPTION_CARD_CODES_PATH)), StandardCharsets.UTF_8)))
      {
        return fin.readLine();
      }
      catch (Exception ioException)
      {
        // fall back to enumerating the USB devices
        try
        {
          if (PlatformUtil.isTridiumPlatform())
          {
            LOG.fine("Enumerating option card codes from UsbInfoQnx...");
            UsbInfoQnx info = new UsbInfoQnx();
            return info.toOptionCardCodes();
          }
          else if (PlatformUtil.isNpsdkPlatform())
          {
            LOG.fine("Enumerating option card codes from UsbInfoNpsdk...");
            UsbInfoNpsdk info = new UsbInfoNpsdk();
            return info.toOptionCardCodes();
          }
          else
          {
            return null;
          }
        }
        catch (Exception ex)
        {
          LOG.log(Level.SEVERE, "Exception occurred parsing option card codes", ex);
        }
        LOG.log(Level.SEVERE,
                "IOException occurred reading '"+ LEGACY_OPTION_CARD_CODES_PATH +"'",
                ioException);
      }
      return null;
    });
  }

  /**
   * Scan the platform.
   * @param simulation - only simulate scanning
   */
  private void scanPlatform(boolean simulation)
  {
    try
    {
      StringTokenizer optionCardCodes = new StringTokenizer(readOptionCardCodes(simulation));
      String platformCode = optionCardCodes.nextToken();

      BBaseBoard boardTemplate = BBaseBoard.lookup(platformCode);
      if (boardTemplate == null)
      {
        // resolving platformCode finds no matching baseBoard model.
        addBasicPlatform(platformCode);
        return;
      }

      // resolving platformCode finds a matching baseBoard model.
      try
      {
        BBaseBoard baseBoard = (BBaseBoard)boardTemplate.newCopy(true);
        setBaseBoardType(baseBoard);

        // start auto config with base Board
        Array<String> codeArray = new Array<>(String.class);
        while (optionCardCodes.hasMoreTokens())
        {
          codeArray.add(optionCardCodes.nextToken().trim());
        }
        if (LOG.isLoggable(Level.FINE))
        {
          LOG.fine(LEX.getText("HardwareScanService.optCodeArray", new Object[] { codeArray }));
        }
        baseBoard.autoConfig(codeArray, simulation);
      }
      catch (Exception exception)
      {
        LOG.log(Level.SEVERE, "Exception occurred when scanning platform", exception);
      }
    }
    catch (Exception exception)
    {
      LOG.log(Level.SEVERE, "Failed to scan platform", exception);
    }
  }

  /**
   * This method provides the "Auto-Config" functionality for platform responses
   * that are unrecognized.
   */
  private void addBasicPlatform(String platformCode)
  {
    if (!getBaseBoardType().getType().equals(BBaseBoard.TYPE))
    {
      setBaseBoardType(new BBaseBoard());
    }

    Object modelJar = BBaseBoard.lookupModelJar(platformCode);
    if (modelJar != null)
    {
      getBaseBoardType().setProductModel(LEX.getText("HardwareScanService.jarRequired",
        new Object[]{modelJar}));
    }
    else
    {
      getBaseBoardType().setProductModel(LEX.getText("HardwareScanService.baseboardNotRecognized",
        new Object[] {platformCode, getName()}));
    }
    LOG.warning(getBaseBoardType().getProductModel());
  }

  /**
   * Load the card catalogs and record the current operating system.
   */
  private void init()
  {
    BOptionCard.getCardCatalog();
    BPciCard.getCardCatalog();
    operatingSystem = OperatingSystemEnum.getOS();
  }

///////////////////////////////////////////////////////////////////////////////
// Service Listeners
///////////////////////////////////////////////////////////////////////////////

  /**
   * A subscriber to the LON networks.  It is used to monitor changes
   * to the enabled and lonCommConfig properties.
   */
  private final Subscriber lonListener = new Subscriber()
  {
    public void event(BComponentEvent event)
    {
      String slotName = event.getSlotName();
      if(slotName.equals("lonCommConfig"))
      {
        BComponent network = event.getSourceComponent();

        // Network is disabled or in a fault state
        if(!((BBoolean)network.get("enabled")).getBoolean() || ((BStatus)network.get("status")).isFault())
        {
          return;
        }

        String networkName = network.getName();
        BStruct lonCommConfig = (BStruct)network.get("lonCommConfig");
        String deviceName = lonCommConfig.get("deviceName").toString();

        for (BPort nextPort : getAllPorts())
        {
          if(nextPort != null)
          {
            if(nextPort.getName().equals(deviceName))
            {
              nextPort.updateOwnerAndStatus(networkName);
            }
            else if(nextPort.getOwner().equals(networkName))
            {
              nextPort.updateOwnerAndStatus("none");
            }
          }
        }
      }
      else if(slotName.equals("enabled"))
      {
        BComponent network = event.getSourceComponent();
        BStruct lonCommConfig = (BStruct)network.get("lonCommConfig");
        String deviceName = lonCommConfig.get("deviceName").toString();
        BPort port = getPort(deviceName);
        if(port != null)
        {
          if(((BBoolean)event.getValue()).getBoolean() && !((BStatus)network.get("status")).isFault())
          {
            port.updateOwnerAndStatus(network.getName());
          }
          else {
            port.updateOwnerAndStatus("none");
          }
        }
      }
    }
  };

  /**
   * A subscriber to the LON network name changes.
   */
  private final Subscriber lonNameChangeListener = new Subscriber()
  {
    public void event(BComponentEvent event)
    {
      // event id 3: property renamed
      if( event.getId() == BComponentEvent.PROPERTY_RENAMED &&
          event.getSlot().asProperty().getType().getTypeSpec().equals(LON_TYPE_SPEC))
      {
        BComponent network = (BComponent) event.getSourceComponent().get(event.getSlotName());

        // network is disabled or in a fault state
        if(!((BBoolean)network.get("enabled")).getBoolean() || ((BStatus)network.get("status")).isFault())
        {
          return;
        }

        network.lease(2);
        BStruct lonCommConfig = (BStruct)network.get("lonCommConfig");
        BPort port = getPort(((BString) lonCommConfig.get("deviceName")).getString());
        if( port != null )
        {
          port.updateOwnerAndStatus(network.getName());
        }
      }
    }
  };

  private final Subscriber serialPortServiceListener = new Subscriber()
  {
    public void event(BComponentEvent event)
    {
      // event id 1: property added, event id 0: property changed
      if( event.getId() == BComponentEvent.PROPERTY_ADDED &&
          event.getSlotName().startsWith("COM"))
      {
        subscribe((BComponent) event.getSourceComponent().get(event.getSlotName()));
      }
      else if(event.getId() == BComponentEvent.PROPERTY_CHANGED &&
        event.getSlotName().equals("owner"))
      {
        BPort port = getPort(event.getSourceComponent().getName());
        if (port != null)
        {
          port.updateOwnerAndStatus(((BString) event.getValue()).getString());
        }
      }
    }
  };

  /**
   * A listener for LON network services becoming available or unavailable.
   */
  private final ServiceListener serviceListener = new ServiceListener()
  {
    public void serviceEvent(BServiceEvent event)
    {
      // track lon networks being added or removed
      if(event.getServiceType().getTypeSpec().equals(LON_TYPE_SPEC))
      {
        synchronized(serviceListener)
        {
          BComponent lonNetwork = (BComponent)event.getService();
          if(event.getId() == BServiceEvent.SERVICE_ADDED)
          {
            lonListener.subscribe(lonNetwork);
            lonNameChangeListener.subscribe((BComponent)lonNetwork.getParent());
          }
          else if(event.getId() == BServiceEvent.SERVICE_REMOVED)
          {
            BStruct lonCommConfig = (BStruct)lonNetwork.get("lonCommConfig");
            String deviceName = lonCommConfig.get("deviceName").toString();
            BPort port = getPort(deviceName);
            if(port != null)
            {
              port.updateOwnerAndStatus("none");
            }
            lonListener.unsubscribe(lonNetwork);
          }
        }
      }
    }
  };

///////////////////////////////////////////////////////////////////////////
// BObject
///////////////////////////////////////////////////////////////////////////

  public BIcon getIcon() { return ICON; }
  private static final BIcon ICON = BIcon.std("magnifyingGlass.png");

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

//@formatter:off
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Properties

  @Generated
  public static final Property baseBoardType = newProperty(3, new BBaseBoard(), null);

  //Returns baseBoard value
  @Generated
  public BBaseBoard getBaseBoardType() { return (BBaseBoard)get(baseBoardType); }

  //Set baseBoard value
  @Generated
  public void setBaseBoardType(BBaseBoard v) { set(baseBoardType, v, null); }

  //endregion Properties

  //region Actions

  @Generated
  public static final Action scan = newAction(4, null);

  //Invoke scan
  @Generated
  public void scan() { invoke(scan, null, null); }

  @Generated
  public static final Action simulateQnxCodes = newAction(4, BString.make("01 FF FF FF FF FF FF FF FF"), null);

  //Invoke simulateQnxCodes
  @Generated
  public void simulateQnxCodes(BString parameter) { invoke(simulateQnxCodes, parameter, null); }

  @Generated
  public static final Action simulateNpsdkCodes = newAction(4, BString.make("01 FF FF FF FF FF FF FF FF"), null);

  //Invoke simulateNpsdkCodes
  @Generated
  public void simulateNpsdkCodes(BString parameter) { invoke(simulateNpsdkCodes, parameter, null); }

  //endregion Actions

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHardwareScanService.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on

  public static final Lexicon LEX = Lexicon.make(BHardwareScanService.class);
  public static final Logger LOG = Logger.getLogger("plat.scan");

  public static final BTypeSpec LON_TYPE_SPEC = BTypeSpec.make("lonworks:LonNetwork");
  public static final BTypeSpec SERIAL_PORT_SVC_TYPE_SPEC = BTypeSpec.make("platSerial:SerialPortPlatformService");
  public static final BTypeSpec TCP_PLATFORM_SVC_TYPE_SPEC = BTypeSpec.make("platform:TcpIpPlatformService");

  private String simulationString;
  private OperatingSystemEnum operatingSystem;

  private static final String LEGACY_OPTION_CARD_CODES_PATH = "/tmp/optcardcodes";

}
