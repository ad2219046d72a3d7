package com.norderio.ldapDriver.users;

import com.norderio.ldapDriver.BLdapEntry;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is the component object form of the LdapUser.
 * It holds the user's objectClassList, attributeList
 * and groupNameList.
 */
@NiagaraType
@NiagaraProperties(
{
  // These annotations drive the generated region below, so change them and regenerate instead of
  // editing the slots by hand, or the two will disagree. objectClassList and attributeList are
  // component containers, and groupNameList is a vector. Each starts empty, so a user entry always
  // has all three lists present even before anything is read from the server. Code that reads them
  // should expect empty containers rather than null.
  @NiagaraProperty(
    name = "objectClassList",
    type = "BComponent",
    defaultValue = "new BComponent()"
  ),
  @NiagaraProperty(
    name = "attributeList",
    type = "BComponent",
    defaultValue = "new BComponent()"
  ),
  @NiagaraProperty(
    name = "groupNameList",
    type = "BVector",
    defaultValue = "new BVector()"
  )
})
public class BLdapUser
  extends BLdapEntry
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "objectClassList"

  /**
   * Slot for the {@code objectClassList} property.
   * @see #getObjectClassList
   * @see #setObjectClassList
   */
  public static final Property objectClassList = newProperty(0, new BComponent(), null);

  /**
   * Get the {@code objectClassList} property.
   * @see #objectClassList
   */
  public BComponent getObjectClassList() { return (BComponent)get(objectClassList); }

  /**
   * Set the {@code objectClassList} property.
   * @see #objectClassList
   */
  public void setObjectClassList(BComponent v) { set(objectClassList, v, null); }

  //endregion Property "objectClassList"

  //region Property "attributeList"

  /**
   * Slot for the {@code attributeList} property.
   * @see #getAttributeList
   * @see #setAttributeList
   */
  public static final Property attributeList = newProperty(0, new BComponent(), null);

  /**
   * Get the {@code attributeList} property.
   * @see #attributeList
   */
  public BComponent getAttributeList() { return (BComponent)get(attributeList); }

  /**
   * Set the {@code attributeList} property.
   * @see #attributeList
   */
  public void setAttributeList(BComponent v) { set(attributeList, v, null); }

  //endregion Property "attributeList"

  //region Property "groupNameList"

  /**
   * Slot for the {@code groupNameList} property.
   * @see #getGroupNameList
   * @see #setGroupNameList
   */
  public static final Property groupNameList = newProperty(0, new BVector(), null);

  /**
   * Get the {@code groupNameList} property.
   * @see #groupNameList
   */
  public BVector getGroupNameList() { return (BVector)get(groupNameList); }

  /**
   * Set the {@code groupNameList} property.
   * @see #groupNameList
   */
  public void setGroupNameList(BVector v) { set(groupNameList, v, null); }

  //endregion Property "groupNameList"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // Registers the type so Niagara can create and persist user components by type.
  public static final Type TYPE = Sys.loadType(BLdapUser.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
