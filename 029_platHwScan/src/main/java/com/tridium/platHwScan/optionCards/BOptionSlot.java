package com.tridium.platHwScan.optionCards;

import com.tridium.platHwScan.BCardSlot;
import com.tridium.platHwScan.BHardwareScanService;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An option slot is a top-level card slot for option slots/cards
 */
@NiagaraType
@NiagaraProperty(
    name = "slotNumber",
    type = "int",
    defaultValue = "0",
    flags = 1
)
public class BOptionSlot
    extends BCardSlot
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "slotNumber"

  /**
   * Slot for the <code>slotNumber</code> property.
   * @see #getSlotNumber
   * @see #setSlotNumber
   */
  @Generated
  public static final Property slotNumber = newProperty(1, 0, null);

  /**
   * Get the <code>slotNumber</code> property.
   * @see #slotNumber
   */
  @Generated
  public int getSlotNumber() { return getInt(slotNumber); }

  /**
   * Set the <code>slotNumber</code> property.
   * @see #slotNumber
   */
  @Generated
  public void setSlotNumber(int v) { setInt(slotNumber, v, null); }

  //endregion Property "slotNumber"

  //region Type

  @Generated
  @Override
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BOptionSlot.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  private static final String NO_PORT_IMAGE = "OptionCardWidget.noPortImage";
  private static final String ONE_PORT_IMAGE = "OptionCardWidget.onePortImage";
  private static final String TWO_PORT_IMAGE = "OptionCardWidget.twoPortImage";
  private static final String UNKNOWN_CARD_PORTS_IMAGE = "OptionCardWidget.unknownCardPortsImage";
  private static final String NO_PORT_TOP_IMAGE = "OptionCardWidget.noPortTopImage";
  private static final String ONE_PORT_TOP_IMAGE = "OptionCardWidget.onePortTopImage";
  private static final String TWO_PORT_TOP_IMAGE = "OptionCardWidget.twoPortTopImage";

  public BOptionSlot() {}

  public BOptionSlot(int slot) {
    setSlotNumber(slot);
  }

  public BOptionSlot(int slot, BOptionCard optionCard) {
    setSlotNumber(slot);
    addCard(optionCard);
  }

  /**
   * Fills in default top and side view images for the card and adds it as the slot's contents.
   */
  public void addCard(BOptionCard optionCard)
  {
    // Availability of side and top image properties
    int visiblePorts = optionCard.getConnectors();
    //top View
    String s = optionCard.getTopViewImage();
    if(s.isEmpty())
    {
      if (visiblePorts == 1)
      {
        s = BHardwareScanService.LEX.getText(ONE_PORT_TOP_IMAGE);
      }
      else if (visiblePorts == 2)
      {
        s = BHardwareScanService.LEX.getText(TWO_PORT_TOP_IMAGE);
      }
      else
      {
        s = BHardwareScanService.LEX.getText(NO_PORT_TOP_IMAGE);
      }
    }
    optionCard.setTopViewImage(s);

    //side View
    if (optionCard.getUnknownCardType())
    {
      s = BHardwareScanService.LEX.getText(UNKNOWN_CARD_PORTS_IMAGE);
    }
    else
    {
      s = optionCard.getSideViewImage();
      if(s.isEmpty())
      {
        if (visiblePorts == 1)
        {
          s = BHardwareScanService.LEX.getText(ONE_PORT_IMAGE);
        }
        else if (visiblePorts == 2)
        {
          s = BHardwareScanService.LEX.getText(TWO_PORT_IMAGE);
        }
        else
        {
          s = BHardwareScanService.LEX.getText(NO_PORT_IMAGE);
        }
      }
    }
    optionCard.setSideViewImage(s);

    add("Contents", optionCard);
  }
}
