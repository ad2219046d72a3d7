// Stand-in for the framework's X.509 certificate value, encoded as the Base64 of its DER form.
package javax.baja.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BX509Certificate
  extends BSimple
{
  public static final BX509Certificate NULL = new BX509Certificate(null);
  public static final BX509Certificate DEFAULT = NULL;

  public static BX509Certificate make(X509Certificate cert) { return cert == null ? NULL : new BX509Certificate(cert); }

  private BX509Certificate(X509Certificate cert) { this.cert = cert; }

  public boolean isNull() { return cert == null; }

  public X509Certificate getX509Certificate() { return cert; }

  public String encodeToString() throws IOException
  {
    if (cert == null) return "null";
    try { return Base64.getEncoder().encodeToString(cert.getEncoded()); }
    catch (CertificateEncodingException e) { throw new IOException(e); }
  }

  public BObject decodeFromString(String s) throws IOException
  {
    if (s.isEmpty() || s.equals("null")) return NULL;
    try
    {
      byte[] der = Base64.getMimeDecoder().decode(s.replaceAll("-----[A-Z ]+-----", ""));
      return make((X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)));
    }
    catch (CertificateException | IllegalArgumentException e) { throw new IOException(e); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BX509Certificate.class);

  private final X509Certificate cert;
}
