/*
 * Reads the server's root entry, asking only for four attributes, and stores on the server its
 * vendor name and version, the highest LDAP version it lists and its global catalog flag.
 */
package com.norderio.ldapDriver.callbacks;

import com.norderio.ldapDriver.BLdapServer;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * Reads the server's root entry and fills the server's vendor name and version, the highest LDAP
 * version it supports and whether its global catalog is ready.
 */
public class LdapUpdateVendorDetailsCallback
  extends LdapConnectionCallback
{
  public LdapUpdateVendorDetailsCallback(BLdapServer server) { this.server = server; }

  @Override
  public String getName() { return "UpdateVendorDetails"; }

  @Override
  public void invoke() throws NamingException
  {
    DirContext ctx = openContext();
    try
    {
      // The empty name addresses the root entry of the directory.
      Attributes root = ctx.getAttributes("", new String[] { "vendorName", "vendorVersion", "supportedLDAPVersion", "isGlobalCatalogReady" });
      server.setVendorName(text(root.get("vendorName")));
      server.setVendorVersion(text(root.get("vendorVersion")));
      Attribute versions = root.get("supportedLDAPVersion");
      // When the server lists no versions, the stored version is left as it was.
      if (versions != null)
      {
        int max = 0;
        // Keeps the largest listed value; for example, "2" and "3" give 3. A value that is not a
        // number throws NumberFormatException out of invoke.
        for (NamingEnumeration<?> e = versions.getAll(); e.hasMore(); ) max = Math.max(max, Integer.parseInt(e.next().toString().trim()));
        server.setSupportedLDAPVersion(max);
      }
      // True only for "TRUE" in any case; a missing attribute gives "" and so false.
      server.setIsGlobalCatalogReady("TRUE".equalsIgnoreCase(text(root.get("isGlobalCatalogReady"))));
    }
    finally
    {
      ctx.close();
    }
  }

  /**
   * The first value as text, or "" when the attribute or its value is missing.
   */
  private static String text(Attribute a) throws NamingException
  {
    return a == null || a.get() == null ? "" : a.get().toString();
  }

  private final BLdapServer server;
}
