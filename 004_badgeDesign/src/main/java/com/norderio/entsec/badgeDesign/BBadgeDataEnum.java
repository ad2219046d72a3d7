/*
 * Defines a frozen Niagara enum of twelve pieces of badge data that a badge label can show, with
 * ordinals 0 to 11 in the order of the @Range list. Each int constant and each static instance
 * carries the same ordinal. Both make factories look the value up in the enum's range, so they
 * return these shared instances rather than new ones.
 */
package com.norderio.entsec.badgeDesign;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBadgeDataEnum is a choice list that gives options for how to pull out badge
 * data for use in a label in the badge design.
 *
 */
@NiagaraType
@NiagaraEnum(range = {
        @Range("lastName"),
        @Range("firstName"),
        @Range("credential"),
        @Range("facilityCode"),
        @Range("status"),
        @Range("issueDate"),
        @Range("expirationDate"),
        @Range("employeeId"),
        @Range("middleInitial"),
        @Range("department"),
        @Range("personType"),
        @Range("tenant")
}
)
public final class BBadgeDataEnum
    extends BFrozenEnum
{
  // Each value equals the position of its tag in the @Range list above. For example, TENANT is 11
  // because "tenant" is the twelfth tag, so reordering that list without changing these numbers
  // would mismatch tags and ordinals.
  public static final int LAST_NAME        = 0;
  public static final int FIRST_NAME       = 1;
  public static final int CREDENTIAL       = 2;
  public static final int FACILITY_CODE    = 3;
  public static final int STATUS           = 4;
  public static final int ISSUE_DATE       = 5;
  public static final int EXPIRATION_DATE  = 6;
  public static final int EMPLOYEE_ID      = 7;
  public static final int MIDDLE_INITIAL   = 8;
  public static final int DEPARTMENT       = 9;
  public static final int PERSON_TYPE      = 10;
  public static final int TENANT           = 11;

  // Each instance wraps the int constant of the same name. The range then pairs it with the tag at
  // that position, so lastName has ordinal 0 and tag "lastName".
  public static final BBadgeDataEnum lastName       = new BBadgeDataEnum(LAST_NAME);
  public static final BBadgeDataEnum firstName      = new BBadgeDataEnum(FIRST_NAME);
  public static final BBadgeDataEnum credential     = new BBadgeDataEnum(CREDENTIAL);
  public static final BBadgeDataEnum facilityCode   = new BBadgeDataEnum(FACILITY_CODE);
  public static final BBadgeDataEnum status         = new BBadgeDataEnum(STATUS);
  public static final BBadgeDataEnum issueDate      = new BBadgeDataEnum(ISSUE_DATE);
  public static final BBadgeDataEnum expirationDate = new BBadgeDataEnum(EXPIRATION_DATE);
  public static final BBadgeDataEnum employeeId     = new BBadgeDataEnum(EMPLOYEE_ID);
  public static final BBadgeDataEnum middleInitial  = new BBadgeDataEnum(MIDDLE_INITIAL);
  public static final BBadgeDataEnum department     = new BBadgeDataEnum(DEPARTMENT);
  public static final BBadgeDataEnum personType     = new BBadgeDataEnum(PERSON_TYPE);
  public static final BBadgeDataEnum tenant         = new BBadgeDataEnum(TENANT);

  public static BBadgeDataEnum make(int ordinal)
  {
    // The range is reached through lastName, but all instances share it. An ordinal from 0 to 11
    // gives the matching instance, e.g. make(6) returns expirationDate.
    return (BBadgeDataEnum)lastName.getRange().get(ordinal, false);
  }

  /**
   * Produce a BBadgeDataEnum from a string
   * @param tag The badge data name
   * @return The BBadgeDataEnum with that name
   */
  public static BBadgeDataEnum make(String tag)
  {
    // The tag must be one of the @Range names, e.g. make("tenant") returns tenant.
    return (BBadgeDataEnum)lastName.getRange().get(tag);
  }


  // Being private, the constructor leaves the twelve static fields as the only instances.
  private BBadgeDataEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// BObject
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBadgeDataEnum.class);
  // With lastName as the default, a new value starts at ordinal 0.
  public static final BBadgeDataEnum DEFAULT = BBadgeDataEnum.lastName;
}
