package com.tridium.platSerial.qnx;

import com.tridium.platSerial.npsdk.BSerialPortNpsdk;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A serial port of a QNX host: a /dev/ser device, or on Titan a USB-to-serial converter in an
 * expansion module position. Ownership and port I/O are those of the native serial port.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "modulePosition", type = "int", defaultValue = "-1", flags = 3),
  @NiagaraProperty(name = "vendor", type = "String", defaultValue = "unknown", flags = 3),
  @NiagaraProperty(name = "product", type = "String", defaultValue = "unknown", flags = 3)
})
public class BSerialPortQnx
  extends BSerialPortNpsdk
{
  public BSerialPortQnx() {}

  public BSerialPortQnx(String osName, int portIndex)
  {
    setOsPortName(osName);
    setPortIndex(portIndex);
    initOwner();
  }

  public BSerialPortQnx(String osName, int portIndex, int position, String vendorStr, String productStr)
  {
    setOsPortName(osName);
    setPortIndex(portIndex);
    setModulePosition(position);
    setVendor(vendorStr);
    setProduct(productStr);
    initOwner();
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property modulePosition = newProperty(3, -1, null);
  @Generated
  public int getModulePosition() { return getInt(modulePosition); }
  @Generated
  public void setModulePosition(int v) { setInt(modulePosition, v, null); }

  @Generated
  public static final Property vendor = newProperty(3, "unknown", null);
  @Generated
  public String getVendor() { return getString(vendor); }
  @Generated
  public void setVendor(String v) { setString(vendor, v, null); }

  @Generated
  public static final Property product = newProperty(3, "unknown", null);
  @Generated
  public String getProduct() { return getString(product); }
  @Generated
  public void setProduct(String v) { setString(product, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPortQnx.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
