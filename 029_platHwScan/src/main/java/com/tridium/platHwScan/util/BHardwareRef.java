package com.tridium.platHwScan.util;

import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.enums.BPortTypeEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A numbered reference on the board's hardware picture: where it is, what it is, and for a port its
 * type and status.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "reference", type = "String", defaultValue = "", flags = Flags.READONLY),
  @NiagaraProperty(name = "location", type = "String", defaultValue = "", flags = Flags.READONLY),
  @NiagaraProperty(name = "description", type = "String", defaultValue = "", flags = Flags.READONLY),
  @NiagaraProperty(name = "portType", type = "BPortTypeEnum", defaultValue = "BPortTypeEnum.noPort", flags = Flags.READONLY),
  @NiagaraProperty(name = "status", type = "BHwScanStatusEnum", defaultValue = "BHwScanStatusEnum.none", flags = Flags.READONLY)
})
public class BHardwareRef
  extends BStruct
{
  public BHardwareRef()
  {
  }

  public BHardwareRef(int reference, String location, String description)
  {
    this(String.valueOf(reference), location, description, BPortTypeEnum.noPort, BHwScanStatusEnum.none);
  }

  public BHardwareRef(int reference, String location, String description, BPortTypeEnum portType, BHwScanStatusEnum status)
  {
    this(String.valueOf(reference), location, description, portType, status);
  }

  public BHardwareRef(String reference, String location, String description, BPortTypeEnum portType, BHwScanStatusEnum status)
  {
    setReference(reference);
    setLocation(location);
    setDescription(description);
    set(BHardwareRef.portType, portType, null);
    set(BHardwareRef.status, status, null);
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property reference = newProperty(Flags.READONLY, "", null);
  @Generated
  public String getReference() { return getString(reference); }
  @Generated
  public void setReference(String v) { setString(reference, v, null); }

  @Generated
  public static final Property location = newProperty(Flags.READONLY, "", null);
  @Generated
  public String getLocation() { return getString(location); }
  @Generated
  public void setLocation(String v) { setString(location, v, null); }

  @Generated
  public static final Property description = newProperty(Flags.READONLY, "", null);
  @Generated
  public String getDescription() { return getString(description); }
  @Generated
  public void setDescription(String v) { setString(description, v, null); }

  @Generated
  public static final Property portType = newProperty(Flags.READONLY, BPortTypeEnum.noPort, null);
  @Generated
  public BPortTypeEnum getPortType() { return (BPortTypeEnum)get(portType); }

  @Generated
  public static final Property status = newProperty(Flags.READONLY, BHwScanStatusEnum.none, null);
  @Generated
  public BHwScanStatusEnum getStatus() { return (BHwScanStatusEnum)get(status); }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHardwareRef.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
