/*
 * Runs the sample station's MySQL database driver against a local MariaDB server. Each test first
 * probes the server and is aborted when it is unreachable and the CI variable is unset; with CI
 * set it goes on and fails against the server. The station is then booted afresh and the database
 * component fetched; it stays in fault because its licence is refused, so the tests call the
 * guarded steps directly: the start hook, both connection pools and their statistics, the
 * dialect's DDL, and the TLS trust store.
 */
package com.tridium.rdb.mysql;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.sys.station.StationFile;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.baja.naming.BOrd;
import javax.baja.rdb.RdbmsContext;
import javax.baja.rdb.ddl.Constraint;
import javax.baja.security.BPassword;
import javax.baja.sys.BajaRuntimeException;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The sample station's MySQL database on MariaDB (station/mariadb.sql). The rdbMySQL licence is
 * refused, so the database stays in fault; the tests call what the licence check guards.
 */
class MySQLDatabaseTest
{
  /**
   * Silenced in boot so driver logging stays out of test output.
   */
  static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("rdb");
  BMySQLDatabase db;

  @BeforeEach
  void boot()
  {
    // The empty block only opens and closes a connection to probe the server.
    try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/niagara", "niagara", "niagara")) { }
    catch (SQLException e) { Assumptions.assumeTrue(System.getenv("CI") != null, "MariaDB is not running (README: outside servers)"); }
    LOG.setLevel(java.util.logging.Level.OFF);
    // Booted before every test, so state changed by one test does not reach the next.
    StationFile.boot(new File("station/config.xml"));
    db = (BMySQLDatabase)BOrd.make("station:|slot:/Drivers/MySQLDatabase").get();
  }

  @Test
  void licenceFaultThenPooledConnectionsPrivilegeSeparationAndStats() throws Exception
  {
    assertTrue(db.getStatus().isFault());
    assertEquals("Not licensed: tridium:rdbMySQL", db.getFaultCause());
    assertNull(db.getPrivilegedConnection(null));
    // In fault the ping leaves the fault cause as it was, which the next assertion checks.
    db.invoke(BMySQLDatabase.ping, null);
    assertEquals("Not licensed: tridium:rdbMySQL", db.getFaultCause(), "no ping in fault");

    // behind the licence: the start shows the non-privileged pool once; a pool hidden again stays so
    db.rdbmsStarted();
    assertEquals(0x10000000, db.getFlags(BMySQLDatabase.nonPrivilegedConnectionPool));
    db.setFlags(BMySQLDatabase.nonPrivilegedConnectionPool, 0x10000004);
    db.rdbmsStarted();
    assertEquals(0x10000004, db.getFlags(BMySQLDatabase.nonPrivilegedConnectionPool));

    BMySQLConnectionPool pool = db.getConnectionPool();
    BMySQLConnectionPoolWithCredentials np = db.getNonPrivilegedConnectionPool();
    // Enabling this pool is what makes isPrivilegeSeparationEnabled answer true.
    np.setEnabled(true);
    assertTrue(db.isPrivilegeSeparationEnabled(null));
    // Two connections come from the privileged pool and one from the non-privileged pool under its
    // own stored user name and password.
    try (Connection a = pool.getConnection("niagara", "niagara"); Connection b = pool.getConnection("niagara", "niagara");
         Connection r = np.getConnectionPool().getConnection(np.getUsername(), np.getPassword().getValue()))
    {
      // Runs the dialect's validation query on a privileged connection to show it is live.
      try (Statement s = a.createStatement()) { s.execute(db.getRdbmsContext().getValidationQuery()); }
      assertTrue(db.isPrivilegedConnection(a));
      assertFalse(db.isPrivilegedConnection(r));
      try (Statement s = r.createStatement())
      {
        // The non-privileged user may not run DDL, so the server refuses the CREATE TABLE.
        assertThrows(SQLException.class, () -> s.execute("CREATE TABLE npTest (id INTEGER)"));
      }
      // Statistics are refreshed only on this action; active is 2 because a and b count and r
      // belongs to the other pool.
      pool.invoke(BMySQLConnectionPool.updateConnectionStats, null);
      assertEquals(2, pool.getNumActive());
    }
    // Once the block has closed all three, both connections are back in the pool: 0 active, 2
    // idle, and the peak keeps 2.
    pool.invoke(BMySQLConnectionPool.updateConnectionStats, null);
    assertEquals(0, pool.getNumActive());
    assertEquals(2, pool.getPeakNumActive());
    assertEquals(2, pool.getNumIdle());
  }

  @Test
  void refusedPasswordFailsThePingAndTheNextGoodOneRebuildsThePool() throws Exception
  {
    BMySQLConnectionPool pool = db.getConnectionPool();
    // A refused password surfaces as a BajaRuntimeException carrying the server's "Access denied"
    // text and puts the database down.
    BajaRuntimeException e = assertThrows(BajaRuntimeException.class, () -> pool.getConnection("niagara", "wrong"));
    assertTrue(e.getMessage().contains("Access denied"), e.getMessage());
    assertTrue(db.getStatus().isDown());
    // The good password afterwards still gets a connection.
    try (Connection c = pool.getConnection("niagara", "niagara")) { assertNotNull(c); }
  }

