package com.tridium.clientCertAuth.pki;

import com.tridium.clientCertAuth.ClientCertAuthUtils;

import java.security.cert.X509Certificate;
import java.util.logging.Level;

import javax.baja.clientCertAuth.pki.BICertValidationRule;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Validation rule for certificate public key algorithm.
 */
@NiagaraType
@NiagaraProperty(
  name = "allowedAlgorithms",
  type = "String",
  defaultValue = "RSA;EC"
)
public class BKeyAlgorithmValidationRule extends BComponent implements BICertValidationRule {
  //region Properties
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "allowedAlgorithms"

  /**
   * Slot for the {@code allowedAlgorithms} property.
   * Semicolon-seperated list of allowed algorithms (e.g. RSA;EC;DSA)
   * @see #getAllowedAlgorithms
   * @see #setAllowedAlgorithms
   */
  @Generated
  public static final Property allowedAlgorithms = newProperty(0, "RSA;EC", null);

  /**
   * Get the {@code allowedAlgorithms} property.
   * Semicolon-seperated list of allowed algorithms (e.g. RSA;EC;DSA)
   * @see #allowedAlgorithms
   */
  @Generated
  public String getAllowedAlgorithms() { return getString(allowedAlgorithms); }

  /**
   * Set the {@code allowedAlgorithms} property.
   * Semicolon-seperated list of allowed algorithms (e.g. RSA;EC;DSA)
   * @see #allowedAlgorithms
   */
  @Generated
  public void setAllowedAlgorithms(String v) { setString(allowedAlgorithms, v, null); }

  //endregion Property "allowedAlgorithms"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BKeyAlgorithmValidationRule.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  //endregion Properties
  
  @Override
  public boolean validateCertificate(X509Certificate certificate) {
    if (getAllowedAlgorithms().isEmpty()) {
      ClientCertAuthUtils.log(Level.WARNING, String.format("No key algorithms are allowed by rule '%s'", getName()));
      
      return false;
    }
    
    String keyAlgorithm = certificate.getPublicKey().getAlgorithm().trim();
    String[] allowedAlgorithms = getAllowedAlgorithms().split(";");
    
    for (String algorithm : allowedAlgorithms) {
      if (keyAlgorithm.equalsIgnoreCase(algorithm.trim())) {
        ClientCertAuthUtils.log(Level.FINE, "Key algorithm successfully validated.");
        
        return true;
      }
    }
    
    ClientCertAuthUtils.log(Level.WARNING, String.format("Key algorithm '%s' not allowed by rule '%s'",
                                                         keyAlgorithm, getName()));
    
    return false;
  }
}
