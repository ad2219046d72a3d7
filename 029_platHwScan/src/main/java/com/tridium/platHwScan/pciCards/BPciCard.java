package com.tridium.platHwScan.pciCards;

import com.tridium.platHwScan.BHardwareScanService;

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
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * PciCard models a PCI card as described in the parsed card files.
 *
 */
@NiagaraType

@NiagaraProperties(
{
  // ------------------------------------------------------------------------------------
  //  Content Properties
  // ------------------------------------------------------------------------------------

  @NiagaraProperty(
    name = "description",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY)
    
  ,

  @NiagaraProperty(
    name = "locator",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY)
    
  ,

  @NiagaraProperty(
    name = "sideViewImage",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY)
    
  ,

  @NiagaraProperty(
    name = "topViewImage",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY)
    
  ,
}
)

public class BPciCard
  extends BComponent
{

//Constructors

  public BPciCard()
  {
  }

  public BPciCard(String description)
  {
    setDescription(description);
  }

  public BPciCard(String description, String locator)
  {
    setDescription(description);
    setLocator(locator);
  }

//region Static XML Files

/**
 * An array of strings containing the ords of the XML card files.
 */
  public static String[] getCardFiles() { return CARD_FILES; }
  private static final String[] CARD_FILES =
  {
    "module://platHwScan/rc/platHwScanPciCards.xml"
  };

//endregion

//region HashMap

/*
 * The catalog is built once, on first request, and is never rebuilt or purged.
 */

  /**
   * @return the key identifying this card, which is its locator.
   */
  protected String getCardKey()
  {
    return getLocator();
  }

/**
 * Adds the {@link BPciCard BPciCard} to the {@code cardCatalog} under its locator, unless
 * the locator is empty.
 * @param pciCard a {@link BPciCard BPciCard} parsed from the raw module file.
 */
  public static void addPciCardReference(BPciCard pciCard)
  {
    if(!pciCard.getLocator().isEmpty())
      getCardCatalog().put(pciCard.getLocator(), pciCard);
  }

/**
 * Parses each card file with {@link #parseCardFile(String) parseCardFile} and adds the
 *  resulting {@link BPciCard BPciCard} objects to the {@code cardCatalog} hashmap object.
 */
  private static void buildCardCatalog()
  {
    cardCatalog = new ConcurrentHashMap<String, BPciCard>();

    for(String cardFile : CARD_FILES)
    {
      try
      {
        ConcurrentHashMap<String, BPciCard> pciCardByLocator = parseCardFile(cardFile);

        if (pciCardByLocator != null)
        {
          //Iterate through the returned map and add to the cardCatalog.
          for (Enumeration<String> keys = pciCardByLocator.keys();
               keys.hasMoreElements();)
          {
            String key = keys.nextElement();
            //If key already exists in cardCatalog, this is a duplicate and we should log it.
            if (cardCatalog.get(key) != null)
            {
              BHardwareScanService.LOG.warning(BHardwareScanService.LEX.getText("PciCard.duplicateLocator", new Object[]{key}));
            }
            //If there are duplicate keys from new BPciCards, the old BPciCard is replaced.
            cardCatalog.put(key, pciCardByLocator.get(key));
          }
        }
      }
      catch (Exception ex)
      {
         BHardwareScanService.LOG.log(Level.SEVERE, BHardwareScanService.LEX.getText("parsingError", new Object[] {ex.getClass()
          .getName(), cardFile}), ex);
      }
    }
  }

/**
 * Build the PciCard hashmap if it has not been built, and return it.
 */
  public static synchronized ConcurrentHashMap<String, BPciCard> getCardCatalog()
  {
    if (cardCatalog == null)
      buildCardCatalog();

    return cardCatalog;
  }

//endregion

//region Parsing

/**
 * Parse an individual Card file. An entry with a duplicated key will replace the
 * previous entry in the stored map.
 */
  protected static ConcurrentHashMap<String, BPciCard> parseCardFile(String fileName)
    throws Exception
  {

    if(BHardwareScanService.LOG.isLoggable(Level.FINE))
      BHardwareScanService.LOG.fine(BHardwareScanService.LEX.getText("parsingNotification", new Object[]{fileName}));

    XElem xRoot;

    try
    {
      BOrd fileOrd = BOrd.make(fileName);
      BIFile file = (BIFile)fileOrd.get();
      xRoot = XParser.make(file.getInputStream()).parse();
    }
    catch(Exception e)
    {
      if(e instanceof UnresolvedException)
      {
        if(BHardwareScanService.LOG.isLoggable(Level.FINE))
          BHardwareScanService.LOG.fine(BHardwareScanService.LEX.getText("fileDoesNotExist", new Object[]{fileName}));

        return null;
      }
      else if (e instanceof EOFException )
      {
        BHardwareScanService.LOG.log(Level.SEVERE,BHardwareScanService.LEX.getText("unexpectedEof", new Object[]{fileName}), e);
        return null;
      }
      else
        throw e; //If it's some other unexpected error, throw it again.
    }

    if(!xRoot.name().equalsIgnoreCase(FILE_ROOT_NAME))
    {
      BHardwareScanService.LOG.log(Level.SEVERE,BHardwareScanService.LEX.getText("fileFormatError", new Object[]{fileName, xRoot.name(), FILE_ROOT_NAME}));
      return null;
    }

    ConcurrentHashMap<String, BPciCard> pciCardByLocator = new ConcurrentHashMap<String, BPciCard>();

    for(XElem cardElem : xRoot.elems())
    {
      String elemName = cardElem.name();
      if(elemName.equalsIgnoreCase("pciCard"))
      {
        try
        {
          BPciCard card = new BPciCard();

          card.setDescription(BHardwareScanService.LEX.getText(cardElem.get("description")));
          card.setLocator(cardElem.get("locator"));
          card.setSideViewImage(cardElem.get("sideViewImage", ""));
          card.setTopViewImage(cardElem.get("topViewImage",""));

          pciCardByLocator.put(card.getLocator(),card);
        }
        catch (Exception ex)
        {
          BHardwareScanService.LOG.log(Level.SEVERE, BHardwareScanService.LEX.getText("parsingError", new Object[] {ex.getClass()
            .getName(), cardElem.toString()}), ex);
        }
      }
    }

    return pciCardByLocator;
  }

//endregion

//region Property "description"

  /**
   * Get the {@code description} property.
   */
  @Generated
  public String getDescription() { return getString(description); }

  /**
   * Set the {@code description} property.
   */
  @Generated
  public void setDescription(String v) { setString(description, v, null); }

  @Generated
  public static final Property description = newProperty(Flags.READONLY, "", null);

//endregion Property "description"

//region Property "locator"

  /**
   * Get the {@code locator} property.
   */
  @Generated
  public String getLocator() { return getString(locator); }

  /**
   * Set the {@code locator} property.
   */
  @Generated
  public void setLocator(String v) { setString(locator, v, null); }

  @Generated
  public static final Property locator = newProperty(Flags.READONLY, "", null);

//endregion Property "locator"

//region Property "sideViewImage"

  /**
   * Get the {@code sideViewImage} property.
   */
  @Generated
  public String getSideViewImage() { return getString(sideViewImage); }

  /**
   * Set the {@code sideViewImage} property.
   */
  @Generated
  public void setSideViewImage(String v) { setString(sideViewImage, v, null); }

  @Generated
  public static final Property sideViewImage = newProperty(Flags.READONLY, "", null);

//endregion Property "sideViewImage"

//region Property "topViewImage"

  /**
   * Get the {@code topViewImage} property.
   */
  @Generated
  public String getTopViewImage() { return getString(topViewImage); }

  /**
   * Set the {@code topViewImage} property.
   */
  @Generated
  public void setTopViewImage(String v) { setString(topViewImage, v, null); }

  @Generated
  public static final Property topViewImage = newProperty(Flags.READONLY, "", null);

//endregion Property "topViewImage"

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPciCard.class);

//endregion Type

  /* **************************************************************
  *                   Private Fields
  * **************************************************************/

  private static ConcurrentHashMap<String, BPciCard> cardCatalog = null;

  private static final String FILE_ROOT_NAME = "pciCards";

}
