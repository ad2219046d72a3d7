package com.tridium.platHwScan;

import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.enums.BPortTypeEnum;
import com.tridium.platHwScan.optionCards.BOptionCard;
import com.tridium.platHwScan.optionCards.BOptionSlot;
import com.tridium.platHwScan.ports.BPort;
import com.tridium.platHwScan.util.BHardwareRef;
import com.tridium.platform.BPlatformService;
import com.tridium.platform.BPlatformServiceContainer;
import com.tridium.sys.Nre;

import java.io.EOFException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * AX base class.
 * Used to configure the hardware specific implementation based on model type.
 *
 */
@NiagaraType
@NiagaraProperty(
  name="productModel",
  type="String",
  defaultValue="",
  flags=1
)
public class BBaseBoard
  extends BComponent 
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "productModel"

  /**
   * Slot for the {@code productModel} property.
   * @see #getProductModel
   * @see #setProductModel
   */
  @Generated
  public static final Property productModel = newProperty(1, "", null);
  
  /**
   * Get the {@code productModel} property.
   * @see #productModel
   */
  @Generated
  public String getProductModel() { return getString(productModel); }
  
  /**
   * Set the {@code productModel} property.
   * @see #productModel
   */
  @Generated
  public void setProductModel(String v) { setString(productModel, v, null); }

  //endregion Property "productModel"

  //region Type

  /**
   * {@inheritDoc}
   */
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BBaseBoard.class);

  //endregion Type

/*+ ------------  END BAJA AUTO GENERATED CODE  ------------ +*/

  //region Controller heuristic
  
////////////////////////////////////////////////////////////////
// Auto-config
////////////////////////////////////////////////////////////////

    /**
     * Store the configuration and set the product model from the host model.
     */
    public void autoConfig(Array<String> configParams, boolean simulation)
    {
        this.simulation = simulation;
        this.configParams = configParams;
        setProductModel(BHardwareScanService.LEX.getText(Nre.getHostModel().toUpperCase(Locale.ENGLISH)));
    }

//region ////////////////////////////////////////////////////////////////
// BaseBoard
////////////////////////////////////////////////////////////////

    /**
     * Subclasses return their board code used to register their existence.
     * Referenced as a key into the board type map.
     */
    public String getBoardCode()
    {
        return null;
    }

    /**
     * Subclasses should override to provide hardware references
     *
     * @return a vector of BHardwareRef objects.
     */
    public Vector<BHardwareRef> getHardwareRefs()
    {
        return new Vector<BHardwareRef>();
    }

    /**
     * Get the view to open for the hardware scan point.
     */
    public String getView(BObject obj)
    {
        return BHardwareScanService.LEX.getText("pxView");
    }

    /**
     * Get the filesystem path to a directory which contain
     * .jpg and .png pictures to display in the hardware details
     * or null for no images.
     */
    public String getImagesDirectory()
    {
        return null;
    }

//endregion ////////////////////////////////////////////////////////////////
// Board lookup
////////////////////////////////////////////////////////////////

    /**
     * Look up the specific board instance by its board code.
     */
    public static synchronized BBaseBoard lookup(String productCode)
    {
        if (boardTypes.isEmpty())
            queryRegistry();

        return boardTypes.get(productCode.toUpperCase(Locale.ENGLISH));
    }

    /**
     * Query the registry for board types and map them by board code.
     */
    private static void queryRegistry()
    {
        boardTypes = new ConcurrentHashMap<String, BBaseBoard>();
        TypeInfo[] t = Sys.getRegistry().getConcreteTypes(TYPE.getTypeInfo());

        for (int j = 0; j < t.length; j++)
        {
            BBaseBoard board = (BBaseBoard) t[j].getInstance();
            try
            {
                String code = board.getBoardCode();
                if (code != null)
                    boardTypes.put(code.toUpperCase(Locale.ENGLISH), board);
            }
            catch (Exception x)
            {
                BHardwareScanService.LOG.log(Level.SEVERE,
                        BHardwareScanService.LEX.getText("BaseBoard.registrationError", new Object[]{board}),
                        x);
            }
        }
    }

