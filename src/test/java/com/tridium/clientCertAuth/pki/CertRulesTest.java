/*
 * Exercises the PKI scheme's certificate validation rules and user name extractors against
 * certificates of the test CA supplied by the web test support. The rules test switches each
 * rule's setting between a value alice's certificate meets and one it fails. The extractor test
 * loads each extractor by its type name and checks the name it pulls from a copy of alice's
 * certificate parsed by Bouncy Castle.
 */
package com.tridium.clientCertAuth.pki;

import static com.tridium.web.WebTestSupport.cert;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.baja.clientCertAuth.pki.BIUsernameExtractor;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.util.BTypeSpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.Test;

/** The PKI scheme's certificate rules and user name extractors on a certificate of the test CA. */
class CertRulesTest
{
  @Test
  void rulesCheckKeySizeAlgorithmAndExtendedKeyUsages() throws Exception
  {
    X509Certificate alice = cert("alice");
    BKeySizeValidationRule size = new BKeySizeValidationRule();
    // The default settings accept alice's key, while exactly 4096 bits rejects it, so alice's key
    // has some other size.
    assertTrue(size.validateCertificate(alice));
    size.setComparisonMode(BKeySizeComparisonMode.exact);
    size.setKeySize(4096);
    assertFalse(size.validateCertificate(alice));

    BKeyAlgorithmValidationRule algorithm = new BKeyAlgorithmValidationRule();
    // The list is separated by semicolons, and lower-case rsa still matches alice's RSA key, so
    // the names are compared without regard to case.
    algorithm.setAllowedAlgorithms("EC; rsa");
    assertTrue(algorithm.validateCertificate(alice));
    algorithm.setAllowedAlgorithms("EC");
    assertFalse(algorithm.validateCertificate(alice));

    BExtendedKeyUsageValidationRule eku = new BExtendedKeyUsageValidationRule();
    assertTrue(eku.validateCertificate(alice));
    // With nothing required, alice's certificate passes and the CA's is rejected.
    assertFalse(eku.validateCertificate(cert("ca")));
    // Requiring the serverAuth key purpose, 1.3.6.1.5.5.7.3.1, rejects alice's certificate, so it
    // lacks that usage.
    eku.setRequiredCustomExtensions("1.3.6.1.5.5.7.3.1");
    assertFalse(eku.validateCertificate(alice));
    // A malformed OID throws and leaves the value set before it in place.
    assertThrows(LocalizableRuntimeException.class, () -> eku.setRequiredCustomExtensions("1.3.x"));
    assertEquals("1.3.6.1.5.5.7.3.1", eku.getRequiredCustomExtensions());
  }

  /** As the web server hands it to the servlet: read by the framework's provider (Bouncy Castle). */
  @Test
  void extractorsReadTheUserNameFromTheCertificate() throws Exception
  {
    // Parsing again with the Bouncy Castle provider tests the extractors on that provider's
    // certificate class instead of the default provider's.
    X509Certificate alice = (X509Certificate)CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
      .generateCertificate(new ByteArrayInputStream(cert("alice").getEncoded()));
    // Each row pairs an extractor type name with the name it should find. The directory-name SAN
    // carries carol, a different name from alice in the subject DN.
    String[][] expected = {
      { "UsernameExtractorCNFromSubjectDN", "alice" },
      { "UsernameExtractorEmailAddressSan", "alice@example.com" },
      { "UsernameExtractorEmailUserSan", "alice" },
      { "UsernameExtractorUPNSan", "alice.upn@corp.example" },
      { "UsernameExtractorCNFromDirectoryNameSan", "carol" } };
    for (String[] e : expected)
    {
      // Each extractor is instantiated from a clientCertAuth type spec, so an unregistered name
      // fails here.
      BIUsernameExtractor x = (BIUsernameExtractor)BTypeSpec.make("clientCertAuth:" + e[0]).getInstance();
      // The extractor's type name is the failure message, so a mismatch points at the extractor.
      assertEquals(e[1], x.extractUsernameFromCertificate(alice, null), e[0]);
    }
    // A certificate with no UPN SAN yields null, not an exception.
    assertNull(new BUsernameExtractorUPNSan().extractUsernameFromCertificate(cert("ca"), null));
  }
}
