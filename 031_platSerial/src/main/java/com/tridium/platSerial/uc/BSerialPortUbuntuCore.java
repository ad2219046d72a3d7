package com.tridium.platSerial.uc;

import com.tridium.platSerial.npsdk.BSerialPortNpsdk;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ubuntu Core serial port implementation.
 *
 */
@NiagaraType
@NiagaraProperties(
    {
        @NiagaraProperty(
            name = "modulePosition",
            type = "int",
            defaultValue = "-1",
            flags = 3
        ),
        @NiagaraProperty(
            name = "vendor",
            type = "String",
            defaultValue = "unknown",
            flags = 3
        ),
        @NiagaraProperty(
            name = "product",
            type = "String",
            defaultValue = "unknown",
            flags = 3
        )
    }
)
public class BSerialPortUbuntuCore
    extends BSerialPortNpsdk
{

  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////

  public BSerialPortUbuntuCore() {}

  public BSerialPortUbuntuCore(final String osName, final int portIndex)
  {
    setOsPortName(osName);
    setPortIndex(portIndex);
    initOwner();
  }

  public BSerialPortUbuntuCore(final String osName, final int portIndex, final int position, final String vendorStr, final String productStr)
  {
    setOsPortName(osName);
    setPortIndex(portIndex);
    setModulePosition(position);
    setVendor(vendorStr);
    setProduct(productStr);
    initOwner();
  }

  ////////////////////////////////////////////////////////////////
  // Slot-sheet
  ////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "modulePosition"

  /**
   * Slot for the {@code modulePosition} generic property.
   * @see #getModulePosition
   * @see #setModulePosition
   */
  @Generated
  public static final Property modulePosition = newProperty(3, -1, null);

  @Generated
  public int getModulePosition() { return getInt(modulePosition); }

  @Generated
  public void setModulePosition(int v) { setInt(modulePosition, v, null); }

  //endregion Property "modulePosition"

  //region Property "vendor"

  /**
   * Slot for the {@code vendor} generic property.
   * @see #getVendor
   * @see #setVendor
   */
  @Generated
  public static final Property vendor = newProperty(3, "unknown", null);

  @Generated
  public String getVendor() { return getString(vendor); }

  @Generated
  public void setVendor(String v) { setString(vendor, v, null); }

  //endregion Property "vendor"

  //region Property "product"

  /**
   * Slot for the {@code product} generic property.
   * @see #getProduct
   * @see #setProduct
   */
  @Generated
  public static final Property product = newProperty(3, "unknown", null);

  @Generated
  public String getProduct() { return getString(product); }

  @Generated
  public void setProduct(String v) { setString(product, v, null); }

  //endregion Property "product"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPortUbuntuCore.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
