/*
 * Checks that a cert object in a started station extracts the public key of the bundled production
 * certificate. The key must come back as bare Base64 of the encoded key, with no PEM header or
 * line breaks.
 */
package com.tridium.cloud.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import javax.baja.sys.BStation;

import org.junit.jupiter.api.Test;

class CertObjectTest
{
  @Test
  void extractsTheBase64PublicKeyOfTheProdCertificate() throws Exception
  {
    BStation station = new BStation();
    BCertObject cert = new BCertObject();
    station.add("certObject", cert);
    station.start();
    String key = cert.extractPublicKey().getString();

    try (InputStream in = getClass().getClassLoader().getResourceAsStream("Prod_Cert.pem"))
    {
      // The expected value is computed from the classpath resource with the standard X.509 factory
      // instead of being written into the test.
      byte[] expected = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey().getEncoded();
      assertEquals(Base64.getEncoder().encodeToString(expected), key);
    }
    assertFalse(key.contains("BEGIN") || key.contains("\n"));
  }
}
