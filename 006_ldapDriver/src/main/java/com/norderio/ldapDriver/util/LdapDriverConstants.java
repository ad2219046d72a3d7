package com.norderio.ldapDriver.util;

/**
 * Constants shared by the LDAP driver.
 */
public final class LdapDriverConstants
{
  private LdapDriverConstants() { }

  /** Facet key: a relative time editor also shows days. */
  public static final String SHOW_DAY = "showDay";

  /** The object classes a new attributes extension can discover by default. */
  public static final String[] LDAP_DEFAULT_USER_OBJECT_CLASS = { "person", "organizationalPerson", "inetOrgPerson" };
}
