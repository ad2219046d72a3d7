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
 * History record for one attendance entry: three text fields and a manual-entry flag. The stored
 * form is these four values, in the order doWrite emits them.
 */
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty (
    name = "attendanceDescription",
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
  ),
  @NiagaraProperty (
    name = "manualEntry",
    type = "boolean",
    defaultValue = "false"
  )
})
public class BAttendanceRecord extends BHistoryRecord {
  /*-+BEGIN-AUTOMATICALLY-MANAGED-BLOCK - DO NOT CHANGE FORMAT-*/
  /* Automatically regenerated or initialized wizard fields */

  private static final long serialVersionUID = 0;
  /*
  attendanceDescription Read/Write String property
  */
  public static final Property attendanceDescription = newProperty(0, "", null);
  /**
   * Get the {@code attendanceDescription} property.
   *
   * @return {@link String}
   * @see #attendanceDescription
   */
  public String getAttendanceDescription() { return getString(attendanceDescription); }
  /**
   * Set the {@code attendanceDescription} property.
   *
   * @param v The new property value, must not be null.
   * @see #attendanceDescription
   */
  public void setAttendanceDescription(String v) { setString(attendanceDescription, v, null); }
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
  /*
  manualEntry Read/Write Boolean property
  */
  public static final Property manualEntry = newProperty(0, false, null);
  /**
   * Get the {@code manualEntry} property.
   *
   * @return {@code boolean}
   * @see #manualEntry
   */
  public boolean getManualEntry() { return getBoolean(manualEntry); }
  /**
   * Set the {@code manualEntry} property.
   *
   * @param v The new property value.
   * @see #manualEntry
   */
  public void setManualEntry(boolean v) { setBoolean(manualEntry, v, null); }
  /*-+END-AUTOMATICALLY-MANAGED-BLOCK - DO NOT CHANGE FORMAT-*/


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAttendanceRecord.class);

  // Each string carries its own length prefix, so a record's size depends on its text.
  @Override
  public boolean isFixedSize() {
    return false;
  }

  // Reads fields in exactly the order doWrite writes them. Adding, dropping or reordering a field
  // on one side only shifts every later value, and records already stored keep the old layout.
  @Override
  protected void doRead(DataInput in) throws IOException {
    setAttendanceDescription(in.readUTF());
    setOwner(in.readUTF());
    setTenantList(in.readUTF());
    setManualEntry(in.readBoolean());
  }

  // writeUTF throws UTFDataFormatException when a string's modified UTF-8 form exceeds 65535
  // bytes.
  @Override
  protected void doWrite(DataOutput out) throws IOException {
    out.writeUTF(getAttendanceDescription());
    out.writeUTF(getOwner());
    out.writeUTF(getTenantList());
    out.writeBoolean(getManualEntry());
  }
}