//endregion ////////////////////////////////////////////////////////////////
// Platform jars lookup
////////////////////////////////////////////////////////////////

    /**
     * Look up the model jar for a platform that we may not have an active BPlatformService for.
     */
    public static synchronized Object lookupModelJar(String platformCode)
    {
        if (PLAT_JARS.isEmpty())
        {
            for (int k = 0; k < JAR_FILES.length; ++k)
            {
                try
                {
                    ConcurrentHashMap<String, String> t = parsePlatformJarsFile(JAR_FILES[k]);

                    if (t != null)
                    {
                        for (Enumeration<String> e = t.keys(); e.hasMoreElements();)
                        {
                            String key = e.nextElement().toUpperCase(Locale.ENGLISH);

                            // Warn when a key is already defined by an earlier entry
                            if (PLAT_JARS.get(key) != null)
                                BHardwareScanService.LOG.warning(BHardwareScanService.LEX.getText("BaseBoard.duplicatePlatformCode", new Object[]{key, JAR_FILES[k]}));

                            PLAT_JARS.put(key, t.get(key));
                        }
                    }

                }
                catch (Exception x)
                {
                    BHardwareScanService.LOG.log(Level.SEVERE,
                            BHardwareScanService.LEX.getText("parsingError", new Object[]{x.getClass().getName(), JAR_FILES[k]}),
                            x);
                }
            }
        }

        return PLAT_JARS.get(platformCode.toUpperCase(Locale.ENGLISH));
    }

    /**
     * Parses an XML file that contains platform records. Each "platform" element
     * is expected to have 'code' and 'module' attributes; the code is stored in
     * upper case.
     *
     * @return the modules by code, or null if the file is missing, truncated or
     * has the wrong root element.
     */
    private static ConcurrentHashMap<String, String> parsePlatformJarsFile(String filePath)
            throws Exception
    {
        if (BHardwareScanService.LOG.isLoggable(Level.FINE))
            BHardwareScanService.LOG.fine(BHardwareScanService.LEX.getText("parsingNotification", new Object[]{filePath}));

        XElem root = null;
        try
        {
            BOrd ord = BOrd.make(filePath);
            BIFile bif = (BIFile)ord.get();
            XParser parser = XParser.make(bif.getInputStream());
            root = parser.parse();
        }
        catch (Exception x)
        {
            // A missing file is not treated as an error
            if (x instanceof UnresolvedException)
            {
                if (BHardwareScanService.LOG.isLoggable(Level.FINE))
                    BHardwareScanService.LOG.fine(BHardwareScanService.LEX.getText("fileDoesNotExist", new Object[]{filePath}));
                return null;
            }

            if (x instanceof EOFException)
            {
                BHardwareScanService.LOG.log(Level.SEVERE,
                        BHardwareScanService.LEX.getText("unexpectedEof", new Object[]{filePath}),
                        x);
                return null;
            }

            throw x;
        }

        String token = "hwScanPlatformJars";
        if (!root.name().equalsIgnoreCase(token))
        {
            BHardwareScanService.LOG.log(Level.SEVERE,
                    BHardwareScanService.LEX.getText("fileFormatError", new Object[]{filePath, root.name(), token}));
            return null;
        }

        ConcurrentHashMap<String, String> rc = new ConcurrentHashMap<String, String>();
        XElem[] entries = root.elems();
        for (int k = 0; k < entries.length; ++k)
        {
            String entry = entries[k].name();
            if (!entry.equalsIgnoreCase("platform"))
                continue;

            try
            {
                String code = entries[k].get("code").toUpperCase(Locale.ENGLISH);
                rc.put(code, entries[k].get("module"));
            }
            catch (Exception x)
            {
                BHardwareScanService.LOG.log(Level.SEVERE,
                        BHardwareScanService.LEX.getText("parsingError", new Object[]{entries[k].toString()}),
                        x);
            }
        }

        return rc;
    }

//endregion ////////////////////////////////////////////////////////////////
// Common hardware port name builder
////////////////////////////////////////////////////////////////

    /**
     * Build the description for a port ref, flagging a "no connector" case
     */
    protected String buildPortRefDescription(BPort port)
    {
        StringBuilder desc = new StringBuilder(port.getName());
        if (!port.getHasConnector())
            desc.append(" ").append(BHardwareScanService.LEX.getText("HardwareRef.noConnector"));
        return desc.toString();
    }

    /**
     * Return the localized text for the base unit location
     */
    protected String getBaseUnitText()
    {
        return BHardwareScanService.LEX.getText("HardwareRef.baseUnit");
    }

