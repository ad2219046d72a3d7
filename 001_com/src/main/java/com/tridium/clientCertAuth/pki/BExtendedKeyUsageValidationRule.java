package com.tridium.clientCertAuth.pki;

import com.tridium.clientCertAuth.ClientCertAuthException;
import com.tridium.clientCertAuth.ClientCertAuthUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.baja.clientCertAuth.pki.BICertValidationRule;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.IPropertyValidator;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.Validatable;

import org.bouncycastle.asn1.x509.KeyPurposeId;

/**
 * Verify that a certificate includes zero or more specific extended key usages.
 */
@NiagaraType
@NiagaraProperty(
  name = "requireSmartcardLogonExtension",
  type = "boolean",
  defaultValue = "BBoolean.TRUE"
)
@NiagaraProperty(
  name = "requireTlsWebClientAuthenticationExtension",
  type = "boolean",
  defaultValue = "BBoolean.TRUE"
)
@NiagaraProperty(
  name = "requiredCustomExtensions",
  type = "String",
  defaultValue = "BString.DEFAULT"
)
public class BExtendedKeyUsageValidationRule extends BComponent implements BICertValidationRule, IPropertyValidator {
  //region Properties
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "requireSmartcardLogonExtension"

  /**
   * Slot for the {@code requireSmartcardLogonExtension} property.
   * @see #getRequireSmartcardLogonExtension
   * @see #setRequireSmartcardLogonExtension
   */
  @Generated
  public static final Property requireSmartcardLogonExtension = newProperty(0, BBoolean.TRUE, null);

  /**
   * Get the {@code requireSmartcardLogonExtension} property.
   * @see #requireSmartcardLogonExtension
   */
  @Generated
  public boolean getRequireSmartcardLogonExtension() { return getBoolean(requireSmartcardLogonExtension); }

  /**
   * Set the {@code requireSmartcardLogonExtension} property.
   * @see #requireSmartcardLogonExtension
   */
  @Generated
  public void setRequireSmartcardLogonExtension(boolean v) { setBoolean(requireSmartcardLogonExtension, v, null); }

  //endregion Property "requireSmartcardLogonExtension"

  //region Property "requireTlsWebClientAuthenticationExtension"

  /**
   * Slot for the {@code requireTlsWebClientAuthenticationExtension} property.
   * @see #getRequireTlsWebClientAuthenticationExtension
   * @see #setRequireTlsWebClientAuthenticationExtension
   */
  @Generated
  public static final Property requireTlsWebClientAuthenticationExtension = newProperty(0, BBoolean.TRUE, null);

  /**
   * Get the {@code requireTlsWebClientAuthenticationExtension} property.
   * @see #requireTlsWebClientAuthenticationExtension
   */
  @Generated
  public boolean getRequireTlsWebClientAuthenticationExtension() { return getBoolean(requireTlsWebClientAuthenticationExtension); }

  /**
   * Set the {@code requireTlsWebClientAuthenticationExtension} property.
   * @see #requireTlsWebClientAuthenticationExtension
   */
  @Generated
  public void setRequireTlsWebClientAuthenticationExtension(boolean v) { setBoolean(requireTlsWebClientAuthenticationExtension, v, null); }

  //endregion Property "requireTlsWebClientAuthenticationExtension"

  //region Property "requiredCustomExtensions"

