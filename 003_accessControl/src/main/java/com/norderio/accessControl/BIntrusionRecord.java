package com.norderio.accessControl;

import com.norderio.accessDriver.enums.activity.BIntrusionStatusEnum;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.history.BHistoryRecord;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * History record for an intrusion event: zone, authority, status, location, details and tenant
 * text. The status is stored as a string, and armed is its default.
 */
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty (
    name = "intrusionZone",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "authority",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "status",
    type = "BIntrusionStatusEnum",
    defaultValue = "BIntrusionStatusEnum.armed"
  ),
  @NiagaraProperty (
    name = "location",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "details",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "tenantList",
    type = "String",
    defaultValue = ""
  )
})
public class BIntrusionRecord extends BHistoryRecord {
  /*-+BEGIN-AUTOMATICALLY-MANAGED-BLOCK - DO NOT CHANGE FORMAT-*/
  /* Automatically regenerated or initialized wizard fields */

  private static final long serialVersionUID = 0;
  /*
  intrusionZone Read/Write String property
  */
  public static final Property intrusionZone = newProperty(0, "", null);
  /**
   * Get the {@code intrusionZone} property.
   *
   * @return {@link String}
   * @see #intrusionZone
   */
  public String getIntrusionZone() { return getString(intrusionZone); }
  /**
   * Set the {@code intrusionZone} property.
   *
   * @param v The new property value, must not be null.
   * @see #intrusionZone
   */
  public void setIntrusionZone(String v) { setString(intrusionZone, v, null); }
  /*
  authority Read/Write String property
  */
  public static final Property authority = newProperty(0, "", null);
  /**
   * Get the {@code authority} property.
   *
   * @return {@link String}
   * @see #authority
   */
  public String getAuthority() { return getString(authority); }
  /**
   * Set the {@code authority} property.
   *
   * @param v The new property value, must not be null.
   * @see #authority
   */
  public void setAuthority(String v) { setString(authority, v, null); }
  /*
  status Read/Write BIntrusionStatusEnum property
  */
  public static final Property status = newProperty(0, BIntrusionStatusEnum.armed, null);
  /**
   * Get the {@code status} property.
   *
   * @return {@link BIntrusionStatusEnum}
   * @see #status
   */
  public BIntrusionStatusEnum getStatus() { return (BIntrusionStatusEnum)get(status); }
  /**
   * Set the {@code status} property.
   *
   * @param v The new property value, must not be null.
   * @see #status
   */
  public void setStatus(BIntrusionStatusEnum v) { set(status, v, null); }
  /*
  location Read/Write String property
  */
  public static final Property location = newProperty(0, "", null);
  /**
   * Get the {@code location} property.
   *
   * @return {@link String}
   * @see #location
   */
  public String getLocation() { return getString(location); }
  /**
   * Set the {@code location} property.
   *
   * @param v The new property value, must not be null.
   * @see #location
   */
  public void setLocation(String v) { setString(location, v, null); }
  /*
  details Read/Write String property
  */
  public static final Property details = newProperty(0, "", null);
  /**
   * Get the {@code details} property.
   *
   * @return {@link String}
   * @see #details
   */
  public String getDetails() { return getString(details); }
  /**
   * Set the {@code details} property.
   *
   * @param v The new property value, must not be null.
   * @see #details
   */
  public void setDetails(String v) { setString(details, v, null); }
  /*
  tenantList Read/Write String property
  */
  public static final Property tenantList = newProperty(0, "", null);
  /**
   * Get the {@code tenantList} property.
   *
   * @return {@link String}
   * @see #tenantList
   */
  public String getTenantList() { return getString(tenantList); }
  /**
   * Set the {@code tenantList} property.
   *
   * @param v The new property value, must not be null.
   * @see #tenantList
   */
  public void setTenantList(String v) { setString(tenantList, v, null); }
  /*-+END-AUTOMATICALLY-MANAGED-BLOCK - DO NOT CHANGE FORMAT-*/


  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BIntrusionRecord.class);


  // Declaring the six-argument constructor removes Java's implicit no-argument one. This keeps a
  // plain constructor for callers that fill the fields afterwards.
  public BIntrusionRecord() {}

  // Stamps the record with the current time, then copies the arguments. The authorization argument
  // goes into the authority property. The setters require non-null values, so none of the strings
  // may be null.
  public BIntrusionRecord(String intrusionZone, String authorization, BIntrusionStatusEnum status, String location, String details, String tenantList) {
    setTimestamp(BAbsTime.now());
    setIntrusionZone(intrusionZone);
    setAuthority(authorization);
    setStatus(status);
    setLocation(location);
    setDetails(details);
    setTenantList(tenantList);
  }


  @Override
  public boolean isFixedSize() {
    return false;
  }

  // Reads fields in the same order doWrite writes them. Any change must be made on both sides, and
  // records already stored keep the old order.
  @Override
  protected void doRead(DataInput in) throws IOException {
    setIntrusionZone(in.readUTF());
    setAuthority(in.readUTF());
    // There is no fallback here, unlike the badge swipe record. A status string that does not
    // decode makes the exception leave doRead, and that record is not read.
    setStatus((BIntrusionStatusEnum) BIntrusionStatusEnum.armed.decodeFromString(in.readUTF()));
    setLocation(in.readUTF());
    setDetails(in.readUTF());
    setTenantList(in.readUTF());
  }

  // writeUTF throws UTFDataFormatException for strings whose modified UTF-8 form exceeds 65535
  // bytes.
  @Override
  protected void doWrite(DataOutput out) throws IOException {
    out.writeUTF(getIntrusionZone());
    out.writeUTF(getAuthority());
    out.writeUTF(getStatus().encodeToString());
    out.writeUTF(getLocation());
    out.writeUTF(getDetails());
    out.writeUTF(getTenantList());
  }
}