//endregion ////////////////////////////////////////////////////////////////
// Serial shell jumper
////////////////////////////////////////////////////////////////

    /**
     * Returns true when the COM1 serial port is owned by the serial shell
     * jumper (owner "dbgjmpr"); false otherwise or if the check fails.
     *
     */
    public boolean isSerialShellJumperPresent()
    {
        try
        {
            BComplex obj = getParent();
            while (!(obj instanceof BPlatformServiceContainer))
                obj = obj.getParent();

            BPlatformServiceContainer psc = (BPlatformServiceContainer)obj;
            psc.lease();

            Class<?> serialType = BHardwareScanService.SERIAL_PORT_SVC_TYPE_SPEC.getResolvedType().getTypeClass();
            BPlatformService[] x = (BPlatformService[]) psc.getChildren(serialType);

            // Make sure the serial port service's properties are loaded
            x[0].checkPropertiesLoaded();

            x[0].lease(Integer.MAX_VALUE);
            BComponent com1 = (BComponent)x[0].get("COM1");

            String owner = ((BString)com1.get("owner")).getString().trim();

            return "dbgjmpr".equalsIgnoreCase(owner);
        }
        catch (Exception x)
        {
            BHardwareScanService.LOG.log(Level.WARNING,
                    BHardwareScanService.LEX.getText("BaseBoard.serialShellError"),
                    x);
            return false;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Simulation
    //////////////////////////////////////////////////////////////////////////

    public boolean isSimulation(){return simulation;}
    public void setSimulation(boolean simulation){this.simulation = simulation;}

//region ////////////////////////////////////////////////////////////////
// Reference creators
////////////////////////////////////////////////////////////////

    protected BHardwareRef makeBaseboardCommRef(int ref, BPort port)
    {
        return new BHardwareRef(ref,
                getBaseUnitText(),
                buildPortRefDescription(port),
                port.getPortType(),
                port.getStatus());
    }

    protected BHardwareRef makeJumperRef(int refNumber)
    {
        return new BHardwareRef(refNumber,
                getBaseUnitText(),
                BHardwareScanService.LEX.getText("HardwareRef.serialShellJumper"),
                BPortTypeEnum.noPort,
                isSerialShellJumperPresent() ? BHwScanStatusEnum.serialShell : BHwScanStatusEnum.normalOperation
        );
    }

    protected String makePortName(int portNumber, String portName)
    {
        // COM, LON and LAN ports are numbered from per-type counters;
        // any other prefix uses the given port number.
        int num = portNumber;
        if (portName.startsWith("COM"))
            num = nextSerialPort++;
        else if (portName.startsWith("LON"))
            num = nextLonPort++;
        else if (portName.startsWith("LAN"))
            num = nextLanPort++;
        return portName + (num);
    }

    protected BHardwareRef makePortRef(int refNo, int portNo, BPort port)
    {
        return makePortRef(String.valueOf(refNo), portNo, port);
    }

    protected BHardwareRef makePortRef(String refName, int portNo, BPort port)
    {
        String location = getBaseUnitText();
        BComplex obj = port.getParent();
        while(obj != null)
        {
            if (obj instanceof BOptionSlot)
            {
                location = obj.getDisplayName(null);
                break;
            }

            obj = obj.getParent();
        }

        return new BHardwareRef(refName + "-" + portNo,
                location,
                buildPortRefDescription(port),
                port.getPortType(),
                port.getStatus()
        );
    }

    protected BHardwareRef makeSlotRef(int refNo, BOptionSlot slot)
    {
        BHardwareRef ref = new BHardwareRef();
        ref.setReference(String.valueOf(refNo));
        ref.setLocation(slot.getDisplayName(null));

        if (slot.isEmpty())
            ref.setDescription(BHardwareScanService.LEX.getText(BHwScanStatusEnum.empty.getTag()));
        else
        {
            BOptionCard card = (BOptionCard)slot.getContents();
            ref.setDescription(card.getDescription());
        }



        return ref;
    }

//endregion ////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

    // Board instances keyed by upper-case board code
    private static ConcurrentHashMap<String, BBaseBoard> boardTypes = new ConcurrentHashMap<String, BBaseBoard>();
    // key: upper-case platform code      value: module name
    private static final ConcurrentHashMap<String, String> PLAT_JARS = new ConcurrentHashMap<String, String>();
    private static final String [] JAR_FILES = {
            "module://platHwScan/rc/platHwScanPlatformJars.xml"
    };

    protected static final int FLAGS = 3;

    protected Array<String> configParams = null;
    protected boolean simulation = false;

    protected int nextLanPort;
    protected int nextLonPort;
    protected int nextSerialPort;

//endregion Controller heuristic
}