  /**
   * Slot for the {@code requiredCustomExtensions} property.
   * @see #getRequiredCustomExtensions
   * @see #setRequiredCustomExtensions
   */
  @Generated
  public static final Property requiredCustomExtensions = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code requiredCustomExtensions} property.
   * @see #requiredCustomExtensions
   */
  @Generated
  public String getRequiredCustomExtensions() { return getString(requiredCustomExtensions); }

  /**
   * Set the {@code requiredCustomExtensions} property.
   * @see #requiredCustomExtensions
   */
  @Generated
  public void setRequiredCustomExtensions(String v) { setString(requiredCustomExtensions, v, null); }

  //endregion Property "requiredCustomExtensions"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BExtendedKeyUsageValidationRule.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  //endregion Properties

  //////////////////////////////////////////////////////////////////////
  // BICertValidationRule
  //////////////////////////////////////////////////////////////////////

  @Override
  public boolean validateCertificate(X509Certificate certificate) {
    try {
      List<String> extendedKeyUsages = certificate.getExtendedKeyUsage();
      Set<String> requiredOids = getRequiredOidsSet();
      
      if (extendedKeyUsages == null && !requiredOids.isEmpty()) {
        ClientCertAuthUtils.log.warning("Extended Key Usages are required but certificate has none");
        return false;
      }
  
      for (String requiredOid : requiredOids) {
        if (!extendedKeyUsages.contains(requiredOid)) {
          ClientCertAuthUtils.log.warning("Missing extended key usage: " + requiredOid);
          return false;
        }
      }
    } catch (CertificateParsingException cpe) {
      ClientCertAuthUtils.log.log(Level.WARNING, "Could not parse Extended Key Usages for certificate. Certificate validation failed.", cpe);
      return false;
    } catch (ClientCertAuthException ccae) {
      return false;
    }

    return true;
  }

  //////////////////////////////////////////////////////////////////////
  // IPropertyValidator
  //////////////////////////////////////////////////////////////////////

  @Override
  public IPropertyValidator getPropertyValidator(Property[] properties, Context context) {
    return this;
  }

  @Override
  public IPropertyValidator getPropertyValidator(Property property, Context context) {
    return this;
  }

  @Override
  public void validateSet(Validatable validatable, Context context) {
    for (Property property : validatable.getModifiedProperties()) {
      if (property.equals(requiredCustomExtensions)) {
        String proposedCustomOids = ((BString)validatable.getProposedValue(requiredCustomExtensions)).getString();
  
        if (!proposedCustomOids.isEmpty()) {
          validateCustomOids(proposedCustomOids);
        }
      }
    }
  }

  @Override
  public void validateSet(BComplex instance, Property property, BValue newValue, Context context) {
    if (property.equals(requiredCustomExtensions)) {
      String proposedCustomOids = ((BString)newValue).getString();
      
      if (!proposedCustomOids.isEmpty()) {
        validateCustomOids(proposedCustomOids);
      }
    }
  }

  //////////////////////////////////////////////////////////////////////
  // Helper methods
  //////////////////////////////////////////////////////////////////////

  /**
   * Ensure that all the OIDs in the given string are valid.
   * @param customOids semicolon delimited list of OIDs (ex: 1.2.3.4.5;3.4.1.2)
   */
  private static void validateCustomOids(String customOids) {
    String[] oids = customOids.split(";");
  
    for (String oid : oids) {
      if (!OID_REGEX.matcher(oid).matches()) {
        throw new LocalizableRuntimeException("clientCertAuth", "pki.clientCertAuth.certValidator.eku.badOid", new Object[] {oid});
      }
    }
  }

  /**
   * Creates a set of all the required key usages.
   * @return set of all the required key usages
   * @throws ClientCertAuthException thrown if the custom oids field has an invalid oid.
   */
  private Set<String> getRequiredOidsSet() throws ClientCertAuthException {
    Set<String> requiredOids = new HashSet<>();
    
    if (getRequireSmartcardLogonExtension()) {
      requiredOids.add(KeyPurposeId.id_kp_smartcardlogon.getId());
    }
  
    if (getRequireTlsWebClientAuthenticationExtension()) {
      requiredOids.add(KeyPurposeId.id_kp_clientAuth.getId());
    }
  
    addCustomOids(requiredOids);
    return requiredOids;
  }
  
  /**
   * Add custom OIDs to the given set.
   * @param requiredOids set of required OIDs
   * @throws ClientCertAuthException Thrown if there is an OID in the custom OIDs field that is invalid.
   */
  private void addCustomOids(Set<String> requiredOids) throws ClientCertAuthException {
    String customOids = getRequiredCustomExtensions();
    if (customOids.isEmpty()) {
      return;
    }
  
    String[] oids = customOids.split(";");

    for (String oid : oids) {
      if (!OID_REGEX.matcher(oid).matches()) {
        ClientCertAuthUtils.log(Level.WARNING, "Invalid oid found in '"+ getName() + "'" +
                                                           " Extended Key Usage validation rule: " + oid);
        throw new ClientCertAuthException("invalid oid");
      }
      
      requiredOids.add(oid);
    }
  }
  
  //////////////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////////////
  
  /**
   * Regular expression that describes what a valid OID looks like.
   */
  private static final Pattern OID_REGEX = Pattern.compile("([0-2])((\\.0)|(\\.[1-9][0-9]*))*");
}
