// Stand-in for the rdb framework's database device with an optionally encrypted (TLS) transport: host, account, encoding and TLS settings, and its trust store.
package com.tridium.rdb;

import com.tridium.crypto.core.io.BTlsProtocol;
import com.tridium.rdb.aes.AesSysKeyEncoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.baja.driver.BDevice;
import javax.baja.license.BILicensed;
import javax.baja.naming.BOrd;
import javax.baja.rdb.BRdbmsTimestampStorage;
import javax.baja.rdb.RdbmsContext;
import javax.baja.security.BPassword;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Keeps host, account, encoding and TLS settings as properties and leaves connecting and
 * trust-store storage to subclasses. Every connection here uses the device's own account: the
 * non-privileged path returns the privileged one, every connection counts as privileged and
 * privilege separation is off. Starting the device initialises the trust store, then calls
 * rdbmsStarted. updateCertificateInTrustStore empties the store, adds the alias's certificate from
 * the user trust store file only when the alias and file property are set, and saves it. Key-ring
 * secrets are random 24-character base-36 strings held in memory per alias; callers get a copy.
 */
public abstract class BEncryptableTransportRdbms
  extends BDevice
  implements BILicensed
{
  /** The host as an ord "ip:HOST". */
  public static final Property hostAddress = newProperty(0, BOrd.make("ip:localhost"), null);
  public static final Property userName = newProperty(0, "", null);
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);
  public static final Property timestampStorage = newProperty(0, BRdbmsTimestampStorage.dialectDefault, null);
  public static final Property useUnicodeEncodingScheme = newProperty(0, false, null);
  public static final Property useEncryptedConnection = newProperty(0, false, null);
  public static final Property tlsMinProtocol = newProperty(0, BTlsProtocol.tlsv1_2, null);
  public static final Property verifySubjectInCertificate = newProperty(0, true, null);

  public BOrd getHostAddress() { return (BOrd)get(hostAddress); }
  public void setHostAddress(BOrd v) { set(hostAddress, v, null); }
  public String getUserName() { return getString(userName); }
  public BPassword getPassword() { return (BPassword)get(password); }
  public boolean getUseUnicodeEncodingScheme() { return getBoolean(useUnicodeEncodingScheme); }
  public void setUseUnicodeEncodingScheme(boolean v) { setBoolean(useUnicodeEncodingScheme, v, null); }
  public boolean getUseEncryptedConnection() { return getBoolean(useEncryptedConnection); }
  public void setUseEncryptedConnection(boolean v) { setBoolean(useEncryptedConnection, v, null); }
  public BTlsProtocol getTlsMinProtocol() { return (BTlsProtocol)get(tlsMinProtocol); }
  public boolean getVerifySubjectInCertificate() { return getBoolean(verifySubjectInCertificate); }

  /** The host name of the host address ("ip:HOST"). */
  public String getHostname()
  {
    String s = getHostAddress().toString();
    return s.startsWith("ip:") ? s.substring(3) : s;
  }

  public String getTrustStoreType() { return "PKCS12"; }

  public AesSysKeyEncoder getEncoder() { return ENCODER; }

  public Logger getLogger() { return Logger.getLogger("rdb"); }

////////////////////////////////////////////////////////////////
// Connections
////////////////////////////////////////////////////////////////

  public abstract Connection getConnection(String userName, BPassword password) throws SQLException;

  /** A connection with the database's own (privileged) account. */
  public Connection getPrivilegedConnection(Context cx) throws SQLException { return getConnection(getUserName(), getPassword()); }

  public Connection getNonPrivilegedConnection(Context cx) throws SQLException { return getPrivilegedConnection(cx); }

  public boolean isPrivilegedConnection(Connection c) { return true; }

  public boolean isPrivilegeSeparationEnabled(Context cx) { return false; }

  public abstract RdbmsContext getRdbmsContext();

////////////////////////////////////////////////////////////////
// Start (behind the licence)
////////////////////////////////////////////////////////////////

  protected void deviceStarted() throws Exception
  {
    initializeTrustStore();
    rdbmsStarted();
  }

  public void rdbmsStarted() throws Exception { }

////////////////////////////////////////////////////////////////
// Trust store
////////////////////////////////////////////////////////////////

  protected abstract void initializeTrustStore() throws IOException;
  protected abstract void loadTrustStore(KeyStore keyStore, Context cx) throws IOException;
  protected abstract void saveTrustStore(KeyStore keyStore, Context cx) throws IOException;
  protected abstract Property getServerCertificateProperty();
  public abstract Path getTrustStorePath();
  public abstract String getServerCertificateSubjectIdentifier();

  /**
   * Puts the certificate with the alias from the user trust store into this database's trust
   * store, as its only entry. The user trust store is the PKCS12 file named by the system property
   * niagara.userTrustStore (password niagara.userTrustStorePassword).
   */
  public void updateCertificateInTrustStore(String alias, Context cx) throws IOException
  {
    try
    {
      KeyStore ks = KeyStore.getInstance(getTrustStoreType());
      loadTrustStore(ks, cx);
      for (String a : java.util.Collections.list(ks.aliases())) ks.deleteEntry(a);
      Certificate cert = userTrustedCertificate(alias);
      if (cert != null) ks.setCertificateEntry(alias, cert);
      saveTrustStore(ks, cx);
    }
    catch (GeneralSecurityException e) { throw new IOException(e.toString(), e); }
  }

  private static Certificate userTrustedCertificate(String alias) throws IOException, GeneralSecurityException
  {
    String file = System.getProperty("niagara.userTrustStore");
    if (alias == null || alias.isEmpty() || file == null) return null;
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(file))
    {
      ks.load(in, System.getProperty("niagara.userTrustStorePassword", "").toCharArray());
    }
    return ks.getCertificate(alias);
  }

  /** The key ring's secret under the alias (made on first use), as a copy. */
  public byte[] getTrustStorePasswordFromKeyRing(String alias)
  {
    return KEY_RING.computeIfAbsent(alias, a -> {
      StringBuilder sb = new StringBuilder();
      SecureRandom r = new SecureRandom();
      for (int i = 0; i < 24; i++) sb.append(Character.forDigit(r.nextInt(36), 36));
      return sb.toString().getBytes(StandardCharsets.UTF_8);
    }).clone();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEncryptableTransportRdbms.class);

  private static final AesSysKeyEncoder ENCODER = new AesSysKeyEncoder();
  private static final Map<String, byte[]> KEY_RING = new ConcurrentHashMap<>();
}
