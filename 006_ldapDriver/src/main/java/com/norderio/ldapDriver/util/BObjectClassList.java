/*
 * An immutable list of object class names stored as one string joined by commas. Decoding splits
 * on commas, trims each name and drops blanks, and an empty result is always the shared NULL
 * instance.
 */
package com.norderio.ldapDriver.util;

import java.util.Arrays;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A list of LDAP object class names, encoded as the names separated by commas.
 */
@NiagaraType
public final class BObjectClassList
  extends BSimple
{
  /** The empty list. */
  public static final BObjectClassList NULL = new BObjectClassList(new String[0]);
  public static final BObjectClassList DEFAULT = NULL;

  public static BObjectClassList make(String... names)
  {
    // The array is copied, so later changes to the caller's array do not reach the list.
    return names.length == 0 ? NULL : new BObjectClassList(names.clone());
  }

  private BObjectClassList(String[] names) { this.names = names; }

  /** The object class names, in order. */
  public String[] getNames() { return names.clone(); }

  /**
   * True for any list with no names, not only the NULL instance.
   */
  public boolean isNull() { return names.length == 0; }

  public String encodeToString() { return String.join(",", names); }

  public BObject decodeFromString(String s)
  {
    // For example, " person, ,top " gives person and top, and "" gives NULL.
    return make(Arrays.stream(s.split(",")).map(String::trim).filter(n -> !n.isEmpty()).toArray(String[]::new));
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BObjectClassList.class);

  /**
   * Never null, and never changed after construction.
   */
  private final String[] names;
}
