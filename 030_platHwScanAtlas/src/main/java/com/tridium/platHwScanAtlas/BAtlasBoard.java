package com.tridium.platHwScanAtlas;

import com.tridium.platHwScan.BBaseBoard;
import com.tridium.platHwScan.BHardwareScanService;
import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.enums.BPortTypeEnum;
import com.tridium.platHwScan.optionCards.BOptionCard;
import com.tridium.platHwScan.optionCards.BOptionSlot;
import com.tridium.platHwScan.ports.BEthernetPort;
import com.tridium.platHwScan.ports.BPort;
import com.tridium.platHwScan.ports.BWifiPort;
import com.tridium.platHwScan.util.BHardwareRef;
import com.tridium.sys.Nre;

import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;

/**
 * Atlas base board definition.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty( name = "Wifi",
    type = "BWifiPort",
    defaultValue = "new BWifiPort()",
    flags = Flags.READONLY),
  @NiagaraProperty( name = "LAN1",
    type = "BEthernetPort",
    defaultValue = "new BEthernetPort(\"en0\")",
    flags = Flags.READONLY),
  @NiagaraProperty( name = "LAN2",
    type = "BEthernetPort",
    defaultValue = "new BEthernetPort(\"en1\")",
    flags = Flags.READONLY),
  @NiagaraProperty( name = "COM1",
    type = "BPort",
    defaultValue = "new BPort(BPortTypeEnum.rs485, \"tridium:serial\", HwScanConst.COM)",
    flags = Flags.READONLY),
  @NiagaraProperty( name = "COM2",
    type = "BPort",
    defaultValue = "new BPort(BPortTypeEnum.rs485, \"tridium:serial\", HwScanConst.COM)",
    flags = Flags.READONLY),
  @NiagaraProperty( name = "optionSlot1",
    type = "BOptionSlot",
    defaultValue = "new BOptionSlot(1)",
    flags = Flags.READONLY),
  @NiagaraProperty( name = "optionSlot2",
    type = "BOptionSlot",
    defaultValue = "new BOptionSlot(2)",
    flags = Flags.READONLY),
  @NiagaraProperty( name = "optionSlot3",
    type = "BOptionSlot",
    defaultValue = "new BOptionSlot(3)",
    flags = Flags.READONLY),
  @NiagaraProperty( name = "optionSlot4",
    type = "BOptionSlot",
    defaultValue = "new BOptionSlot(4)",
    flags = Flags.READONLY)
})
public class BAtlasBoard extends BBaseBoard {

//region Wifi

  /**
   * Slot for the Wifi property.
   * Wi-Fi port on this board
   */
  @Generated
  public static final Property Wifi = newProperty(1, new BWifiPort(), null);
  @Generated
  public BWifiPort getWifi() { return (BWifiPort) get(Wifi); }
  @Generated
  public void setWifi(BWifiPort v) { set(Wifi, v, null); }

//endregion Wifi

//region LAN1

  /**
   * Slot for the LAN1 property.
   * LAN 1 (Ethernet NIC 1)
   */
  @Generated
  public static final Property LAN1 = newProperty(1, new BEthernetPort("en0"), null);
  @Generated
  public BEthernetPort getLAN1() { return (BEthernetPort) get(LAN1); }
  @Generated
  public void setLAN1(BEthernetPort v) { set(LAN1, v, null); }

//endregion LAN1

//region LAN2

  /**
   * Slot for the LAN2 property.
   * LAN 2 (Ethernet NIC 2)
   */
  @Generated
  public static final Property LAN2 = newProperty(1, new BEthernetPort("en1"), null);
  @Generated
  public BEthernetPort getLAN2() { return (BEthernetPort) get(LAN2); }
  @Generated
  public void setLAN2(BEthernetPort v) { set(LAN2, v, null); }

//endregion LAN2

//region COM1

  /**
   * Slot for the COM1 property.
   * COM 1 (RS485)
   */
  @Generated
  public static final Property COM1 = newProperty(1, new BPort(BPortTypeEnum.rs485, "tridium:serial", "COM"), null);
  @Generated
  public BPort getCOM1() { return (BPort) get(COM1); }
  @Generated
  public void setCOM1(BPort v) { set(COM1, v, null); }

//endregion COM1

//region COM2

  /**
   * Slot for the COM2 property.
   * COM 2 (RS485)
   */
  @Generated
  public static final Property COM2 = newProperty(1, new BPort(BPortTypeEnum.rs485, "tridium:serial", "COM"), null);
  @Generated
  public BPort getCOM2() { return (BPort) get(COM2); }
  @Generated
  public void setCOM2(BPort v) { set(COM2, v, null); }

//endregion COM2

//region optionSlot1

  /**
   * Slot for the optionSlot1 property.
   * Option Slot 1
   */
  @Generated
  public static final Property optionSlot1 = newProperty(1, new BOptionSlot(1), null);
  @Generated
  public BOptionSlot getOptionSlot1() { return (BOptionSlot) get(optionSlot1); }
  @Generated
  public void setOptionSlot1(BOptionSlot v) { set(optionSlot1, v, null); }

