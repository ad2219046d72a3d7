package com.norderio.ldapDriver.callbacks;

import java.util.Hashtable;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;

/**
 * Work run over its own connection to an LDAP server once the server's connection opened: it is
 * given the connection parameters (the JNDI environment) and invoked on a thread of its own, and it
 * is cleaned up when the server stops.
 */
public abstract class LdapConnectionCallback
{
  public void setConnectionParams(Map<String, String> params) { this.params = params; }

  public abstract void invoke() throws NamingException;

  public abstract String getName();

  /** Releases what the callback still holds; nothing by default. */
  public void cleanUp() { }

  /** Opens a directory context with the connection parameters; the caller closes it. */
  protected DirContext openContext() throws NamingException
  {
    return new InitialLdapContext(new Hashtable<>(params), new Control[0]);
  }

  private Map<String, String> params;
}
