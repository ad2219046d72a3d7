package com.tridium.clientCertAuth.pki;

import com.tridium.driver.crl.BCaCertAndCrl;

import javax.baja.clientCertAuth.pki.BICertValidationRule;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BX509Certificate;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * Configuration of an issuing certificate authority. Includes the issuing cert,
 * certificate revocation list, cert validators, and an extractor for determining the Niagara username from
 * a client certificate.
 */

@NiagaraType
@NiagaraProperty(
  name = "caCertAndCrl",
  type = "BCaCertAndCrl",
  defaultValue = "new BCaCertAndCrl()",
  facets = @Facet(name = "BFacets.SECURITY", value = "true")
)
@NiagaraProperty(
  name = "usernameExtractorTypeSelection",
  type = "BTypeSpec",
  defaultValue = "BTypeSpec.make(\"clientCertAuth:UsernameExtractorCNFromSubjectDN\")",
  facets = {
    @Facet(name = "BFacets.TARGET_TYPE", value = "\"clientCertAuth:IUsernameExtractor\""),
    @Facet(name = "BFacets.SECURITY", value = "BBoolean.TRUE")
  }
)
@NiagaraProperty(
  name = "validationRules",
  type = "BValidationRules",
  defaultValue = "new BValidationRules()",
  facets = @Facet(name = "BFacets.SECURITY", value = "true")
)
public final class BCaConfiguration extends BComponent {
  //region Properties
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "caCertAndCrl"

  /**
   * Slot for the {@code caCertAndCrl} property.
   * @see #getCaCertAndCrl
   * @see #setCaCertAndCrl
   */
  @Generated
  public static final Property caCertAndCrl = newProperty(0, new BCaCertAndCrl(), BFacets.make("security", true));

  /**
   * Get the {@code caCertAndCrl} property.
   * @see #caCertAndCrl
   */
  @Generated
  public BCaCertAndCrl getCaCertAndCrl() { return (BCaCertAndCrl)get(caCertAndCrl); }

  /**
   * Set the {@code caCertAndCrl} property.
   * @see #caCertAndCrl
   */
  @Generated
  public void setCaCertAndCrl(BCaCertAndCrl v) { set(caCertAndCrl, v, null); }

  //endregion Property "caCertAndCrl"

  //region Property "usernameExtractorTypeSelection"

  /**
   * Slot for the {@code usernameExtractorTypeSelection} property.
   * Select the username extractor type that will handle extracting the niagara username from a client certificate
   * @see #getUsernameExtractorTypeSelection
   * @see #setUsernameExtractorTypeSelection
   */
  @Generated
  public static final Property usernameExtractorTypeSelection = newProperty(0, BTypeSpec.make("clientCertAuth:UsernameExtractorCNFromSubjectDN"), BFacets.make(BFacets.make("targetType", "clientCertAuth:IUsernameExtractor"), BFacets.make("security", BBoolean.TRUE)));

  /**
   * Get the {@code usernameExtractorTypeSelection} property.
   * Select the username extractor type that will handle extracting the niagara username from a client certificate
   * @see #usernameExtractorTypeSelection
   */
  @Generated
  public BTypeSpec getUsernameExtractorTypeSelection() { return (BTypeSpec)get(usernameExtractorTypeSelection); }

  /**
   * Set the {@code usernameExtractorTypeSelection} property.
   * Select the username extractor type that will handle extracting the niagara username from a client certificate
   * @see #usernameExtractorTypeSelection
   */
  @Generated
  public void setUsernameExtractorTypeSelection(BTypeSpec v) { set(usernameExtractorTypeSelection, v, null); }

  //endregion Property "usernameExtractorTypeSelection"

  //region Property "validationRules"

  /**
   * Slot for the {@code validationRules} property.
   * @see #getValidationRules
   * @see #setValidationRules
   */
  @Generated
  public static final Property validationRules = newProperty(0, new BValidationRules(), BFacets.make("security", true));

  /**
   * Get the {@code validationRules} property.
   * @see #validationRules
   */
  @Generated
  public BValidationRules getValidationRules() { return (BValidationRules)get(validationRules); }

  /**
   * Set the {@code validationRules} property.
   * @see #validationRules
   */
  @Generated
  public void setValidationRules(BValidationRules v) { set(validationRules, v, null); }

  //endregion Property "validationRules"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BCaConfiguration.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  //endregion Properties

  //////////////////////////////////////////////////////////////////////
  // Component
  //////////////////////////////////////////////////////////////////////
  
  @Override
  public boolean isParentLegal(BComponent parent) {
    return parent instanceof BCaConfigurationFolder;
  }

  public BICertValidationRule[] getCertValidationRules() {
    return getValidationRules().getValidationRules();
  }

  public BX509Certificate getCa() {
    return getCaCertAndCrl().getIssuerCertificate();
  }

  public void setCa(BX509Certificate ca) {
    getCaCertAndCrl().setIssuerCertificate(ca);
  }
}
