package com.tridium.clientCertAuth.pki;

import com.tridium.clientCertAuth.ClientCertAuthUtils;
import com.tridium.crypto.core.cert.NX509Certificate;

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
 * Certificate validation rule that looks at the size of the key.
 */
@NiagaraType
@NiagaraProperty(
  name = "keySize",
  type = "int",
  defaultValue = "2048"
)
@NiagaraProperty(
  name = "comparisonMode",
  type = "BKeySizeComparisonMode",
  defaultValue = "BKeySizeComparisonMode.minimum"
)
public class BKeySizeValidationRule extends BComponent implements BICertValidationRule {
  //region Properties
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "keySize"

  /**
   * Slot for the {@code keySize} property.
   * Key size in bits (e.g. 2048)
   * @see #getKeySize
   * @see #setKeySize
   */
  @Generated
  public static final Property keySize = newProperty(0, 2048, null);

  /**
   * Get the {@code keySize} property.
   * Key size in bits (e.g. 2048)
   * @see #keySize
   */
  @Generated
  public int getKeySize() { return getInt(keySize); }

  /**
   * Set the {@code keySize} property.
   * Key size in bits (e.g. 2048)
   * @see #keySize
   */
  @Generated
  public void setKeySize(int v) { setInt(keySize, v, null); }

  //endregion Property "keySize"

  //region Property "comparisonMode"

  /**
   * Slot for the {@code comparisonMode} property.
   * @see #getComparisonMode
   * @see #setComparisonMode
   */
  @Generated
  public static final Property comparisonMode = newProperty(0, BKeySizeComparisonMode.minimum, null);

  /**
   * Get the {@code comparisonMode} property.
   * @see #comparisonMode
   */
  @Generated
  public BKeySizeComparisonMode getComparisonMode() { return (BKeySizeComparisonMode)get(comparisonMode); }

  /**
   * Set the {@code comparisonMode} property.
   * @see #comparisonMode
   */
  @Generated
  public void setComparisonMode(BKeySizeComparisonMode v) { set(comparisonMode, v, null); }

  //endregion Property "comparisonMode"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BKeySizeValidationRule.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  //endregion Properties
  
  //////////////////////////////////////////////////////////////////////
  // BICertValidationRule
  //////////////////////////////////////////////////////////////////////

  @Override
  public boolean validateCertificate(X509Certificate certificate) {
    NX509Certificate nx509Certificate = NX509Certificate.make(certificate);
    
    int keySize = nx509Certificate.getKeySize();
    if (keySize == -1) {
      ClientCertAuthUtils.log(Level.WARNING, "Could not extract key size from certificate");
      
      return false;
    }
    
    switch (getComparisonMode().getOrdinal()) {
      case BKeySizeComparisonMode.MINIMUM:
        return keySize >= getKeySize();
      case BKeySizeComparisonMode.EXACT:
        return keySize == getKeySize();
    }
    
    ClientCertAuthUtils.log(Level.WARNING, "Unrecognized key size comparison mode");
    
    return false;
  }
}
