package com.tridium.platHwScan;

import com.tridium.platHwScan.enums.BHwScanStatusEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A slot of the board that holds a card. The card is the slot's "Contents" child; an empty slot
 * holds no Contents, or the {@code empty} status in its place.
 */
@NiagaraType
public class BCardSlot
  extends BComponent
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BCardSlot.class);

  /** The card in the slot, the empty placeholder, or null. */
  public BValue getContents()
  {
    return get(CONTENTS);
  }

  public boolean isEmpty()
  {
    BValue contents = getContents();
    return contents == null || contents.equals(BHwScanStatusEnum.empty);
  }

  public static final String CONTENTS = "Contents";
}
