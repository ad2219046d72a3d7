package com.tridium.platHwScan.optionCards;

import com.tridium.platHwScan.BHardwareScanService;
import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.enums.BPortTypeEnum;
import com.tridium.platHwScan.ports.BPort;

import java.io.EOFException;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * BOptionCard is the base class for all option cards
 * It is typically instantiated in two ways:
 * 1.  As a catalog of option card that might be installed on a given platform.
 * 2.  As an option card that is actually installed on a platform.
 * Option cards are port containers
 */
@NiagaraType
    /*
    Readonly properties are set dynamically based on what's in the platform  or
    based on additional Baja code.  In this case the unknownCardType property
    indicates that the card is not one of our known types.
     */
@NiagaraProperties(
    {
        @NiagaraProperty(
            name = "description",
            type = "String",
            defaultValue = "",
            flags = 1
        ),
        @NiagaraProperty(
            name = "optionCodes",
            type = "String",
            defaultValue = "FF FF",
            flags = 1
        ),
        @NiagaraProperty(
            name = "usesCom",
            type = "boolean",
            defaultValue = "false",
            flags = 1
        ),
        @NiagaraProperty(
            name = "unknownCardType",
            type = "boolean",
            defaultValue = "true",
            flags = 5
        ),
        @NiagaraProperty(
            name = "portCount",
            type = "int",
            defaultValue = "0",
            flags = 5
        ),
        @NiagaraProperty(
            name = "connectors",
            type = "int",
            defaultValue = "0",
            flags = 5
        ),
        @NiagaraProperty(
            name = "sideViewImage",
            type = "String",
            defaultValue = "",
            flags = 1
        ),
        @NiagaraProperty(
            name = "topViewImage",
            type = "String",
            defaultValue = "",
            flags = 1
        )
    })