  @Test
  void dialectDdlRunsOnTheServer() throws Exception
  {
    // Set before the context is read, so multi-byte text round-trips below.
    db.setUseUnicodeEncodingScheme(true);
    RdbmsContext d = db.getRdbmsContext();
    // t is qualified with the niagara schema and k with none, covering both identifier forms.
    String t = d.getTableIdentifier("niagara", "dialectTest"), k = d.getTableIdentifier(null, "keyTest");
    try (Connection c = db.getConnectionPool().getConnection("niagara", "niagara"); Statement s = c.createStatement())
    {
      // Drops leftovers of an earlier failed run so CREATE does not fail.
      s.execute("DROP TABLE IF EXISTS " + t + ", " + k);
      // Each dialect type name appears once, so the server rejects the table if any of them is
      // wrong.
      s.execute("CREATE TABLE " + t + " (id " + d.getLongType() + " NOT NULL " + d.getIdentityCreation() + " PRIMARY KEY, name "
        + d.getVarCharType() + "(20), code " + d.getCharType() + "(2), flag " + d.getBooleanType() + ", uuid " + d.getUuidType()
        + ", body " + d.getClobType() + ", data " + d.getBlobType() + ", n " + d.getIntType() + ", x " + d.getDoubleType() + ")");
      try (PreparedStatement p = c.prepareStatement("INSERT INTO " + t + " (name, body) VALUES (?, ?)"))
      {
        p.setString(1, "Zoë");
        p.setString(2, "ünïcode");
        p.executeUpdate();
      }
      // The row inserted above has a name, so widening to 40 with NOT NULL succeeds.
      s.execute("ALTER TABLE " + t + " " + d.getAlterColumn() + " name " + d.getVarCharType() + "(40) NOT NULL");
      try (ResultSet r = s.executeQuery("SELECT " + d.getStringLengthFunctionName() + "(" + d.getColumnIdentifier(null, "dialectTest", "name") + "), body FROM " + t))
      {
        assertTrue(r.next());
        // "Zoë" is 3 characters but 4 bytes in UTF-8, so 3 shows the length function counts
        // characters.
        assertEquals(3, r.getInt(1));
        assertEquals("ünïcode", r.getString(2));
      }
      // a named primary key is dropped by the MySQL form, which names none
      s.execute("CREATE TABLE " + k + " (id " + d.getIntType() + " NOT NULL, CONSTRAINT pk PRIMARY KEY (id))");
      // The anonymous constraint supplies only a type and the name pk; the statement must run on
      // the table just created.
      s.execute(d.getDropConstraint(k, new Constraint() { public int getConstraintType() { return 1; } public String getName() { return "pk"; } }));
      s.execute("DROP TABLE " + t + ", " + k);
    }
  }

  @Test
  void trustStoreHoldsTheChosenUserCertificateAndTlsReachesTheDriver() throws Exception
  {
    File user = Files.createTempDirectory("userTrust").resolve("user.p12").toFile();
    // keytool writes a new RSA key pair under the alias mariadb into a PKCS12 store with password
    // changeit; exit code 0 shows it succeeded.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "mariadb", "-keyalg", "RSA",
      "-dname", "CN=localhost", "-validity", "2", "-storetype", "PKCS12", "-keystore", user.getPath(), "-storepass", "changeit")
      .redirectErrorStream(true).start();
    assertEquals(0, p.waitFor());
    // The driver reads the user trust store from these two system properties.
    System.setProperty("niagara.userTrustStore", user.getPath());
    System.setProperty("niagara.userTrustStorePassword", "changeit");
    KeyStore userStore = KeyStore.getInstance("PKCS12");
    // Loaded here only to compare its certificate with the driver's store below.
    try (FileInputStream in = new FileInputStream(user)) { userStore.load(in, "changeit".toCharArray()); }

    // The alias chosen must match the one keytool wrote, so the certificate is found in the user
    // store.
    db.setMySqlServerCert("mariadb");
    db.setUseEncryptedConnection(true);
    db.initializeTrustStore();
    // The driver's store lives in rdbMySQL under niagara-protected in the temporary directory.
    assertEquals(new File(new File(System.getProperty("java.io.tmpdir"), "niagara-protected"), "rdbMySQL"), db.getTrustStorePath().toFile().getParentFile());
    KeyStore ks = KeyStore.getInstance(db.getTrustStoreType());
    db.loadTrustStore(ks, null);
    // The driver's store holds the same certificate as the user store under the same alias.
    assertEquals(userStore.getCertificate("mariadb"), ks.getCertificate("mariadb"));

    // the server on this machine has no TLS: the driver refuses the required TLS connection
    BajaRuntimeException e = assertThrows(BajaRuntimeException.class, () -> db.getConnectionPool().getConnection("niagara", "niagara"));
    assertTrue(e.getMessage().contains("SSL"), e.getMessage());
  }
}
