package javax.baja.clientCertAuth.pki;

import com.tridium.clientCertAuth.ClientCertAuthException;

import java.security.cert.X509Certificate;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Takes the certificate as an input and outputs what username
 * the certificate lists.
 *
 */
@NiagaraType
public interface BIUsernameExtractor 
extends BInterface
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  @Generated
  Type TYPE = Sys.loadType(BIUsernameExtractor.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  Type getType();
  
  /**
   * Extract the username from the certificate.
   * 
   * @param cert the X509 certificate that can be used to extract the username.
   * @return The extracted username.
   */
  String extractUsernameFromCertificate(X509Certificate cert, Context cx) throws ClientCertAuthException;
}
