package javax.baja.clientCertAuth.pki;

import java.security.cert.X509Certificate;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BICertValidationRule
extends BInterface
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  @Generated
  Type TYPE = Sys.loadType(BICertValidationRule.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public boolean validateCertificate(X509Certificate cert);
}