//endregion optionSlot1

//region optionSlot2

  /**
   * Slot for the optionSlot2 property.
   * Option Slot 2
   */
  @Generated
  public static final Property optionSlot2 = newProperty(1, new BOptionSlot(2), null);
  @Generated
  public BOptionSlot getOptionSlot2() { return (BOptionSlot) get(optionSlot2); }
  @Generated
  public void setOptionSlot2(BOptionSlot v) { set(optionSlot2, v, null); }

//endregion optionSlot2

//region optionSlot3

  /**
   * Slot for the optionSlot3 property.
   * Option Slot 3
   */
  @Generated
  public static final Property optionSlot3 = newProperty(1, new BOptionSlot(3), null);
  @Generated
  public BOptionSlot getOptionSlot3() { return (BOptionSlot) get(optionSlot3); }
  @Generated
  public void setOptionSlot3(BOptionSlot v) { set(optionSlot3, v, null); }

//endregion optionSlot3

//region optionSlot4

  /**
   * Slot for the optionSlot4 property.
   * Option Slot 4
   */
  @Generated
  public static final Property optionSlot4 = newProperty(1, new BOptionSlot(4), null);
  @Generated
  public BOptionSlot getOptionSlot4() { return (BOptionSlot) get(optionSlot4); }
  @Generated
  public void setOptionSlot4(BOptionSlot v) { set(optionSlot4, v, null); }


//endregion optionSlot4

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAtlasBoard.class);

//endregion Type

//region started

  @Override
  public void started() throws Exception {
    BComplex parent = getParent();
    if (parent instanceof BHardwareScanService) {
      // Unhide the service's scan action
      BHardwareScanService scanService = (BHardwareScanService) parent;
      Action scan = scanService.getAction("scan");
      String flags = Flags.encodeToString(scanService.getFlags(scan));
      flags = flags.replace("h", "");
      scanService.setFlags(scan, Flags.decodeFromString(flags));
    }
    super.started();

  }

//endregion started

//region autoConfig

  public void autoConfig(Array<String> optionCardCodes, boolean simulation) {

    setSimulation(simulation);
    setProductModel(LEX.getText(Nre.getHostModel().toUpperCase(java.util.Locale.ENGLISH)));

    initializeStandardPorts();

    nextSerialPort = BASE_SERIAL_PORT;
    nextLonPort = BASE_LON_PORT;
    nextLanPort = BASE_LAN_PORT;

    // Each slot takes two consecutive function codes
    for (int i = 1; i <= 4; i++) {
      BOptionSlot slot = (BOptionSlot) get("optionSlot" + i);

      if (optionCardCodes.size() >= i * 2) {
        configureOptionSlot(slot, optionCardCodes.get(i * 2 - 2), optionCardCodes.get(i * 2 - 1));
      } else {
        configureOptionSlot(slot, "FF", "FF");
      }
    }
  }

//endregion autoConfig

//region boardCode, Ref(s)

  @Override
  public String getBoardCode() {
    return BASE_BOARD_CODE;
  }

  @Override
  public Vector<BHardwareRef> getHardwareRefs() {

    Vector<BHardwareRef> v = new Vector<>();

    for (int i = 1; i <= HARDWARE_REF_COUNT; i++) {
      switch (i) {
        case 1:
          v.addElement(new BHardwareRef(i, getBaseUnitText(), LEX.getText("HardwareRef.electricalGround")));
          break;
        case 2:
        case 3:
          v.addElement(new BHardwareRef(i, getBaseUnitText(), LEX.getText("HardwareRef.powerConnector")));
          break;
        case 4:
          v.addElement(makeBaseboardCommRef(i, getCOM1()));
          break;

        case 5:
          v.addElement(makeBaseboardCommRef(i, getCOM2()));
          break;

        case 7:
          if (getWifi().getStatus() != BHwScanStatusEnum.noPort) {
            v.addElement(
              new BHardwareRef(i,
                getBaseUnitText(),
                LEX.getText("HardwareRef.wifi"),
                getWifi().getPortType(),
                getWifi().getStatus())
            );
          }
          break;

        case 8:
          v.addElement(makeBaseboardCommRef(i, getLAN2()));
          break;

        case 9:
          v.addElement(makeBaseboardCommRef(i, getLAN1()));
          break;

        case 10:
        case 11:
        case 12:
        case 13:
          BOptionSlot slot = (BOptionSlot) get("optionSlot" + (i - 9));

          v.addElement(makeSlotRef(i, slot));
          if (!slot.isEmpty()) {
            BOptionCard optionCard = (BOptionCard) slot.getContents();
            optionCard.lease(1);

            // Card port numbers are 1-based
            BPort[] cardPorts = (BPort[]) optionCard.getChildren(BPort.class);
            for (int j = 0; j < cardPorts.length; j++) {
              v.addElement(makePortRef(i, j + 1, cardPorts[j]));
            }
          }
          break;
        default:
          break;
      }
    }
    return v;
  }

