package com.norderio.accessControl;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.history.BHistoryRecord;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * History record for one badge swipe. It holds reader and credential details, the badge status,
 * whether access was granted, and owner and tenant text.
 */
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty (
    name = "readerModule",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "readerDescription",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "credentialNumber",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "facilityCode",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "wiegandFormat",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "badgeStatus",
    type = "BBadgeStatus",
    defaultValue = "BBadgeStatus.unknown"
  ),
  @NiagaraProperty (
    name = "granted",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty (
    name = "activityDescription",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "owner",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty (
    name = "tenantList",
    type = "String",
    defaultValue = ""
  )
})
public class BBadgeSwipeRecord extends BHistoryRecord {
  /*-+BEGIN-AUTOMATICALLY-MANAGED-BLOCK - DO NOT CHANGE FORMAT-*/
  /* Automatically regenerated or initialized wizard fields */

  private static final long serialVersionUID = 1;
  /*
  readerModule Read/Write String property
  */
  public static final Property readerModule = newProperty(0, "", null);
  /**
   * Get the {@code readerModule} property.
   *
   * @return {@link String}
   * @see #readerModule
   */
  public String getReaderModule() { return getString(readerModule); }
  /**
   * Set the {@code readerModule} property.
   *
   * @param v The new property value, must not be null.
   * @see #readerModule
   */
  public void setReaderModule(String v) { setString(readerModule, v, null); }
  /*
  readerDescription Read/Write String property
  */
  public static final Property readerDescription = newProperty(0, "", null);
  /**
   * Get the {@code readerDescription} property.
   *
   * @return {@link String}
   * @see #readerDescription
   */
  public String getReaderDescription() { return getString(readerDescription); }
  /**
   * Set the {@code readerDescription} property.
   *
   * @param v The new property value, must not be null.
   * @see #readerDescription
   */
  public void setReaderDescription(String v) { setString(readerDescription, v, null); }
  /*
  credentialNumber Read/Write String property
  */
  public static final Property credentialNumber = newProperty(0, "", null);
  /**
   * Get the {@code credentialNumber} property.
   *
   * @return {@link String}
   * @see #credentialNumber
   */
  public String getCredentialNumber() { return getString(credentialNumber); }
  /**
   * Set the {@code credentialNumber} property.
   *
   * @param v The new property value, must not be null.
   * @see #credentialNumber
   */
  public void setCredentialNumber(String v) { setString(credentialNumber, v, null); }
  /*
  facilityCode Read/Write String property
  */
  public static final Property facilityCode = newProperty(0, "", null);
  /**
   * Get the {@code facilityCode} property.
   *
   * @return {@link String}
   * @see #facilityCode
   */
  public String getFacilityCode() { return getString(facilityCode); }
  /**
   * Set the {@code facilityCode} property.
   *
   * @param v The new property value, must not be null.
   * @see #facilityCode
   */
  public void setFacilityCode(String v) { setString(facilityCode, v, null); }
  /*
  wiegandFormat Read/Write String property
  */
  public static final Property wiegandFormat = newProperty(0, "", null);
  /**
   * Get the {@code wiegandFormat} property.
   *
   * @return {@link String}
   * @see #wiegandFormat
   */
  public String getWiegandFormat() { return getString(wiegandFormat); }
  /**
   * Set the {@code wiegandFormat} property.
   *
   * @param v The new property value, must not be null.
   * @see #wiegandFormat
   */
  public void setWiegandFormat(String v) { setString(wiegandFormat, v, null); }
  /*
  badgeStatus Read/Write BBadgeStatus property
  */
  public static final Property badgeStatus = newProperty(0, BBadgeStatus.unknown, null);
  /**
   * Get the {@code badgeStatus} property.
   *
   * @return {@link BBadgeStatus}
   * @see #badgeStatus
   */
  public BBadgeStatus getBadgeStatus() { return (BBadgeStatus)get(badgeStatus); }
  /**
   * Set the {@code badgeStatus} property.
   *
   * @param v The new property value, must not be null.
   * @see #badgeStatus
   */
  public void setBadgeStatus(BBadgeStatus v) { set(badgeStatus, v, null); }
  /*
  granted Read/Write Boolean property
  */
  public static final Property granted = newProperty(0, false, null);
  /**
   * Get the {@code granted} property.
   *
   * @return {@code boolean}
   * @see #granted
   */
  public boolean getGranted() { return getBoolean(granted); }
  /**
   * Set the {@code granted} property.
   *
   * @param v The new property value.
   * @see #granted
   */
  public void setGranted(boolean v) { setBoolean(granted, v, null); }
  /*
  activityDescription Read/Write String property
  */
  public static final Property activityDescription = newProperty(0, "", null);
  /**
   * Get the {@code activityDescription} property.
   *
   * @return {@link String}
   * @see #activityDescription
   */
  public String getActivityDescription() { return getString(activityDescription); }
  /**
   * Set the {@code activityDescription} property.
   *
   * @param v The new property value, must not be null.
   * @see #activityDescription
   */
  public void setActivityDescription(String v) { setString(activityDescription, v, null); }
  /*
  owner Read/Write String property
  */
  public static final Property owner = newProperty(0, "", null);
  /**
   * Get the {@code owner} property.
   *
   * @return {@link String}
   * @see #owner
   */
  public String getOwner() { return getString(owner); }
  /**
   * Set the {@code owner} property.
   *
   * @param v The new property value, must not be null.
   * @see #owner
   */
  public void setOwner(String v) { setString(owner, v, null); }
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
  public static final Type TYPE = Sys.loadType(BBadgeSwipeRecord.class);

  // Every field except the granted flag is a length-prefixed string, so record size varies with
  // content.
  @Override
  public boolean isFixedSize() {
    return false;
  }

  // This field order is the stream layout and must match doWrite exactly. It does not follow the
  // property declaration order. wiegandFormat comes last, after tenantList, and must stay last in
  // both methods, or every stored record is misread from that point on.
  @Override
  protected void doRead(DataInput in) throws IOException {
    setReaderModule(in.readUTF());
    setReaderDescription(in.readUTF());
    setCredentialNumber(in.readUTF());
    setFacilityCode(in.readUTF());

    // An unreadable status falls back to unknown
    try {
      // readUTF consumes the whole status string before decoding starts. So when decoding fails,
      // the stream is already at the granted flag, and the remaining fields still line up.
      setBadgeStatus((BBadgeStatus) BBadgeStatus.unknown.decodeFromString(in.readUTF()));
    } catch (Exception e) {
      setBadgeStatus(BBadgeStatus.unknown);
    }
    setGranted(in.readBoolean());
    setActivityDescription(in.readUTF());
    setOwner(in.readUTF());
    setTenantList(in.readUTF());
    setWiegandFormat(in.readUTF());
  }

  // Strings longer than 65535 bytes in modified UTF-8 make writeUTF throw UTFDataFormatException.
  // Keep this order in step with doRead.
  @Override
  protected void doWrite(DataOutput out) throws IOException {
    out.writeUTF(getReaderModule());
    out.writeUTF(getReaderDescription());
    out.writeUTF(getCredentialNumber());
    out.writeUTF(getFacilityCode());
    // The status is written as its string form, not an ordinal. doRead turns any string it cannot
    // decode into unknown.
    out.writeUTF(getBadgeStatus().encodeToString());
    out.writeBoolean(getGranted());
    out.writeUTF(getActivityDescription());
    out.writeUTF(getOwner());
    out.writeUTF(getTenantList());
    out.writeUTF(getWiegandFormat());

  }
}