public class BOptionCard extends BComponent
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "description"

  /**
   * Slot for the <code>description</code> property.
   * @see #getDescription
   * @see #setDescription
   */
  @Generated
  public static final Property description = newProperty(1, "", null);

  /**
   * Get the <code>description</code> property.
   * @see #description
   */
  @Generated
  public String getDescription() { return getString(description); }

  /**
   * Set the <code>description</code> property.
   * @see #description
   */
  @Generated
  public void setDescription(String v) { setString(description, v, null); }

  //endregion Property "description"

  //region Property "optionCodes"

  /**
   * Slot for the <code>optionCodes</code> property.
   * @see #getOptionCodes
   * @see #setOptionCodes
   */
  @Generated
  public static final Property optionCodes = newProperty(1, "FF FF", null);

  /**
   * Get the <code>optionCodes</code> property.
   * @see #optionCodes
   */
  @Generated
  public String getOptionCodes() { return getString(optionCodes); }

  /**
   * Set the <code>optionCodes</code> property.
   * @see #optionCodes
   */
  @Generated
  public void setOptionCodes(String v) { setString(optionCodes, v, null); }

  //endregion Property "optionCodes"

  //region Property "usesCom"

  /**
   * Slot for the <code>usesCom</code> property.
   * @see #getUsesCom
   * @see #setUsesCom
   */
  @Generated
  public static final Property usesCom = newProperty(1, false, null);

  /**
   * Get the <code>usesCom</code> property.
   * @see #usesCom
   */
  @Generated
  public boolean getUsesCom() { return getBoolean(usesCom); }

  /**
   * Set the <code>usesCom</code> property.
   * @see #usesCom
   */
  @Generated
  public void setUsesCom(boolean v) { setBoolean(usesCom, v, null); }

  //endregion Property "usesCom"

  //region Property "unknownCardType"

  /**
   * Slot for the <code>unknownCardType</code> property.
   * @see #getUnknownCardType
   * @see #setUnknownCardType
   */
  @Generated
  public static final Property unknownCardType = newProperty(5, true, null);

  /**
   * Get the <code>unknownCardType</code> property.
   * @see #unknownCardType
   */
  @Generated
  public boolean getUnknownCardType() { return getBoolean(unknownCardType); }

  /**
   * Set the <code>unknownCardType</code> property.
   * @see #unknownCardType
   */
  @Generated
  public void setUnknownCardType(boolean v) { setBoolean(unknownCardType, v, null); }

  //endregion Property "unknownCardType"

  //region Property "portCount"

  /**
   * Slot for the <code>portCount</code> property.
   * @see #getPortCount
   * @see #setPortCount
   */
  @Generated
  public static final Property portCount = newProperty(5, 0, null);

  /**
   * Get the <code>portCount</code> property.
   * @see #portCount
   */
  @Generated
  public int getPortCount() { return getInt(portCount); }

  /**
   * Set the <code>portCount</code> property.
   * @see #portCount
   */
  @Generated
  public void setPortCount(int v) { setInt(portCount, v, null); }

  //endregion Property "portCount"

  //region Property "connectors"

  /**
   * Slot for the <code>connectors</code> property.
   * @see #getConnectors
   * @see #setConnectors
   */
  @Generated
  public static final Property connectors = newProperty(5, 0, null);

  /**
   * Get the <code>connectors</code> property.
   * @see #connectors
   */
  @Generated
  public int getConnectors() { return getInt(connectors); }

  /**
   * Set the <code>connectors</code> property.
   * @see #connectors
   */
  @Generated
  public void setConnectors(int v) { setInt(connectors, v, null); }

  //endregion Property "connectors"

  //region Property "sideViewImage"

  /**
   * Slot for the <code>sideViewImage</code> property.
   * @see #getSideViewImage
   * @see #setSideViewImage
   */
  @Generated
  public static final Property sideViewImage = newProperty(1, "", null);

  /**
   * Get the <code>sideViewImage</code> property.
   * @see #sideViewImage
   */
  @Generated
  public String getSideViewImage() { return getString(sideViewImage); }

  /**
   * Set the <code>sideViewImage</code> property.
   * @see #sideViewImage
   */
  @Generated
  public void setSideViewImage(String v) { setString(sideViewImage, v, null); }

  //endregion Property "sideViewImage"

  //region Property "topViewImage"

  /**
   * Slot for the <code>topViewImage</code> property.
   * @see #getTopViewImage
   * @see #setTopViewImage
   */
  @Generated
  public static final Property topViewImage = newProperty(1, "", null);

  /**
   * Get the <code>topViewImage</code> property.
   * @see #topViewImage
   */
  @Generated
  public String getTopViewImage() { return getString(topViewImage); }

  /**
   * Set the <code>topViewImage</code> property.
   * @see #topViewImage
   */
  @Generated
  public void setTopViewImage(String v) { setString(topViewImage, v, null); }

  //endregion Property "topViewImage"

  //region Type

  @Generated
  @Override
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BOptionCard.class);

  //endregion Type

  //region Constructors

  public BOptionCard()
  {
  }

  public BOptionCard(String description)
  {
    setDescription(description);
  }

  public BOptionCard(String description, String optionCodes)
  {
    setDescription(description);
    setOptionCodes(optionCodes);
  }

  //endregion Constructors

  //region Parse specific card configurations from XML files in the platform module
  /**
   * CardFiles is a list of XML files that contain one or more descriptions of option cards.
   * These provide the generic configuration of option cards.
   */
  public static String[] getCardFiles()
  {
    return CARD_FILES;
  }

  /**
   * getCardKey is a method that returns a key we use to identify the card in the catalog.
   * For option cards it's the opt code.
   */
  protected String getCardKey()
  {
    return getOptionCodes();
  }

  /**
   * addOptionCardReference adds the option card to the catalog under its option codes,
   * replacing any card already stored under the same codes.
   * Cards with empty option codes are ignored.
   */
  public static void addOptionCardReference(BOptionCard optionCard)
  {
    if (!optionCard.getOptionCodes().isEmpty())
    {
      getCardCatalog().put(optionCard.getOptionCodes(), optionCard);
    }
  }

  /**
   * buildCardCatalog creates a new catalog and populates it from the option card definition files.
   * A warning is logged when an option code is defined more than once.
   */
  private static void buildCardCatalog()
  {
    cardCatalog = new ConcurrentHashMap<>();

    for (String cardFile : CARD_FILES)
    {
      try
      {
        ConcurrentHashMap<String, BOptionCard> optionCardsByCode = parseCardFile(cardFile);
        if (optionCardsByCode != null)
        {
          Enumeration<String> keys = optionCardsByCode.keys();
          while (keys.hasMoreElements())
          {
            String key = keys.nextElement();
            if (cardCatalog.get(key) != null)
            {
              BHardwareScanService.LOG.warning(BHardwareScanService.LEX.getText("OptionCard.duplicateOptCode", new Object[] {key}));
            }
            cardCatalog.put(key, optionCardsByCode.get(key));
          }
        }
      }
      catch (Exception exception)
      {
        if (BHardwareScanService.LOG.isLoggable(Level.FINE))
        {
          BHardwareScanService.LOG.log(Level.FINE, BHardwareScanService.LEX.getText("parsingError", new Object[] {exception.getClass().getName(), cardFile}), exception);
        }
      }
    }
  }

  /**
   * getCardCatalog is the public accessor.
   * It builds the catalog when needed (i.e. on first invocation)
   */
  public static synchronized ConcurrentHashMap<String, BOptionCard> getCardCatalog()
  {
    if (cardCatalog == null)
    {
      buildCardCatalog();
    }
    return cardCatalog;
  }



  /**
   * lookup is a public method that can be called to return a reference to an option card with the supplied option card code.
   */
  public static BOptionCard lookup(String optionCardCode)
  {
    if (cardCatalog == null)
    {
      buildCardCatalog();
    }
    return cardCatalog.get(optionCardCode);
  }

  /**
   * parseCardFile is called by BOptionCard.buildCardCatalog.
   * Here we parse the XML file and populate a map of optionCodes (keys) and option card Baja objects (values)
   */
  protected static ConcurrentHashMap<String, BOptionCard> parseCardFile(String filePath)
    throws Exception
  {
    if (BHardwareScanService.LOG.isLoggable(Level.FINE))
    {
      BHardwareScanService.LOG.fine(BHardwareScanService.LEX.getText("parsingNotification", new Object[] { filePath }));
    }

    XElem root;

    //open XML card file for parsing
    try
    {
      BOrd fileOrd = BOrd.make(filePath);
      BIFile file = (BIFile)fileOrd.get();
      root = XParser.make(file.getInputStream()).parse();
    }
    catch (Exception exception)
    {
      if (exception instanceof UnresolvedException)
      {
        if (BHardwareScanService.LOG.isLoggable(Level.FINE))
        {
          BHardwareScanService.LOG.fine(BHardwareScanService.LEX.getText("fileDoesNotExist", new Object[] { filePath }));
        }
        return null;
      }
      else if (exception instanceof EOFException)
      {
        BHardwareScanService.LOG.log(Level.SEVERE, BHardwareScanService.LEX.getText("unexpectedEof", new Object[] {filePath }), exception);
        return null;
      }
      else
      {
        throw exception;
      }
    }

    //check for correct XML file format
    if (!root.name().equalsIgnoreCase("optionCards"))
    {
      BHardwareScanService.LOG.log(Level.SEVERE, BHardwareScanService.LEX.getText("fileFormatError", new Object[] {filePath, root.name(), "optionCards"}));
      return null;
    }

    // Parse the XML document
    ConcurrentHashMap<String, BOptionCard> optionCardsByCode = new ConcurrentHashMap<>();
    for (XElem nextElement : root.elems())
    {
      String name = nextElement.name();
      if (name.equalsIgnoreCase("optionCard") || name.equalsIgnoreCase("optionModule"))
      {

        try
        {
          //populate the generic properties of the card
          BOptionCard optionCard;
          if (name.equalsIgnoreCase("optionModule"))
          {
            optionCard = new BOptionModule();
          }
          else
          {
            optionCard = new BOptionCard();
          }

          optionCard.setDescription(BHardwareScanService.LEX.getText(nextElement.get("description")));
          optionCard.setOptionCodes(nextElement.get("optionCodes"));
          optionCard.setUsesCom(nextElement.getb("usesCom", false));
          optionCard.setUnknownCardType(false);

          //now populate the ports
          int ports = 0;
          int connectors = 0;
          for (XElem nextCardProp : nextElement.elems())
          {
            String cardPropName = nextCardProp.name();
            if (cardPropName.equalsIgnoreCase("port"))
            {
              BPort port  = new BPort();
              port.setPortType(BPortTypeEnum.make(nextCardProp.get("portType", BPortTypeEnum.noPort.getTag())));
              port.setHasConnector(nextCardProp.get("hasConnector","true").equalsIgnoreCase("true"));

              if (port.getHasConnector())
              {
                connectors++;
              }

              if (!port.getPortType().equals(BPortTypeEnum.future) && !port.getPortType().equals(BPortTypeEnum.noPort))
              {
                port.setRequiredFeatures(nextCardProp.get("requiredFeatures"));
                port.setPrefix(nextCardProp.get("prefix"));
                port.setStatus(BHwScanStatusEnum.make(nextCardProp.get("status",BHwScanStatusEnum.available.getTag())));

                optionCard.setSideViewImage(nextElement.get("sideViewImage", ""));
                optionCard.setTopViewImage(nextElement.get("topViewImage", ""));

                //test if port is licensed
                port.checkLicense();

                port.add("portIndex", BInteger.make(nextCardProp.get("index")), 5);
                optionCard.add("Port" + nextCardProp.get("index"), port);
                ports++;
              }
            }
          }
          optionCard.setPortCount(ports);
          optionCard.setConnectors(connectors);

          optionCardsByCode.put(optionCard.getOptionCodes(), optionCard);
        }
        catch (Exception e)
        {
          BHardwareScanService.LOG.log(Level.SEVERE, BHardwareScanService.LEX.getText("parsingError", new Object[] {e.getClass().getName(), nextElement.toString()}), e);
        }
      }
    }
    return optionCardsByCode;
  }
  //endregion Parse specific cards from XML files in the platform module

  /**
   * Ports in the card.
   */
  public BPort[] getPorts()
  {
    return getChildren(BPort.class);
  }

  /**
   * Return the Port at the given index.
   */
  public BPort getPort(int portNumber)
  {
    for(BPort p : getPorts())
    {
      BValue pi = p.get("portIndex");
      if(pi != null && ((BInteger)pi).getInt() == portNumber)
      {
        return p;
      }
    }
    return null;
  }

  /**
   * The default catalog of option cards that might be installed in a target platform.
   * It's accessed by calling BOptionCard.lookup.
   */
  static private ConcurrentHashMap<String, BOptionCard> cardCatalog = null;

  /**
   * The list of platform hardware scan XML files that contain card definitions.
   */
  private static final String[] CARD_FILES = new String[]
  {
    "module://platHwScan/rc/platHwScanOptionCards.xml",
  };
}