//endregion boardCode, Ref(s)

//region images and view

  @Override
  public String getImagesDirectory() {
    return LEX.getText(IMAGES_DIR);
  }

  @Override
  public String getView(BObject v) {
    if (getWifi().getStatus() == BHwScanStatusEnum.noPort) {
      return LEX.getText(VIEW);
    }
    return LEX.getText(VIEW_WIFI);
  }

//endregion images and view

//region Private Methods

  private void configureOptionSlot(BOptionSlot slot,
                                   String functionCode1,
                                   String functionCode2) {
    slot.removeAll();

    boolean configError = functionCode1.equals("XX") && functionCode2.equals("XX");
    if (!functionCode1.equalsIgnoreCase("FF") || !functionCode2.equalsIgnoreCase("FF")) {
      BOptionCard cardTemplate = BOptionCard.lookup(functionCode1 + " " + functionCode2);

      if (cardTemplate == null) {
        String moduleDescriptionStr = "Unknown";
        BPort port = new BPort();
        if (configError) {
          cardTemplate = new BOptionCard("Invalid Configuration", functionCode1 + " " + functionCode2);
          cardTemplate.setConnectors(0);
          cardTemplate.setPortCount(0);
          cardTemplate.setSideViewImage("INVALID_TTN.png");
          cardTemplate.setUsesCom(false);
          cardTemplate.setUnknownCardType(false);
          cardTemplate.setOptionCodes("00 00");

          port.setPortType(BPortTypeEnum.unknown);
          port.setHasConnector(false);
          port.setPrefix("COM");
          port.setStatus(BHwScanStatusEnum.none);
          port.add("portIndex", BInteger.make(1), 5);
          cardTemplate.add("Port1", port);
        } else {
          cardTemplate = new BOptionCard(moduleDescriptionStr, functionCode1 + " " + functionCode2);
          cardTemplate.setConnectors(1);
          cardTemplate.setPortCount(1);
          cardTemplate.setSideViewImage("GENERIC_TTN.png");
          cardTemplate.setUsesCom(true);
          cardTemplate.setUnknownCardType(false);

          port.setPortType(BPortTypeEnum.noPort);
          port.setHasConnector(true);
          port.setRequiredFeatures("tridium:serial");
          port.setPrefix("COM");
          port.setStatus(BHwScanStatusEnum.available);
          port.checkLicense();
          port.add("portIndex", BInteger.make(1), 5);
          cardTemplate.add("Port1", port);
        }
      }

      BOptionCard optionCard = (BOptionCard) cardTemplate.newCopy(true);

      slot.addCard(optionCard);

      BPort[] ports = optionCard.getPorts();
      for (int i = 0; i < ports.length; i++) {
        if (ports[i] != null) {
          BPort port = ports[i];
          optionCard.rename(optionCard.getProperty(port.getName()), makePortName(i + 1, port.getPrefix()), null);
          if (!simulation && !configError) {
            port.initOwnerAndStatus();
          }
        }
      }
    }

    if (slot.isEmpty()) {
      slot.add("Contents", BHwScanStatusEnum.empty, 3);
    }
  }

  private void initializeStandardPorts() {
    setDisplayName(COM1, BFormat.make("COM".toUpperCase(java.util.Locale.ENGLISH) + "1"), null);
    setDisplayName(COM2, BFormat.make("COM".toUpperCase(java.util.Locale.ENGLISH) + "2"), null);
    setDisplayName(LAN1, BFormat.make("LAN".toUpperCase(java.util.Locale.ENGLISH) + "1"), null);
    setDisplayName(LAN2, BFormat.make("LAN".toUpperCase(java.util.Locale.ENGLISH) + "2"), null);
    setDisplayName(Wifi, BFormat.make("Wi-Fi".toUpperCase(java.util.Locale.ENGLISH)), null);

    if (!simulation) {
      try {
        getCOM1().initOwnerAndStatus();
      } catch (Exception exception) {
        BHardwareScanService.LOG.log(Level.SEVERE, "Cannot initialize COM1", exception);
      }

      try {
        getCOM2().initOwnerAndStatus();
      } catch (Exception exception) {
        BHardwareScanService.LOG.log(Level.SEVERE, "Cannot initialize COM2", exception);
      }

      getLAN1().initStatus();
      getLAN2().initStatus();
      getWifi().initStatus();
    }
  }

  //endregion Private Methods

//region Fields

  private static final Lexicon LEX = Lexicon.make(BAtlasBoard.class);

  private static final String BASE_BOARD_CODE = "ATLAS";

  private static final String VIEW = "pxView";
  private static final String VIEW_WIFI = "pxViewWiFi";
  private static final String IMAGES_DIR = "imageDir";

  private static final int BASE_LAN_PORT = 3;
  private static final int BASE_LON_PORT = 1;
  private static final int BASE_SERIAL_PORT = 3;

  public static final int HARDWARE_REF_COUNT = 13;

//endregion Fields
}
