package com.tridium.platBacnet;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "adapterName",
      type = "String",
      defaultValue = "none"
    ),
    @NiagaraProperty(
      name = "frameDestination",
      type = "String",
      defaultValue = "ffffffffffff"
    ),
    @NiagaraProperty(
      name = "useVlanTag",
      type = "boolean",
      defaultValue = "false"
    ),
    @NiagaraProperty(
      name = "frameType",
      type = "BEthernetFrameType",
      defaultValue = "BEthernetFrameType.bacnet"
    ),
    @NiagaraProperty(
      name = "framePayload",
      type = "String",
      defaultValue = "8282030120ffff00ff1000c4020000012205c4910021240000000000000000000000000000000000000000000000"
    )
  }
  )
public class BEthernetPortParameters extends BStruct
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "adapterName"

  /**
   * Slot for the {@code adapterName} property.
   * @see #getAdapterName
   * @see #setAdapterName
   */
  @Generated
  public static final Property adapterName = newProperty(0, "none", null);
  
  /**
   * Get the {@code adapterName} property.
   * @see #adapterName
   */
  @Generated
  public String getAdapterName() { return getString(adapterName); }
  
  /**
   * Set the {@code adapterName} property.
   * @see #adapterName
   */
  @Generated
  public void setAdapterName(String v) { setString(adapterName, v, null); }
  
  //endregion Property "adapterName"

  //region Property "frameDestination"

  /**
   * Slot for the {@code frameDestination} property.
   * @see #getFrameDestination
   * @see #setFrameDestination
   */
  @Generated
  public static final Property frameDestination = newProperty(0, "ffffffffffff", null);

  /**
   * Get the {@code frameDestination} property.
   * @see #frameDestination
   */
  @Generated
  public String getFrameDestination() { return getString(frameDestination); }

  /**
   * Set the {@code frameDestination} property.
   * @see #frameDestination
   */
  @Generated
  public void setFrameDestination(String v) { setString(frameDestination, v, null); }

  //endregion Property "frameDestination"

  //region Property "useVlanTag"

  /**
   * Slot for the {@code useVlanTag} property.
   * @see #getUseVlanTag
   * @see #setUseVlanTag
   */
  @Generated
  public static final Property useVlanTag = newProperty(0, false, null);

  /**
   * Get the {@code useVlanTag} property.
   * @see #useVlanTag
   */
  @Generated
  public boolean getUseVlanTag() { return getBoolean(useVlanTag); }

  /**
   * Set the {@code useVlanTag} property.
   * @see #useVlanTag
   */
  @Generated
  public void setUseVlanTag(boolean v) { setBoolean(useVlanTag, v, null); }

  //endregion Property "useVlanTag"

  //region Property "frameType"

  /**
   * Slot for the {@code frameType} property.
   * @see #getFrameType
   * @see #setFrameType
   */
  @Generated
  public static final Property frameType = newProperty(0, BEthernetFrameType.bacnet, null);
  
  /**
   * Get the {@code frameType} property.
   * @see #frameType
   */
  @Generated
  public BEthernetFrameType getFrameType() { return (BEthernetFrameType)get(frameType); }
  
  /**
   * Set the {@code frameType} property.
   * @see #frameType
   */
  @Generated
  public void setFrameType(BEthernetFrameType v) { set(frameType, v, null); }
  
  //endregion Property "frameType"

  //region Property "framePayload"

  /**
   * Slot for the {@code framePayload} property.
   * @see #getFramePayload
   * @see #setFramePayload
   */
  @Generated
  public static final Property framePayload = newProperty(0, "8282030120ffff00ff1000c4020000012205c4910021240000000000000000000000000000000000000000000000", null);

  /**
   * Get the {@code framePayload} property.
   * @see #framePayload
   */
  @Generated
  public String getFramePayload() { return getString(framePayload); }

  /**
   * Set the {@code framePayload} property.
   * @see #framePayload
   */
  @Generated
  public void setFramePayload(String v) { setString(framePayload, v, null); }

  //endregion Property "framePayload"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEthernetPortParameters.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
